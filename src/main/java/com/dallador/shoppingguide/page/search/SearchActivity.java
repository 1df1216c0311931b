/*
 * Sets the title and fills the content line with the name of the hot search item passed in the
 * intent.
 */
package com.dallador.shoppingguide.page.search;

import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.ui.activity.base.TitleBarActivity;

/**
 * The search screen: shows the hot word it was opened with.
 */
public class SearchActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "搜索";
    }

    @Override
    protected String getPageContent() {
        // A missing extra or a null name gives an empty line instead of a null text.
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_hot_search");
        return hotSearch == null || hotSearch.getName() == null ? "" : hotSearch.getName();
    }
}

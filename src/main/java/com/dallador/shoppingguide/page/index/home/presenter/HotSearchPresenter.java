package com.dallador.shoppingguide.page.index.home.presenter;

import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home tab's data; its hot words are shared by every search box.
 */
public class HotSearchPresenter {
    /** The latest hot words; never null. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}

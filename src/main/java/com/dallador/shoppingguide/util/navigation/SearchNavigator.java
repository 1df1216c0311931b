package com.dallador.shoppingguide.util.navigation;

import android.content.Context;
import android.content.Intent;

import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search screen with the hot word of the box that was tapped.
 */
public class SearchNavigator {

    public static void toSearch(Context context, String from, String eventRoute, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_event_route", eventRoute);
        intent.putExtra("intent_hot_search", hotSearch);
        context.startActivity(intent);
    }
}

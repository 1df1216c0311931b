/*
 * Exposes the favourites page to CollectPresenterImpl. It includes the manage toggle, the
 * select-all and select-invalid check boxes with their count texts, the delete bar, the list, and
 * the loading, error and not-logged-in views. The presenter reaches every view through these
 * getters and shows or hides them itself.
 */
package com.dallador.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites page as its presenter sees it.
 */
public interface CollectView {
    Activity getActivityInstance();

    /**
     * While manage mode is on, checking this box selects every row.
     */
    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    RecyclerView getRecyclerGoodsList();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    TextView getCollectAllBracket1();

    /**
     * The presenter writes the number of favourites here after each load.
     */
    TextView getCollectAllNumText();

    LinearLayout getLoadingLayout();

    TextView getCollectAllBracket2();

    /**
     * Shown only in manage mode, and clicking it deletes the selected rows.
     */
    LinearLayout getCollectDeleteLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    TextView getLoadingMessageText();

    /**
     * Must contain btn_to_login, which the presenter wires to the login screen.
     */
    LinearLayout getNotLoginLayout();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidCbxLayout();

    /**
     * While manage mode is on, checking this box selects only the invalid rows.
     */
    CheckBox getCollectInvalidCheckBox();

    TextView getCollectInvalidRemindText();

    TextView getInvalidBracket1Text();

    TextView getCollectInvalidNumText();

    TextView getInvalidBracket2Text();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();
}

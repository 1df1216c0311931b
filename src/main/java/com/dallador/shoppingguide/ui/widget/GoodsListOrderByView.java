package com.dallador.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app11574.R;

/**
 * The sort bar of a goods list: default, sales, price up, price down (sort 0 to 3).
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    private OnSortChangeListener listener;

    public interface OnSortChangeListener {
        void onSortChange(int sort);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String name : new String[]{"综合", "销量", "价格↑", "价格↓"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(this);
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onClick(getChildAt(0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getChildAt(i) == v
                    ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_text));
        }
        if (listener != null) {
            listener.onSortChange(indexOfChild(v));
        }
    }

    public void setOnSortChangeListener(OnSortChangeListener listener) {
        this.listener = listener;
    }
}

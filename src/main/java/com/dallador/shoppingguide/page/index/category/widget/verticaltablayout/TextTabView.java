/*
 * A tab with centred text for VerticalTabLayout. When checked it shows main-colour text on white;
 * when unchecked it shows text-colour text on the background colour.
 */
package com.dallador.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app11574.R;

/**
 * A text tab of VerticalTabLayout: red on white when checked, grey otherwise.
 */
public class TextTabView extends CheckableTabFrameLayout {
    private final TextView title;
    /**
     * This is kept apart from the colours, which setChecked always rewrites together with it.
     */
    private boolean checked;

    public TextTabView(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colours when the tab is built, so a tab shows a defined state
        // before any selection.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        title.setTextColor(checked ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_text));
        setBackgroundColor(checked ? Color.WHITE : getResources().getColor(R.color.color_background));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

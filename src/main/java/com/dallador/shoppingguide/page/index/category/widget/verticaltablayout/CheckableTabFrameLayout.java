/*
 * Abstract FrameLayout that also declares Checkable, so each concrete subclass must supply the
 * checked-state methods; it offers only the Context constructor.
 */
package com.dallador.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabFrameLayout extends FrameLayout implements Checkable {
    public CheckableTabFrameLayout(Context context) {
        super(context);
    }

}

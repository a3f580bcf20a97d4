/*
 * Lets a scroll listener be set through the nested ScrollListener interface, which takes the same
 * five arguments as the listener NestedScrollView itself takes.
 */
package com.brivivia.android.ui.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CanListenScrollNestedScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public CanListenScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The method reference is bound to listener at once, so listener must be non-null.
     */
    public void setOnScrollChangeListener(ScrollListener listener) {
        super.setOnScrollChangeListener(listener::onScrollChange);
    }
}

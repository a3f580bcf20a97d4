/*
 * An ImageView that drops to half alpha while pressed and returns to full alpha when released, by
 * hooking setPressed, which the view calls as its pressed state changes.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button that dims while pressed. */
public class AlphaImageView extends ImageView {
    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}

/*
 * Draws tab titles as equal-width TextViews with a line under them. setTitles rebuilds the tabs,
 * setCurrentTab recolors them and snaps the line to a tab, and setScrollOffset moves the line to a
 * fractional position while the pager scrolls; onDraw turns that position into pixels. A tap does
 * not change the current tab by itself, it only reports its index to the listener.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.android.R;

/**
 * A row of tab titles (with their counts when above 0) and a line under the current one that
 * follows the pager's scrolling.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface OnIndicatorItemClickListener {
        void onItemClick(int position);
    }

    private final Paint linePaint = new Paint();
    private int currentTab;
    /**
     * Tab index plus the pager's scroll fraction, such as 1.25 a quarter of the way from tab 1 to
     * tab 2; onDraw multiplies it by the tab width.
     */
    private float scrollPosition;
    private OnIndicatorItemClickListener listener;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; without this call the line would never be drawn.
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.ppx_theme));
    }

    public void setTitles(String[] titles, int[] counts) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            // counts may be null; if it is not, it must be at least as long as titles. A count of
            // 3 for title a gives a(3), while 0 or less shows just the title.
            tab.setText(counts != null && counts[i] > 0 ? titles[i] + "(" + counts[i] + ")" : titles[i]);
            tab.setGravity(Gravity.CENTER);
            // An effectively final copy, so each lambda reports its own tab index.
            int position = i;
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the current tab while it still exists, else falls back to 0; the call also colors
        // the new tabs and resets the line.
        setCurrentTab(currentTab < titles.length ? currentTab : 0);
    }

    public void setScrollOffset(int position, float offset) {
        // Leaves currentTab and the tab colors alone; only the line moves.
        scrollPosition = position + offset;
        invalidate();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        scrollPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.ppx_theme : R.color.ppx_text_content));
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            // With 4 tabs on a 400 px wide view, tabWidth is 100, and a scrollPosition of 1.5
            // draws the line from 150 to 250.
            float tabWidth = getWidth() / (float) getChildCount();
            float left = scrollPosition * tabWidth;
            // The line is 6 px tall at the bottom edge, in raw pixels not scaled by density.
            canvas.drawRect(left, getHeight() - 6, left + tabWidth, getHeight(), linePaint);
        }
    }
}

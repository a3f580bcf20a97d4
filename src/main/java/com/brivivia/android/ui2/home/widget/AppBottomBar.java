/*
 * Builds one equal-width TextView per entry of NewbieConfig.sBottomBarInfos and reports taps with
 * that entry. Each child's index is the entry's index in the list, and select and setBadge rely on
 * this. init must run again if the list changes; otherwise positions and names drift apart.
 * Colouring the selection and showing the unread count are left to the caller.
 */
package com.brivivia.android.ui2.home.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;

import homedata.NewbieConfig;

/** The bottom tabs of NewbieConfig.sBottomBarInfos, each with an unread count when above 0. */
public class AppBottomBar extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(HomeBottomBarInfo item);
    }

    private OnItemClickListener listener;

    public AppBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the bar before rebuilding, so calling it twice does not duplicate the tabs.
     */
    public void init(Activity activity) {
        removeAllViews();
        for (HomeBottomBarInfo info : NewbieConfig.sBottomBarInfos) {
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            item.setText(info.getName());
            // The listener field is read at tap time, so a listener that is set after init still
            // receives taps.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            });
            // A width of 0 with weight 1 gives every tab the same share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void select(HomeBottomBarInfo info) {
        // indexOf uses HomeBottomBarInfo's equals, which it does not override, so info must be the
        // same object taken from the list. If it is not, selected is -1 and every tab gets the
        // content colour.
        int selected = NewbieConfig.sBottomBarInfos.indexOf(info);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == selected ? R.color.ppx_theme : R.color.ppx_text_content));
        }
    }

    /**
     * pos indexes both the list and the children. For example, a count of 3 on a tab named "Mine"
     * shows "Mine(3)", and a count of 0 or below restores the bare name.
     */
    public void setBadge(int pos, int count) {
        String name = NewbieConfig.sBottomBarInfos.get(pos).getName();
        ((TextView) getChildAt(pos)).setText(count > 0 ? name + "(" + count + ")" : name);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}

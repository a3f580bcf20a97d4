/*
 * Builds the welfare page in code as a vertical column of app_item_common rows. There is one row
 * per entry of NAMES, and PAGES at the same index decides where a tap on that row goes. A null
 * page sends the tap to AppRouter.startGiftCenter, and any other page starts that activity class
 * with no extras. onReselected has nothing to do because the rows never change.
 */
package com.brivivia.android.ui2.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.ActivityAndStrategyActivity;
import com.brivivia.android.ui.activity.AllCouponListActivity;
import com.brivivia.android.ui.activity.AppApplyRebateActivity;
import com.brivivia.android.ui.activity.MsgActivity;
import com.brivivia.android.ui.activity.MyQaActivity;
import com.brivivia.android.ui.activity.TreasureRecordActivity;

import app.dialog.AppRouter;

public class WelfareCenterFragment extends Fragment {
    /**
     * Row titles, shown in this order; each index must match the same index in PAGES.
     */
    private static final String[] NAMES = {"礼包中心", "领券专区", "活动攻略", "申请返利", "夺宝记录", "我的问答", "我的消息"};
    /**
     * Runs parallel to NAMES, so both arrays need the same length. The null in the first slot is
     * the entry that opens through AppRouter instead of an activity class.
     */
    private static final Class<?>[] PAGES = {null, AllCouponListActivity.class, ActivityAndStrategyActivity.class,
            AppApplyRebateActivity.class, TreasureRecordActivity.class, MyQaActivity.class, MsgActivity.class};

    public static WelfareCenterFragment newInstance() {
        return new WelfareCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // Inflated with attachToRoot false, so the row takes its layout params from root but
            // is added explicitly below.
            View row = inflater.inflate(R.layout.app_item_common, root, false);
            ((TextView) row.findViewById(R.id.item_title)).setText(NAMES[i]);
            // Copied into a local so that each click lambda captures its own row's page, not the
            // loop index.
            Class<?> page = PAGES[i];
            row.setOnClickListener(v -> {
                if (page == null) {
                    AppRouter.startGiftCenter();
                } else {
                    startActivity(new Intent(getContext(), page));
                }
            });
            root.addView(row);
        }
        return root;
    }

    /** The entries are fixed: nothing to reload. */
    public void onReselected() {
    }
}

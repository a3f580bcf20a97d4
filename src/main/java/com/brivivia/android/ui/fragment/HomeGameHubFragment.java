/*
 * Shows the names of the shared home tab list in a pager indicator and keeps a selected position.
 * The list is read again on view creation, on each MSG_HOME_TABS message and on each selection.
 * The registration lasts from view creation until the view is destroyed.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivivia.android.R;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.List;

import homedata.NewbieConfig;
import tools.MsgBus;

/** The game hub tab: the names of the home top tabs. */
public class HomeGameHubFragment extends Fragment implements MsgBus.Receiver {
    /**
     * Null before onCreateView, so refreshTabs does nothing until then.
     */
    private SimpleViewPagerIndicator indicator;
    /**
     * Kept across tab list changes; refreshTabs falls back to 0 when this is past the end, without
     * changing the field.
     */
    private int subTab;

    public static HomeGameHubFragment newInstance() {
        return new HomeGameHubFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_fragment_home_tabs, container, false);
        indicator = root.findViewById(R.id.simple_view_pager_indicator);
        indicator.setOnIndicatorItemClickListener(this::selectSubTab);
        refreshTabs();
        MsgBus.register(this, "MSG_HOME_TABS");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MsgBus.unregister(this);
    }

    @Override
    public void onReceive(String msgCode, Object... args) {
        refreshTabs();
    }

    /**
     * Resets the selection to the first sub-tab.
     */
    public void onReselected() {
        selectSubTab(0);
    }

    /** A negative position keeps the current tab. */
    public void selectSubTab(int position) {
        if (position >= 0) {
            subTab = position;
            refreshTabs();
        }
    }

    public void refreshTabs() {
        if (indicator != null) {
            List<HomeTabInfo> tabs = NewbieConfig.sHomeTabInfos;
            // A null list gives no titles. For example, three tabs with subTab 5 give three names
            // and current tab 0.
            String[] names = new String[tabs == null ? 0 : tabs.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = tabs.get(i).getName();
            }
            indicator.setTitles(names, null);
            indicator.setCurrentTab(subTab < names.length ? subTab : 0);
        }
    }
}

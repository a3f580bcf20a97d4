package com.brivivia.android.ui2.home;

import android.os.Bundle;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeGameHubFragment;
import com.brivivia.android.ui.fragment.Mock2Fragment;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;

import java.util.ArrayList;

import homedata.NewbieConfig;

/** The home tab: the same top tabs as the game hub, over the banner list. */
public class HomeFragment extends HomeGameHubFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(R.id.layout_tab_content) == null) {
            onReselected();
        }
    }

    /** Loads the banner list anew. */
    @Override
    public void onReselected() {
        getChildFragmentManager().beginTransaction().replace(R.id.layout_tab_content, new Mock2Fragment()).commitAllowingStateLoss();
    }

    /** The main screen has put the list in NewbieConfig.sHomeTabInfos. */
    public void refreshTabs(ArrayList<HomeTabInfo> homeTabInfos) {
        refreshTabs();
    }

    public ArrayList<HomeTabInfo> getTabInfos() {
        return NewbieConfig.sHomeTabInfos;
    }
}

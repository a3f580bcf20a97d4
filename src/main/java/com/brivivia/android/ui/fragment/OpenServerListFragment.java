package com.brivivia.android.ui.fragment;

import androidx.fragment.app.Fragment;

/** The open-server list page; the main screen only looks for it among restored pages. */
public class OpenServerListFragment extends Fragment {
    public void onReselected() {
    }
}

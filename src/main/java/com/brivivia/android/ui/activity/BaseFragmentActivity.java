/*
 * Hosts the single fragment from createFragment in layout_container of app_activity_container,
 * under the title given to the constructor.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import mvp.BasePresenter;

/** A titled page of one fragment. */
public abstract class BaseFragmentActivity extends BaseTitleActivity<BasePresenter> {
    private final String title;

    protected BaseFragmentActivity(String title) {
        this.title = title;
    }

    public abstract Fragment createFragment();

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        // Only on a fresh start: after recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, createFragment()).commit();
        }
    }
}

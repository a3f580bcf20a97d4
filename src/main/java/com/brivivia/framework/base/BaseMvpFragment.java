/*
 * A base fragment for the MVP screens. The presenter is made in onCreate, and the view from
 * createContentView is bound with ButterKnife in onCreateView.
 */
package com.brivivia.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import mvp.BasePresenter;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so createContentView can already reach the presenter.
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView();
        ButterKnife.bind(this, view);
        return view;
    }

    public abstract P createPresenter();

    public abstract View createContentView();

    /**
     * Defaults to the subclass's simple class name.
     */
    public String getPageSource() {
        return getClass().getSimpleName();
    }
}

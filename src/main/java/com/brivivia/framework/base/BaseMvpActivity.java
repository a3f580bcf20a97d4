/*
 * A base activity for the MVP screens. onCreate sets the view from createContentView, binds
 * ButterKnife fields, then creates the presenter. It also keeps a page name and reads the page
 * that opened it from the intent.
 */
package com.brivivia.framework.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import mvp.BasePresenter;
import toast.ToastUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends FragmentActivity {
    protected P mPresenter;
    private String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before binding, because ButterKnife looks up the annotated views
        // in the activity's layout.
        setContentView(createContentView());
        ButterKnife.bind(this);
        // The presenter is created after binding, so createPresenter can already use the bound
        // views.
        mPresenter = createPresenter();
    }

    public abstract P createPresenter();

    public abstract View createContentView();

    /**
     * pageName is only stored here; nothing in this class reads it except the getter.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    /** The page that opened this one, as its starter put it in the "fromPageName" extra. */
    public String getFromPageName() {
        return getIntent().getStringExtra("fromPageName");
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}

package com.brivivia.sdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpActivity;

import mvp.BasePresenter;

/**
 * An activity with the title bar (back, title, optional title buttons) above the layout of
 * getLayoutResId. mDuration is the time on the page in seconds, set when the page is left.
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    protected long mDuration;
    private final long enterTime = System.currentTimeMillis();

    public abstract int getLayoutResId();

    /** A page without a presenter keeps this. */
    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public View createContentView() {
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.app_activity_title, null);
        getLayoutInflater().inflate(getLayoutResId(), root, true);
        root.findViewById(R.id.btn_titlebar_back).setOnClickListener(v -> finish());
        return root;
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_titlebar_name)).setText(title);
    }

    public void addTitleTextButton(int id, String text, View.OnClickListener listener) {
        ((TextView) findViewById(id)).setText(text);
        addTitleButton(id, listener);
    }

    public void addTitleButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    public void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The page's title, handed on as the source of the pages opened from here. */
    public String getPageSource() {
        return ((TextView) findViewById(R.id.tv_titlebar_name)).getText().toString();
    }

    public void onPageExit() {
        mDuration = (System.currentTimeMillis() - enterTime) / 1000;
    }

    @Override
    public void finish() {
        onPageExit();
        super.finish();
    }
}

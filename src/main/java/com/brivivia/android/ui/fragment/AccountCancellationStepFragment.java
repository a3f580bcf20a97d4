package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.android.R;

import presenter.AccountCancellationPresenter;

/**
 * One step of AccountCancellationActivity: a text and a button (tvSubmit) on the shared form layout;
 * the step fills them and shows any other view it uses.
 */
public abstract class AccountCancellationStepFragment extends Fragment {
    protected TextView tvText;
    protected TextView tvAction;
    protected EditText etInput;
    protected TextView tvSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_view_form, container, false);
        tvText = view.findViewById(R.id.tv_form_text);
        tvText.setVisibility(View.VISIBLE);
        tvAction = view.findViewById(R.id.tv_form_action);
        etInput = view.findViewById(R.id.et_form_1);
        tvSubmit = view.findViewById(R.id.tv_form_submit);
        return view;
    }

    protected AccountCancellationPresenter.Callback callback() {
        return (AccountCancellationPresenter.Callback) getActivity();
    }
}

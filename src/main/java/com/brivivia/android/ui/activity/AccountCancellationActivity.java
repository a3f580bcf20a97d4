/*
 * Runs the account cancellation flow in one container by swapping one fragment per step: apply,
 * reminder, verify and result. The step comes from the "cancellation_key" intent extra when the
 * activity is created and on each new intent, and defaults to 1. After that, presenter callbacks
 * move it forward. A confirmed check goes to step 2, showVerifyStep goes to step 3, and a
 * successful verify opens a confirm dialog whose button starts the cancellation. A successful
 * cancellation shows step 4. Each result callback first dismisses the shared loading dialog that
 * its request opened. Finishing while the result step is showing clears local data, logs out and
 * opens login.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.AccountCancellationApplyFragment;
import com.brivivia.android.ui.fragment.AccountCancellationResultFragment;
import com.brivivia.android.ui.fragment.AccountCancellationTipFragment;
import com.brivivia.android.ui.fragment.AccountCancellationVerifyFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import app.dialog.AppRouter;
import app.dialog.DownloadSettings;
import app.dialog.LoadingDialogManager;

import account.UserSession;

import storage.LocalDataCleaner;

import dialog.ConfirmDialog;

import presenter.AccountCancellationPresenter;

/**
 * 功能描述：注销账号界面
 */
public class AccountCancellationActivity extends BaseTitleActivity<AccountCancellationPresenter> implements
        AccountCancellationPresenter.Callback{

    /**
     * One instance of each step fragment is built in initFragments and reused on every step
     * switch. showStep passes these same objects to replace, so initFragments must run before the
     * first showStep call.
     */
    public AccountCancellationApplyFragment applyFragment;
    public AccountCancellationTipFragment tipFragment;
    public AccountCancellationVerifyFragment verifyFragment;
    public AccountCancellationResultFragment resultFragment;

    /**
     * Message from a successful cancellation, returned by getResultMessage. It stays null until
     * onCancelAccountResult reports success.
     */
    public String resultMessage;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it. Without this, the step would be read
        // again from the intent that first created the activity.
        setIntent(intent);
        showStep(getIntent() != null ? getIntent().getIntExtra("cancellation_key", 1) : 1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_activity_account_cancellation;
    }

    @Override
    public AccountCancellationPresenter createPresenter() {
        return new AccountCancellationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showStep, which hands these fragment fields to replace.
        initFragments();
        showStep(getIntent() != null ? getIntent().getIntExtra("cancellation_key", 1) : 1);
    }


    public final void initFragments() {
        applyFragment = AccountCancellationApplyFragment.newInstance();
        tipFragment = AccountCancellationTipFragment.newInstance();
        verifyFragment = AccountCancellationVerifyFragment.newInstance();
        resultFragment = AccountCancellationResultFragment.newInstance();
    }

    /**
     * 切换申请注销账号的步骤执行
     */
    public final void showStep(int step) {
        // Each call replaces whatever is in layout_container, so only one step is shown at a time.
        // A step outside 1 to 4 matches no case, so the transaction is never committed and the
        // current screen stays.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (step) {
            // 申请
            case 1:
                transaction.replace(R.id.layout_container, applyFragment).commitAllowingStateLoss();
                setTitleText("申请注销账号");
                break;
            // 温馨提醒
            case 2:
                transaction.replace(R.id.layout_container, tipFragment).commitAllowingStateLoss();
                setTitleText("注销账号提醒");
                break;
            // 验证
            case 3:
                // This case sets no title, so the title from the previous step remains.
                transaction.replace(R.id.layout_container, verifyFragment).commitAllowingStateLoss();
                break;
            // 注销成功
            case 4:
                transaction.replace(R.id.layout_container, resultFragment).commitAllowingStateLoss();
                setTitleText("注销账号结果");
                break;
        }
    }

    /**
     * Decides by the type of the fragment now in layout_container, so it turns true only once the
     * step 4 replace has taken effect.
     */
    public final boolean isResultShown() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.findFragmentById(R.id.layout_container) instanceof AccountCancellationResultFragment) {
            return true;
        }
        return false;
    }


    @Override
    public void finish() {
        // Runs on every finish, including the one from onFinish, but only acts while the result
        // step is showing. Local data and the session are cleared before the login screen opens.
        if (isResultShown()) {
            LocalDataCleaner.clearAll();
            UserSession.logout();
            DownloadSettings.getInstance().setAccountChanged(true);
            AppRouter.openLogin();
        }
        super.finish();
    }

    @Override
    public void onVerifyResult(boolean isSuccess, String message) {
        LoadingDialogManager.getInstance().dismiss();
        if (isSuccess) {
            // Anonymous subclass only to pass 0.8 and 0.6 to setSizeRatio when the dialog is
            // created. The verify message becomes the dialog body.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, message) {
                @Override
                public void onCreate(Bundle bundle) {
                    super.onCreate(bundle);
                    setSizeRatio(0.8, 0.6);
                }
            };
            confirmDialog.setDialogTitle("注销账号确认");
            confirmDialog.setShowTitle(true);
            confirmDialog.setCancelText("取消");
            confirmDialog.setConfirmButton("确认注销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loading dialog is dismissed in onCancelAccountResult, which then shows
                    // either step 4 or a toast.
                    LoadingDialogManager.getInstance().show("正在注销...");
                    mPresenter.cancelAccount();
                }
            });
            confirmDialog.show();
        } else {
            // A null or empty message falls back to a fixed failure text. onCancelAccountResult
            // does the same.
            showToast(TextUtils.isEmpty(message) ? "验证失败" : message);
        }
    }

    @Override
    public void onCancelAccountResult(boolean isSuccess, String message) {
        LoadingDialogManager.getInstance().dismiss();
        if (isSuccess) {
            // Stored before showStep(4) so the result fragment can read it through
            // getResultMessage.
            resultMessage = message;
            showStep(4);
        } else {
            showToast(TextUtils.isEmpty(message) ? "注销失败" : message);
        }
    }

    @Override
    public void requestCheck() {
        // The loading dialog stays up until onCheckCancellationResult dismisses it.
        LoadingDialogManager.getInstance().show("正在验证中...");
        mPresenter.checkCancellation();
    }

    @Override
    public void onCheckCancellationResult(boolean isConfirm, String message) {
        LoadingDialogManager.getInstance().dismiss();
        if (isConfirm) {
            showStep(2);
        } else {
            // When the check is not confirmed, the step does not change. The user only sees the
            // message with a single dismiss text in the theme color.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, message);
            confirmDialog.setCancelText("我知道了");
            confirmDialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
            confirmDialog.show();
        }
    }

    @Override
    public void showVerifyStep() {
        showStep(3);
    }

    @Override
    public void requestVerify(boolean isPhone, String phone) {
        // Hides the keyboard, then shows a loading text chosen by verification mode.
        // onVerifyResult dismisses that dialog.
        hideSoftInput(this);
        LoadingDialogManager.getInstance().show(isPhone ? "正在验证手机号..." : "正在验证账号...");
        mPresenter.verifyAccount(isPhone, phone);
    }

    @Override
    public void setTitleText(String strTitle) {
        super.setTitleText(strTitle);
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public void onFinish() {
        // Routes the callback side through finish, so the result-step cleanup in finish applies
        // here too.
        finish();
    }
}

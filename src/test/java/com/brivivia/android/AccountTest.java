/*
 * Robolectric tests of the account settings flows against the test server from AppTestBase:
 * changing the password by phone or directly, binding and rebinding a phone, and cancelling an
 * account by phone or by account name. Each test signs in one of the server's users (1001 has
 * phone 13800001001, while 1002 starts unbound), works the views by id, then waits for the
 * expected toast, dialog or next activity. The helpers accept an activity or a dialog and idle the
 * UI looper after clicks, so posted work runs before the assertions.
 */
package com.brivivia.android;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.android.ui.activity.*;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserSession;
import app.dialog.AppRouter;
import app.dialog.UserManager;
import dialog.ConfirmDialog;

public class AccountTest extends AppTestBase {

    /**
     * Takes the next started intent, checks that it targets page, and builds that activity with
     * the intent, so the flow continues in a live screen.
     */
    private static <T extends Activity> T next(Class<T> page) {
        Intent intent = nextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Signs the user in, opens settings through AppRouter and returns the settings screen that was
     * started.
     */
    private static AccountSettingActivity settings(String userId) {
        signIn(userId);
        AppRouter.openSetting();
        return next(AccountSettingActivity.class);
    }

    private static View v(Object at, int id) {
        // Finds the view in either a dialog or an activity, so the helpers work for both.
        return at instanceof Dialog ? ((Dialog) at).findViewById(id) : ((Activity) at).findViewById(id);
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) v(a, id)).setText(text);
    }

    private static String text(Object at, int id) {
        return ((TextView) v(at, id)).getText().toString();
    }

    private static void click(Object at, int id) {
        // Idles the UI looper after the click, so handlers the click posted run before the test
        // checks results.
        v(at, id).performClick();
        idle();
    }

    /** Types the text into the first input and submits. */
    private static void submit(Activity form, String text) {
        set(form, R.id.et_form_1, text);
        // The submit button on the forms used here is tv_form_submit, which click also idles
        // after.
        click(form, R.id.tv_form_submit);
    }

    private static String sms(Activity form, String phone) {
        // Asks for a code through the form action, waits for the code-sent toast, then reads the
        // code the server issued for that phone.
        click(form, R.id.tv_form_action);
        toast("验证码已发送");
        return server.lastSmsCode(phone);
    }

    private static void toast(String text) {
        // Polls because the toast only appears once the server's answer is delivered on the UI
        // thread.
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog dialog() {
        // Waits for a ConfirmDialog in particular, so a loading dialog shown earlier does not
        // count.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsChangePasswordByPhone() {
        // User 1001 has a bound phone: it shows in the hint color and the cancellation row is
        // visible.
        AccountSettingActivity page = settings("1001");
        assertEquals("13800001001", page.mTvPhone.getText().toString());
        assertEquals(page.getColor(R.color.ppx_text_hint), page.mTvPhone.getCurrentTextColor());
        assertEquals(View.VISIBLE, page.mLayoutCancellation.getVisibility());
        click(page, R.id.app_layout_pwd);
        // With a bound phone, the password is changed with an SMS code: et_form_2 takes the code
        // and et_form_3 the new password.
        ModifyPwdByPhoneActivity form = next(ModifyPwdByPhoneActivity.class);
        set(form, R.id.et_form_2, sms(form, "13800001001"));
        set(form, R.id.et_form_3, "newpw1");
        click(form, R.id.tv_form_submit);
        toast("密码修改成功");
    }

    @Test
    public void settingsWithoutPhoneChangePasswordBindThenRebindRules() {
        // User 1002 has no phone, so the row reads as unbound and cancellation is hidden.
        AccountSettingActivity page = settings("1002");
        assertEquals("未绑定", page.mTvPhone.getText().toString());
        assertEquals(View.GONE, page.mLayoutCancellation.getVisibility());
        click(page, R.id.app_layout_pwd);
        ModifyPwdActivity pwd = next(ModifyPwdActivity.class);
        set(pwd, R.id.et_form_2, "newpw1");
        // The first input is left empty while the new password is set, and the change still
        // succeeds.
        submit(pwd, "");
        toast("密码修改成功");
        click(page, R.id.app_layout_bindphone);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        set(bind, R.id.et_form_1, "13900009999");
        set(bind, R.id.et_form_2, sms(bind, "13900009999"));
        click(bind, R.id.tv_form_submit);
        // The settings screen updates asynchronously once binding succeeds, so the test polls for
        // it.
        waitUntil("new phone", () -> "13900009999".equals(page.mTvPhone.getText().toString()));
        click(page, R.id.app_layout_bindphone);
        // Once a phone is bound, the same row leads to rebinding instead.
        next(AppReBindPhoneActivity.class);
        // Rewrites the value 2 of a field ending in Type to 3 in the user JSON; for that account,
        // tapping the row only shows a toast and starts no screen.
        UserSession.updateUserInfo(UserInfo.parse(server.userJson("1002").replace("Type\":2", "Type\":3")));
        click(page, R.id.app_layout_bindphone);
        toast("该账号无法换绑手机号，请联系客服处理");
        assertNull(nextStartedActivity());
    }

    @Test
    public void cancellationVerifiesByPhoneThenSignsOutToLogin() {
        click(settings("1001"), R.id.app_layout_cancellation);
        AccountCancellationActivity page = next(AccountCancellationActivity.class);
        // Clicked without idling, so the loading dialog can be checked while the request is still
        // in flight.
        v(page, R.id.tv_form_submit).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // The spinner must be gone by the time the reminder fragment resumes.
        waitUntil("reminder", () -> page.tipFragment.isResumed());
        assertFalse(spinner.isShowing());
        click(page, R.id.tv_form_submit);
        // A wrong number and then an empty one are each refused with their own toast before the
        // right number passes.
        submit(page, "13800001002");
        toast("手机号不正确");
        submit(page, "");
        toast("验证失败");
        submit(page, "13800001001");
        // Confirming in the dialog leads to the result view, which reports the account as
        // cancelled.
        click(dialog(), R.id.tv_dialog_confirm);
        waitUntil("result", page::isResultShown);
        assertEquals("账号已注销", text(page, R.id.tv_form_text));
        // The last button signs out, clears the stored user info and opens phone login.
        click(page, R.id.tv_form_submit);
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserManager.getInstance().getUserInfoString());
        next(LoginByPhoneActivity.class);
    }

    @Test
    public void cancellationRefusedOrStartedAtVerifyByAccount() {
        // The server refuses cancellation for user 1002 because of an unfinished recharge order,
        // and the dialog shows that message.
        signIn("1002");
        AccountCancellationActivity page = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        click(page, R.id.tv_form_submit);
        assertEquals("该账号有未完成的充值订单，暂不能注销", text(dialog(), R.id.tv_dialog_message));
        signIn("1001");
        // With extra cancellation_key 3, tapping the form action and submitting the account name
        // player1001 leads to a confirm dialog that names it.
        page = Robolectric.buildActivity(AccountCancellationActivity.class,
                new Intent().putExtra("cancellation_key", 3)).setup().get();
        click(page, R.id.tv_form_action);
        submit(page, "player1001");
        assertTrue(text(dialog(), R.id.tv_dialog_message).contains("player1001"));
    }
}

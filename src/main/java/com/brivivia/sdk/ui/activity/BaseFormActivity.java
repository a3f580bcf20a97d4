/*
 * Base for the account form screens. onCreate binds a text, three input slots and a submit button,
 * and routes the submit click to the abstract submit(). Subclasses reveal slots with showInput,
 * may add showSendCode, read slots with text(slot) and send with post. post enqueues the request,
 * passes the raw JSON of a success to an OnData callback and toasts the message of a failure.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import mvp.BasePresenter;
import request.ApiClient;

/**
 * The account forms: a text, up to three inputs, a send-code button and a submit button. Each
 * screen shows what it uses and says what submit posts; a refusal toasts the server's message.
 */
public abstract class BaseFormActivity extends BaseTitleActivity<BasePresenter> {
    /**
     * The text class plus the password variation, so the typed characters are masked; passed to
     * showInput as its inputType.
     */
    protected static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    protected TextView tvText;
    /**
     * Slots 0 to 2 map to et_form_1 to et_form_3; showInput and text index this array, so a slot
     * above 2 throws.
     */
    protected final EditText[] inputs = new EditText[3];
    protected TextView tvSubmit;

    public interface OnData {
        void onData(JsonElement data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_view_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvText = findViewById(R.id.tv_form_text);
        inputs[0] = findViewById(R.id.et_form_1);
        inputs[1] = findViewById(R.id.et_form_2);
        inputs[2] = findViewById(R.id.et_form_3);
        tvSubmit = findViewById(R.id.tv_form_submit);
        // Always calls the subclass's submit; the base class runs no check on the inputs first.
        tvSubmit.setOnClickListener(v -> submit());
    }

    protected EditText showInput(int slot, String hint, int inputType) {
        inputs[slot].setVisibility(View.VISIBLE);
        inputs[slot].setHint(hint);
        inputs[slot].setInputType(inputType);
        return inputs[slot];
    }

    /** Shows the send-code button; the code goes to getCodePhone(). */
    protected void showSendCode() {
        TextView tvSend = findViewById(R.id.tv_form_action);
        tvSend.setText("获取验证码");
        tvSend.setVisibility(View.VISIBLE);
        // The phone is read when the button is clicked, from slot 0 or from an override of
        // getCodePhone; a successful request 10001 just toasts.
        tvSend.setOnClickListener(v -> post(10001, params("phone", getCodePhone()), data -> showToast("验证码已发送")));
    }

    /**
     * Reads slot 0 by default; ModifyPwdByPhoneActivity overrides it to return the bound phone
     * instead.
     */
    protected String getCodePhone() {
        return text(0);
    }

    protected String text(int slot) {
        // Trimmed, so leading and trailing spaces never reach the request; an empty field gives an
        // empty string.
        return inputs[slot].getText().toString().trim();
    }

    /**
     * Pairs consecutive arguments: params("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later
     * value.
     */
    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The response is parsed only as a raw JsonElement; each caller's OnData decides what to read
     * from it.
     */
    protected void post(int cmd, Map<String, String> params, OnData onData) {
        ApiClient.enqueue(cmd, params, JsonElement.class, new ApiClient.Callback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                onData.onData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    protected abstract void submit();
}

/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String code, String ret);
}

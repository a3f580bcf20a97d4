/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.model;

public class UMTokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}

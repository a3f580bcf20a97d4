/* Stand-in for the Qiyu customer-service SDK: only the member the app calls. */
package com.qiyukf.unicorn.api;

public class Unicorn {
    public static void logout() {
    }
}

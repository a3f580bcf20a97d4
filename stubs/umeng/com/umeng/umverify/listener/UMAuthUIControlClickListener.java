/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}

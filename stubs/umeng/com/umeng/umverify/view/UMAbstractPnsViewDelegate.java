/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}

/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

/** The one-key page's look; the stand-in shows only the login button's text. */
public class UMAuthUIConfig {
    public String logBtnText;

    /** All setters but setLogBtnText change nothing in the stand-in. */
    public static class Builder {
        private final UMAuthUIConfig config = new UMAuthUIConfig();

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        /**
         * No privacy checkbox or alert is drawn here, so a tap on the login button goes straight
         * to the listener whatever setPrivacyState or setCheckboxHidden were given, whereas the
         * SDK draws them on its page.
         */
        public Builder setPrivacyAlertIsNeedShow(boolean v) { return this; }
        public Builder setPrivacyAlertWidth(int v) { return this; }
        public Builder setPrivacyAlertHeight(int v) { return this; }
        public Builder setPrivacyAlertBtnTextSize(int v) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int v) { return this; }
        public Builder setPrivacyAlertContentTextSize(int v) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int v) { return this; }
        public Builder setPrivacyAlertBtnHeight(int v) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { return this; }
        public Builder setStatusBarHidden(boolean v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }
        public Builder setLogBtnToastHidden(boolean v) { return this; }
        public Builder setProtocolGravity(int v) { return this; }
        public Builder setAppPrivacyOne(String a, String b) { return this; }
        public Builder setAppPrivacyTwo(String a, String b) { return this; }
        public Builder setAppPrivacyThree(String a, String b) { return this; }
        public Builder setAppPrivacyColor(int a, int b) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }

        public UMAuthUIConfig create() {
            return config;
        }
    }
}

/* Stand-in for the Umeng one-key sign-in SDK: only the members the app calls. */
package com.umeng.umverify.view;

/** A layout shown on the one-key page, handed to its delegate once inflated. */
public class UMAuthRegisterXmlConfig {
    public int layoutId;
    public UMAbstractPnsViewDelegate delegate;

    public static class Builder {
        private final UMAuthRegisterXmlConfig config = new UMAuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            config.layoutId = layoutId;
            config.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return config;
        }
    }
}

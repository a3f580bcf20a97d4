/*
 * A single shared holder for the SDK settings and agreement links, read through getters. instance
 * is a public, non-final field, so getInstance returns whatever object is assigned there at the
 * time.
 */
package com.brivivia.sdk.common.core;

import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;

/**
 * The SDK part of the server's config ("sdk"), put in place by MainPresenter.loadAppConfig.
 */
public class SdkGlobalConfig {
    public static SdkGlobalConfig instance = new SdkGlobalConfig();

    private String userAgreementUrl;
    private String privacyPolicyUrl;
    private String childProtectionUrl;
    private ControlInfo controlInfo;
    /**
     * None of these fields has a setter here, so they change only when a new object is assigned to
     * instance.
     */
    private SdkConfig sdkConfig;

    public static class SdkConfig {
        /**
         * The VIP service settings inside the SDK config; the getter returns null if the config
         * has none.
         */
        private VipServiceConfigInfo vipServiceConfigInfo;

        public VipServiceConfigInfo getVipServiceConfigInfo() {
            return vipServiceConfigInfo;
        }
    }

    public static SdkGlobalConfig getInstance() {
        return instance;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getChildProtectionUrl() {
        return childProtectionUrl;
    }

    public ControlInfo getControlInfo() {
        return controlInfo;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}

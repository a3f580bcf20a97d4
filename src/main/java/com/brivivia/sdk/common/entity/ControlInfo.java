package com.brivivia.sdk.common.entity;

public class ControlInfo {
    /** 1 turns one-key sign-in on. */
    private int quickLoginSwitch;

    public int getQuickLoginSwitch() {
        return quickLoginSwitch;
    }
}

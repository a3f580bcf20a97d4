/*
 * Title, time text and a JumpInfo for one activity entry, the same JumpInfo type that
 * AppRouter.jump takes.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;

/** A game activity. */
public class MockGameActivityInfo {
    private String title;
    private String time;
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}

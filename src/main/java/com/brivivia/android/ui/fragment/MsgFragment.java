/*
 * Message list built on the SDK personal message fragment; it records an open event when it
 * becomes visible and sends item taps and the extra action to the app router.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.fragment.PersonalMsgFragment;

import app.dialog.AppRouter;

import stat.EventTracker;

/**
 * 消息列表
 *
 */
public class MsgFragment extends PersonalMsgFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on every switch to visible, not only the first.
        if (isVisibleToUser) {
            EventTracker.track("OPEN_MSG_SYSTEM");
        }
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public void onJumpItemClick(JumpInfo info) {
        AppRouter.jump(info);
    }

    @Override
    public void onExtraAction() {
        AppRouter.openMsgExtra();
    }
}

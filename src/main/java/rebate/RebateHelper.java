/*
 * Sends a GET_MINE_INFO intent through BroadcastHelper to whichever receivers listen for that
 * action.
 */
package rebate;

import android.content.Intent;

import com.brivivia.android.common.core.Actions;

import broadcast.BroadcastHelper;

public class RebateHelper {

    /** The mine page reloads. */
    public static void notifyRebateApplied() {
        BroadcastHelper.send(new Intent(Actions.GET_MINE_INFO));
    }
}

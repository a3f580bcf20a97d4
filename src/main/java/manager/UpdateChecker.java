/*
 * Sends this app's version code to the server with command 10108. When the answer's
 * latestVersionCode is higher, it shows a confirm dialog on the front activity whose button opens
 * the download URL as a web page. A failed request is ignored.
 */
package manager;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.Collections;

import app.dialog.AppRouter;
import dialog.ConfirmDialog;
import lifecycle.ActivityStack;
import request.ApiClient;
import util.DensityUtils;

public class UpdateChecker {
    public static UpdateChecker instance;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /** Offers the download when the server has a newer version. */
    public void check(boolean silent) {
        int versionCode = DensityUtils.getVersionCode();
        ApiClient.enqueue(10108, Collections.singletonMap("versionCode", versionCode), JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Equal or lower means up to date; for example, local 12 and latest 12 show
                // nothing.
                if (data.get("latestVersionCode").getAsInt() <= versionCode) {
                    return;
                }
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // With no activity in front no dialog appears, and the check is not repeated
                // later.
                if (activity != null) {
                    String url = data.get("downloadUrl").getAsString();
                    ConfirmDialog dialog = new ConfirmDialog(activity, "发现新版本 " + data.get("versionName").getAsString());
                    dialog.setConfirmButton("更新", v -> AppRouter.openWebPage(url));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}

package homedata;

import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;

/** The home data of this process: from the server, the disk cache or the defaults. */
public class NewbieConfig {
    /** The game to open on first launch. */
    public static AppInfo sPopAppInfo;
    /** A game that the newbie guide leads to; the newbie welfare popup gives way to it. */
    public static AppInfo gameGuideInfo;
    public static ArrayList<SplashInfo> sSplashInfos;
    public static ArrayList<HomeBottomBarInfo> sBottomBarInfos;
    public static ArrayList<HomeTabInfo> sHomeTabInfos;
}

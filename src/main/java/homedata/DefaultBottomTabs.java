package homedata;

import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;

import java.util.ArrayList;
import java.util.Arrays;

/** The bottom tabs used until the server's are cached. */
public class DefaultBottomTabs {
    public static ArrayList<HomeBottomBarInfo> create() {
        return new ArrayList<>(Arrays.asList(new HomeBottomBarInfo(0, 1, "首页"), new HomeBottomBarInfo(1, 2, "游戏大厅"),
                new HomeBottomBarInfo(2, 3, "福利"), new HomeBottomBarInfo(3, 4, "我的")));
    }
}

package config;

import com.brivivia.android.common.entity.ChannelGiftConfig;
import com.brivivia.android.common.entity.ReturnTaskInfo;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.entity.JumpInfo;

/**
 * The app's global config. serverUrl comes from the string resource server_url; the rest is filled
 * from the server's config by MainPresenter.loadAppConfig.
 */
public class AppConfig {
    public static String serverUrl;
    /** False while the config is loading. */
    public static boolean loaded;

    public static int installDays;
    /** 1 turns the game recommendation on. */
    public static int gameRecommendSwitch;
    /** Seconds before each recommendation. */
    public static int[] gameRecommendDelays;
    public static ChannelGiftConfig channelGiftConfig;
    public static ReturnTaskInfo returnTaskInfo;
    public static String newbieWelfareImageUrl;
    public static HomeFloatInfo newbieWelfareFloatInfo;
    public static HomeFloatInfo welfareFloatInfo;
    public static JumpInfo newbieWelfareJumpInfo;
}

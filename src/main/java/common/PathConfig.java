package common;

import com.brivivia.framework.base.BaseApplication;

import java.io.File;

public class PathConfig {
    /** Where the splash images are saved, one file per image URL hash; ends with '/'. */
    public static String splashDir = new File(BaseApplication.getAppContext().getFilesDir(), "splash") + "/";
}

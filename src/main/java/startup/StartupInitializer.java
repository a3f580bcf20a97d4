/*
 * Startup work, which here only has NewInstallChecker record the first install time.
 */
package startup;

import app.dialog.NewInstallChecker;

public class StartupInitializer {

    public static void init() {
        NewInstallChecker.recordFirstInstallTime();
    }
}

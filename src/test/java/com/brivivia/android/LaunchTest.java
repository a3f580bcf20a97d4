/*
 * Launches the main screen and checks that the bottom bar holds four tabs, the first named 首页, and
 * that the home fragment's top tabs start with the first entry of NewbieConfig.sHomeTabInfos.
 */
package com.brivivia.android;

import static org.junit.Assert.assertEquals;

import com.brivivia.android.ui.activity.MainActivity;

import org.junit.Test;

import homedata.NewbieConfig;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherOpensMainWithDefaultBottomTabsThenServerTopTabs() {
        MainActivity main = launchMain();
        assertEquals(4, NewbieConfig.sBottomBarInfos.size());
        assertEquals("首页", NewbieConfig.sBottomBarInfos.get(0).getName());
        assertEquals(4, main.binding.bottomBar.getChildCount());
        // The top tabs come after the bottom bar, so the test waits for a non-empty list before
        // comparing names.
        waitUntil("top tabs", () -> main.homeFragment.getTabInfos() != null && !main.homeFragment.getTabInfos().isEmpty());
        assertEquals(NewbieConfig.sHomeTabInfos.get(0).getName(), main.homeFragment.getTabInfos().get(0).getName());
    }
}

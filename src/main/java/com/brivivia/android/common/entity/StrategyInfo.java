/*
 * A strategy entry: the id AppRouter.openStrategy takes and its title.
 */
package com.brivivia.android.common.entity;

public class StrategyInfo {
    private int strategyId;
    private String title;

    public int getStrategyId() {
        return strategyId;
    }

    public String getTitle() {
        return title;
    }
}

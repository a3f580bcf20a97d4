/*
 * Game id and name with the draw's title and result text; gameId fits AppRouter.openGame's int id.
 */
package com.brivivia.android.common.entity;

/** One treasure-draw record of the user. */
public class SeizeTreasureBaseInfo {
    private int gameId;
    private String gameName;
    private String title;
    private String result;

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTitle() {
        return title;
    }

    public String getResult() {
        return result;
    }
}

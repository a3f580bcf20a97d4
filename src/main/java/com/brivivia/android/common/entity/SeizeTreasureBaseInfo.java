package com.brivivia.android.common.entity;

/** One treasure-draw record of the user. */
public class SeizeTreasureBaseInfo {
    private int id;
    private int gameId;
    private String gameName;
    private String title;
    private int status;
    private String result;

    public int getId() {
        return id;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}

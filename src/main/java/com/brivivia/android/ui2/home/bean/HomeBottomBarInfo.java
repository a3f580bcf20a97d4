package com.brivivia.android.ui2.home.bean;

/** A bottom tab: its place in the bar and its type (1 home, 2 game hub, 3 welfare, 4 mine). */
public class HomeBottomBarInfo {
    private int position;
    private int type;
    private String name;

    public HomeBottomBarInfo(int position, int type, String name) {
        this.position = position;
        this.type = type;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

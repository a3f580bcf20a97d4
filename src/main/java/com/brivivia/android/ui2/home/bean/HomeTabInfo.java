/*
 * A top tab of the home screen, with a value equality over its type and name.
 */
package com.brivivia.android.ui2.home.bean;

import java.util.Objects;

public class HomeTabInfo {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Two null names count as equal, and hashCode hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof HomeTabInfo && type == ((HomeTabInfo) o).type && Objects.equals(name, ((HomeTabInfo) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name);
    }
}

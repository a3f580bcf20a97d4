/*
 * Holds the bottom tab list so that it can travel in a Parcel. JsonListCache writes it as one JSON
 * string, and CREATOR parses it back.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;

import java.util.List;

public class HomeBottomTabCache extends JsonListCache<HomeBottomBarInfo> {
    public HomeBottomTabCache(List<HomeBottomBarInfo> list) {
        super(list);
    }

    public static final Creator<HomeBottomTabCache> CREATOR = new Creator<HomeBottomTabCache>() {
        @Override
        public HomeBottomTabCache createFromParcel(Parcel in) {
            // Parses the JSON string back into HomeBottomBarInfo items, in their saved order.
            return new HomeBottomTabCache(readList(in, HomeBottomBarInfo.class));
        }

        @Override
        public HomeBottomTabCache[] newArray(int size) {
            return new HomeBottomTabCache[size];
        }
    };
}

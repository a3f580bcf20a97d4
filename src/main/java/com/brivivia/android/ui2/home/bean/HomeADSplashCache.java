/*
 * Holds a list of SplashInfo that can travel in a Parcel. JsonListCache writes it as one JSON
 * string, and CREATOR parses it back.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;

import com.brivivia.android.common.entity.SplashInfo;

import java.util.List;

public class HomeADSplashCache extends JsonListCache<SplashInfo> {
    public HomeADSplashCache(List<SplashInfo> list) {
        super(list);
    }

    public static final Creator<HomeADSplashCache> CREATOR = new Creator<HomeADSplashCache>() {
        @Override
        public HomeADSplashCache createFromParcel(Parcel in) {
            // Parses the single JSON string that writeToParcel wrote back into SplashInfo objects.
            return new HomeADSplashCache(readList(in, SplashInfo.class));
        }

        @Override
        public HomeADSplashCache[] newArray(int size) {
            return new HomeADSplashCache[size];
        }
    };
}

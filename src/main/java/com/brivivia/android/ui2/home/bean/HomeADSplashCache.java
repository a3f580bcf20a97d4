package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.android.common.entity.SplashInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import json.JsonUtils;

/** The list as it is kept in DiskCache; it goes into the parcel as JSON. */
public class HomeADSplashCache implements Parcelable {
    private final List<SplashInfo> list;

    public HomeADSplashCache(List<SplashInfo> list) {
        this.list = list;
    }

    public List<SplashInfo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.toJson(list));
    }

    public static final Creator<HomeADSplashCache> CREATOR = new Creator<HomeADSplashCache>() {
        @Override
        public HomeADSplashCache createFromParcel(Parcel in) {
            return new HomeADSplashCache(JsonUtils.fromJson(in.readString(), TypeToken.getParameterized(List.class, SplashInfo.class).getType()));
        }

        @Override
        public HomeADSplashCache[] newArray(int size) {
            return new HomeADSplashCache[size];
        }
    };
}

package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import json.JsonUtils;

/** The list as it is kept in DiskCache; it goes into the parcel as JSON. */
public class HomeBottomTabCache implements Parcelable {
    private final List<HomeBottomBarInfo> list;

    public HomeBottomTabCache(List<HomeBottomBarInfo> list) {
        this.list = list;
    }

    public List<HomeBottomBarInfo> getList() {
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

    public static final Creator<HomeBottomTabCache> CREATOR = new Creator<HomeBottomTabCache>() {
        @Override
        public HomeBottomTabCache createFromParcel(Parcel in) {
            return new HomeBottomTabCache(JsonUtils.fromJson(in.readString(), TypeToken.getParameterized(List.class, HomeBottomBarInfo.class).getType()));
        }

        @Override
        public HomeBottomTabCache[] newArray(int size) {
            return new HomeBottomTabCache[size];
        }
    };
}

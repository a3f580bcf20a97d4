/*
 * Makes a list Parcelable by writing it as one JSON string and reading it back through a
 * subclass's CREATOR, which calls readList with the element class.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import json.JsonUtils;

/** A list as it is kept in DiskCache; it goes into the parcel as JSON. */
public abstract class JsonListCache<T> implements Parcelable {
    private final List<T> list;

    protected JsonListCache(List<T> list) {
        this.list = list;
    }

    /**
     * Builds the List<type> Gson type at runtime because T is erased, then parses the next string
     * in the parcel.
     */
    protected static <T> List<T> readList(Parcel in, Class<T> type) {
        return JsonUtils.fromJson(in.readString(), TypeToken.getParameterized(List.class, type).getType());
    }

    public List<T> getList() {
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
}

package com.brivivia.android.data.bean;

/** The mine page's config (10107); the page reads none of it. */
public class MineConfigResp {
}

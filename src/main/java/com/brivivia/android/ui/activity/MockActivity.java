package com.brivivia.android.ui.activity;

import androidx.fragment.app.FragmentActivity;

/** Holds the mock-mode flag; nothing starts this screen. */
public class MockActivity extends FragmentActivity {
    public static boolean mockEnabled;
}

package com.solrevik.express.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity, so screens can host support fragments
 * through getSupportFragmentManager. bm.activity.BaseFragmentActivity is its empty subclass under
 * the name the bm screens use.
 */
public class HmBaseFragmentActivity extends FragmentActivity {

}

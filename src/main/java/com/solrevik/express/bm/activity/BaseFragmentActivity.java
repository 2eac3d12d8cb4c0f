package com.solrevik.express.bm.activity;

import com.solrevik.express.activity.HmBaseFragmentActivity;

/**
 * The base activity under the name the bm screens use.
 */
public class BaseFragmentActivity extends HmBaseFragmentActivity {

}

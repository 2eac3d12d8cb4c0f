/*
 * Launch screen that shows its layout and leaves the choice of the next screen to UpdateChecker.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solrevik.express.R;
import com.solrevik.express.util.UpdateChecker;

/**
 * 启动页：检查更新，之后由 UpdateChecker 进入 EntranceActivity 并关闭本页
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first, so it is on screen while the check runs.
		setContentView(R.layout.bm_activity_welcome);
		// Mode 0: with no newer version, or when the check fails, the checker opens
		// EntranceActivity and finishes this screen; a newer version shows the update dialog.
		new UpdateChecker(this, 0).checkUpdate();
	}
}

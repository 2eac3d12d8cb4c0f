/*
 * Hosts a CityListFragment in a titled screen and reports a cancelled result unless something
 * replaces it. The fragment is added only on first creation, because a recreated screen restores
 * it from saved state.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.CityListFragment;

public class CityListActivity extends TitleFragmentActivity {
	private String tag = "CityListActivity";

	CityListFragment cityListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_fragment_content_layout);
		setTitleStyle(12, 8);
		setTitle(getString(R.string.bm_title_city_title));

		// A recreated screen gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			cityListFragment = CityListFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, cityListFragment).commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initContent() {
		super.initContent();

		// Makes cancelled the default result, so a caller sees it unless a later setResult
		// replaces it.
		setResult(RESULT_CANCELED);
	}
}

package com.solrevik.express.bm.activity;

import android.os.Bundle;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.NearbyOrgListFragment;

/**
 * Hosts a NearbyOrgListFragment in a titled screen and sets a cancelled result by default. The
 * fragment is added only on first creation, because a recreated screen restores it from saved
 * state.
 */
public class NearbyOrgActivity extends TitleFragmentActivity {

	NearbyOrgListFragment nearbyOrgFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_fragment_content_layout);
		setTitleStyle(12, 8);
		setTitle(getString(R.string.bm_title_nearby_org_title));

		// A recreated screen gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			nearbyOrgFragment = NearbyOrgListFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, nearbyOrgFragment).commit();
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

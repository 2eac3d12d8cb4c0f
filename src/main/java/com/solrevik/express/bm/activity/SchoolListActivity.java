/*
 * Screen that hosts SchoolListFragment in the shared content layout under a school title. The
 * fragment does the choosing; this class only sets up the title and the back result.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.SchoolListFragment;

/**
 * Picks a school. The fragment returns the choice as extra SCHOOL with RESULT_OK.
 */
public class SchoolListActivity extends TitleFragmentActivity {

	SchoolListFragment schoolListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_fragment_content_layout);
		setTitleStyle(12, 8);
		setTitle(getString(R.string.bm_title_school_title));

		schoolListFragment = SchoolListFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_content, schoolListFragment).commit();
	}

	@Override
	protected void initContent() {
		super.initContent();

		// The caller sees RESULT_CANCELED unless a result is set again before finishing.
		setResult(RESULT_CANCELED);
	}
}

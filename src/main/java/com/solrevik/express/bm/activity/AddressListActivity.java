/*
 * Shows the signed-in user's address list by hosting an AddressFragment in the content container.
 * requireLogin is called before the title and fragment are set up. initContent sets RESULT_OK, so
 * the screen that started this one receives OK when it finishes, whatever the user did here.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.AddressFragment;
import com.solrevik.express.sys.AccountManager;

public class AddressListActivity extends TitleFragmentActivity {
    AddressFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_fragment_content_layout);
        AccountManager.getInstance().requireLogin(this);

        // Title style and text are applied on every creation, while the fragment below is added
        // only on the first one.
        setTitleStyle(12, 8);
        setTitle(getString(R.string.address_list_title));
        // Mode 0 with no preselected address. The chooser screen uses mode 1 instead.
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            fragment = AddressFragment.newInstance(0, null);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment)
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void initContent() {
        super.initContent();
        setResult(RESULT_OK);
    }
}

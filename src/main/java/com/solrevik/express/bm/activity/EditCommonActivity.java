/*
 * Edits one field of the signed-in user's profile, the name or the address, chosen by an intent
 * extra. onCreate takes the user info from AccountManager, reads the edit type, then calls
 * setupTitleBar to prefill and limit the text box. The save button's listener calls saveEdit. That
 * method closes the screen when nothing changed; otherwise it posts a MemberUpdate request whose
 * success and error callbacks are given this activity.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class EditCommonActivity extends TitleFragmentActivity {

	private static final int EDIT_NAME_TYPE = 1;
	private static final int EDIT_ADDRESS_TYPE = 2;

	private static final String TAG = "EditCommonActivity";
	/**
	 * Stays the name type when the intent or the extra is missing.
	 */
	int editType = EDIT_NAME_TYPE;
	EditText editText;
	UserInfoXml userInfo;
	String currentText;

	final Handler handler = new EditCommonHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_edit_common_activity);
		setTitle(getString(R.string.bm_title_common_edit_title));
		setTitleStyle(12, 1);

		setRightTextRes(R.string.save);
		setRightClickListener(new EditCommonSubmitListener(this));

		editText = (EditText) findViewById(R.id.et_common_text);

		userInfo = AccountManager.getInstance().getUserInfo();

		Intent intent = getIntent();
		if (intent != null) {
			editType = intent.getIntExtra(
					"com.solrevik.express.intent.extra.COMMON_EDIT_TYPE", EDIT_NAME_TYPE);
		}
		// Must run after editText, userInfo and editType are set, since it reads all three.
		setupTitleBar();
		
	}

	private void setupTitleBar() {
		// Any type other than 1 or 2 leaves the box empty with no length limit, so currentText
		// becomes "".
		switch (editType) {
		case EDIT_NAME_TYPE:
			setTitle("修改姓名");
			((TextView) findViewById(R.id.tv_common_hint)).setText("请填写您的真实姓名");
			editText.setText(StringUtils.trimOrEmpty(userInfo.getName()));
			editText.setSingleLine();
			// Names are single-line and capped at 10 characters; addresses are capped at 50 and
			// may wrap.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			break;
		case EDIT_ADDRESS_TYPE:
			setTitle("修改地址");
			((TextView) findViewById(R.id.tv_common_hint)).setText("请填写您的详细地址");
			editText.setText(StringUtils.trimOrEmpty(userInfo.getAddress()));
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					50) });
			break;
		}
		currentText = editText.getText().toString();
	}

	@Override
	protected void initContent() {
		super.initContent();
		setResult(RESULT_CANCELED);
	}

	final void saveEdit() {
		String newValue = editText.getText().toString();
		// Only a zero-length value is refused; a value of spaces passes this check.
		if (TextUtils.isEmpty(newValue)) {
			ToastUtil.showToast(getBaseContext(), "不能为空");
			return;
		}
		currentText = newValue;
		switch (editType) {
		case EDIT_NAME_TYPE:
			// An unchanged value closes the screen with a cancelled result and sends nothing; an
			// unknown type does nothing at all.
			if (newValue.equals(userInfo.getName())) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				updateMember("EC_NAME", newValue);
			}
			break;
		case EDIT_ADDRESS_TYPE:
			if (newValue.equals(userInfo.getAddress())) {
				setResult(RESULT_CANCELED);
				finish();

			} else {
				updateMember("EC_ADDRESS", newValue);
			}
			break;
		}
	}

	private void updateMember(String key, String newValue) {
		JSONObject jsonObj = new JSONObject();
		try {
			// If put fails, the trace is printed and an empty object is still posted.
			jsonObj.put(key, newValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PostUserInfoCallback callback = new PostUserInfoCallback(this);
		EditCommonErrorCallback errorCallback = new EditCommonErrorCallback(
				this);
		// Posts a body such as {"EC_ADDRESS": "<text>"}; the outcome comes back through the two
		// callbacks, not through a return value.
		NetRequest.postJsonData(this,
				"MemberUpdate", jsonObj,
				NetSettings.b, errorCallback, null,
				callback, null);

	}

}

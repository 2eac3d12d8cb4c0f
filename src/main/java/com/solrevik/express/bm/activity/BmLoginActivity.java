/*
 * Logs a user in with a phone number and an SMS code. The two buttons route through onClick:
 * getVerificationCode and login each validate the trimmed input, build a JSON body and post it
 * with their own callback pair. Results come back as messages: code and failure replies go to
 * codeHandler and the account step goes to handler. Both handlers are created with the activity on
 * the main thread, so their toasts and focus changes run there. A one-pass entrance animation of
 * the tree and package images starts with the screen.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.IntentUtils;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.Validator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.TagAliasCallback;
import yjc.toolkit.util.NetSettings;

/**
 * 手机号 + 短信验证码登录。The code request (MemberMobileCode) and the login (MemberLogin) both send
 * "mobile"; the login adds "code". BmLoginResultParser stores the account, sets the push alias
 * through handler and, when startHome is set, opens the home tabs before finishing.
 */
public class BmLoginActivity extends Activity implements View.OnClickListener {

	static final int MSG_CODE_SENT = 1;
	static final int MSG_CODE_FAILED = 2;
	static final int MSG_LOGIN_FAILED = 5;

	/**
	 * From the START_HOME extra: open BmHomeFragmentActivity after logging in.
	 */
	boolean startHome;

	ImageView packageImage1;
	ImageView packageImage2;
	ImageView treeImage;
	private EditText mobileEdit;
	private EditText codeEdit;
	private Button codeButton;
	private Button loginButton;

	/**
	 * 1001 with the mobile number as obj sets the push alias.
	 */
	final Handler handler = new LoginHandler(this);
	final TagAliasCallback pushCallback = new JPushTagAliasCallback(this);
	/**
	 * Replies of the two requests: 1 code sent, 2 code failed, 5 login failed; 2 and 5 carry the
	 * server text under "message".
	 */
	final Handler codeHandler = new CodeHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_activity_login);
		startHome = getIntent().getBooleanExtra(IntentUtils.EXTRA_START_HOME, false);
		findViews();
		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		startAnimations();
	}

	private void findViews() {
		packageImage1 = (ImageView) findViewById(R.id.iv_login_package1);
		packageImage2 = (ImageView) findViewById(R.id.iv_login_package2);
		treeImage = (ImageView) findViewById(R.id.iv_login_tree);
		mobileEdit = (EditText) findViewById(R.id.et_login_mobile);
		codeEdit = (EditText) findViewById(R.id.et_login_code);
		codeButton = (Button) findViewById(R.id.btn_login_code);
		loginButton = (Button) findViewById(R.id.btn_login);
	}

	/**
	 * One pass, no loop: the tree drops in while the packages drop in; the tree then sways out,
	 * the packages bounce, and the tree sways back.
	 */
	private void startAnimations() {
		// Y offsets are in the view's own heights. The tree starts one height above its place and
		// the packages start two heights above, so the packages travel twice as far in the same
		// 800 ms.
		TranslateAnimation treeIn = translate(0, 0, -1f, 0, 800);
		TranslateAnimation packageIn = translate(0, 0, -2f, 0, 800);
		// This is a small sideways sway of 0.05 of the tree's width, for example 20 px on a 400 px
		// wide tree, out and back in 400 ms each.
		TranslateAnimation treeOut = translate(0, 0.05f, 0, 0, 400);
		TranslateAnimation packageBounce = translate(0, 0, -0.2f, 0, 400);
		TranslateAnimation treeBack = translate(0.05f, 0, 0, 0, 400);
		treeIn.setAnimationListener(new BmLoginSlideInAnimationListener(this, packageIn, treeOut));
		treeOut.setAnimationListener(new BmLoginSlideOutAnimationListener(this, packageBounce,
				treeBack));
		// Only the tree is started here. packageIn, treeOut, the bounce and treeBack start only
		// through the two listeners built above.
		treeImage.startAnimation(treeIn);
	}

	/**
	 * Offsets are fractions of the view's own size.
	 */
	private static TranslateAnimation translate(float fromX, float toX, float fromY, float toY,
			long duration) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		return animation;
	}

	@Override
	public void onClick(View v) {
		// Only the code and login buttons are given this listener, so other ids never arrive.
		switch (v.getId()) {
		case R.id.btn_login_code:
			getVerificationCode();
			break;
		case R.id.btn_login:
			login();
			break;
		}
	}

	/**
	 * An empty or malformed number shows a toast and returns false.
	 */
	private boolean checkMobile(String mobile) {
		// The empty check comes first, so a blank field gets its own message rather than the
		// invalid-number one.
		if (StringUtils.isEmptyOrNull(mobile)) {
			Toast.makeText(this, getString(R.string.login_mobile_empty), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!Validator.isMobile(mobile)) {
			Toast.makeText(this, getString(R.string.login_mobile_invalid), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 获取短信验证码
	 */
	private void getVerificationCode() {
		// The input is trimmed so that spaces around a pasted number neither fail the format check
		// nor reach the server.
		String mobile = mobileEdit.getText().toString().trim();
		if (!checkMobile(mobile)) {
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put(ApiUtil.mobile, mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VerificationCodeCallback callback = new VerificationCodeCallback(this);
		VerificationCodeErrorCallback errorCallback = new VerificationCodeErrorCallback(this);
		// The error callback and the reply callback are separate objects, each built with this
		// activity. A new pair is made on every tap.
		NetRequest.postJsonData(this, ApiUtil.memberMobileCode, data, NetSettings.b, errorCallback,
				null, callback, null);
	}

	/**
	 * 登录
	 */
	private void login() {
		String mobile = mobileEdit.getText().toString().trim();
		if (!checkMobile(mobile)) {
			return;
		}
		String code = codeEdit.getText().toString().trim();
		// The code is only checked for being non-empty; whether it is correct is left to the
		// server.
		if (StringUtils.isEmptyOrNull(code)) {
			Toast.makeText(this, getString(R.string.login_code_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put(ApiUtil.mobile, mobile);
			data.put(ApiUtil.code, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parser gets the activity so it can read startHome and post to handler after a
		// successful login.
		BmLoginResultParser parser = new BmLoginResultParser(this);
		BmLoginErrorCallback errorCallback = new BmLoginErrorCallback(this);
		NetRequest.postJsonData(this, ApiUtil.memberLogin, data, NetSettings.b, errorCallback, null,
				parser, null);
	}

	class CodeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CODE_SENT:
				// Once the code is sent, focus moves to the code field so the user can type the
				// code at once.
				Toast.makeText(BmLoginActivity.this, getString(R.string.login_code_sent),
						Toast.LENGTH_SHORT).show();
				codeEdit.requestFocus();
				break;
			case MSG_CODE_FAILED:
			case MSG_LOGIN_FAILED:
				Toast.makeText(BmLoginActivity.this, msg.getData().getString("message"),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}

/*
 * Real-name verification screen. onCreate replaces the back action with CloseClickListener, wires
 * the photo, sample and submit views to their listeners, and shows the saved status from
 * AccountManager. The photo path is filled only by the pick-then-crop round trip in
 * onActivityResult. submitIdInfo refuses to post until the name, ID number and photo are all
 * present.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.TextConstants;
import com.soundcloud.android.crop.Crop;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import yjc.toolkit.util.NetSettings;

/**
 * 实名认证：真实姓名、身份证号和证件照片，提交 MemberIdentity {EC_NAME, EC_ID_CARD, EC_ID_IMG}.
 * The reply comes to handler: 5 = submitted (pending review), 6 = failed with "message".
 */
public class UsersIdType extends TitleFragmentActivity {

	/**
	 * Longest side, in pixels, of the cropped ID photo; a larger picture is scaled down to fit 800
	 * x 800.
	 */
	private static final int ID_PHOTO_SIZE = 800;

	EditText nameInput;
	EditText idNumberInput;
	TextView statusText;
	View photoView;
	View remindText;
	private ImageView photoImage;
	private Button submitButton;

	String realName;
	String idNumber;
	private String photoPath;

	final Handler handler = new UsersIdTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_users_idtype);
		setTitleStyle(12, 8);
		setTitle(getString(R.string.idtype_title));
		// Because the back listener is replaced, initContent no longer runs on back, and the Back
		// key also goes to CloseClickListener.
		setBackClickListener(new CloseClickListener(this));
		findViews();
		photoImage.setOnClickListener(new CropClickListener(this));
		findViewById(R.id.tv_idtype_sample).setOnClickListener(new IdtypeDialogOpenListener(this));
		submitButton.setOnClickListener(new UsersIdTypeActionListener(this));
		((TextView) remindText).setText(TextConstants.verificationTips);
		showIdStatus();
	}

	private void findViews() {
		nameInput = (EditText) findViewById(R.id.et_idtype_name);
		idNumberInput = (EditText) findViewById(R.id.et_idtype_number);
		statusText = (TextView) findViewById(R.id.tv_idtype_status);
		photoView = findViewById(R.id.ll_idtype_photo);
		photoImage = (ImageView) findViewById(R.id.iv_idtype_photo);
		remindText = findViewById(R.id.tv_idtype_remind);
		submitButton = (Button) findViewById(R.id.btn_idtype_submit);
	}

	/**
	 * Verified (1) and pending (0 with an ID number) show the submitted data read-only; rejected
	 * (-1) asks for a new submission.
	 */
	private void showIdStatus() {
		UserInfoXml user = AccountManager.getInstance().getUserInfo();
		// Without a stored user, the form stays in its layout state.
		if (user == null) {
			return;
		}
		// The ID may come back as the text "null", which counts as no ID. Example: status 0 with
		// ID "null" matches neither branch, so the form stays editable for a first submission.
		boolean hasId = user.getId() != null && !user.getId().equals("null");
		if (user.getIdStatus() == 1 || (user.getIdStatus() == 0 && hasId)) {
			nameInput.setText(StringUtils.trimOrEmpty(user.getName()));
			idNumberInput.setText(StringUtils.trimOrEmpty(user.getId()));
			nameInput.setEnabled(false);
			idNumberInput.setEnabled(false);
			statusText.setText(user.getIdStatus() == 1 ? "已认证" : "待审核");
			statusText.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			remindText.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else if (user.getIdStatus() == -1) {
			statusText.setText("实名认证未通过，请重新提交");
			statusText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 提交实名认证信息
	 */
	void submitIdInfo() {
		// The values are stored in fields, so they hold the last submitted values.
		realName = nameInput.getText().toString().trim();
		idNumber = idNumberInput.getText().toString().trim();
		if (StringUtils.isEmptyOrNull(realName)) {
			// The field's hint doubles as the error text, so changing a hint changes the message.
			Toast.makeText(this, nameInput.getHint(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmptyOrNull(idNumber)) {
			Toast.makeText(this, idNumberInput.getHint(), Toast.LENGTH_SHORT).show();
			return;
		}
		// photoPath stays null until a crop has finished, so picking an image without cropping
		// still blocks the submit.
		if (photoPath == null) {
			Toast.makeText(this, getString(R.string.idtype_photo_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("EC_NAME", realName);
			data.put("EC_ID_CARD", idNumber);
			data.put("EC_ID_IMG", ApiUtil.fileOrBitmapToBase64(photoPath, null, "0"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UsersIdTypeCallback callback = new UsersIdTypeCallback(this);
		UsersIdTypeErrorCallback errorCallback = new UsersIdTypeErrorCallback(this);
		NetRequest.postJsonData(this, "MemberIdentity", data, NetSettings.b, errorCallback, null,
				callback, null);
	}

	/**
	 * The picked image (9162) is cropped into the cache folder (6709) and shown in place of the
	 * camera icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop changes nothing, and an earlier photo stays selected.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case Crop.REQUEST_PICK:
			// Every crop writes the same file in the app's cache folder, so only the latest photo
			// is kept.
			Uri output = Uri.fromFile(new File(getCacheDir(), "idtype.jpeg"));
			Crop.of(data.getData(), output).withMaxSize(ID_PHOTO_SIZE, ID_PHOTO_SIZE).start(this);
			break;
		case Crop.REQUEST_CROP:
			Uri cropped = Crop.getOutput(data);
			// This path to the cropped file is what submitIdInfo encodes and sends.
			photoPath = cropped.getPath();
			// The same file is written on every crop, so the old image is cleared first.
			photoImage.setImageURI(null);
			photoImage.setImageURI(cropped);
			break;
		}
	}
}

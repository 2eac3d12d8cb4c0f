/*
 * Shows the signed-in user's profile and lets the user replace the avatar. updateUserInfo fills
 * the head image, name, mobile and real-name verification views from AccountManager's cached user
 * info, and runs on every resume and every time the fragment becomes visible. A new avatar comes
 * back through onActivityResult, which routes it to one of two crop flows: the platform crop
 * intent (cropImage, then handleCropResult) or the Crop library (cropWithLibrary, then
 * handleLibraryCropResult). Both flows store the result in headBitmap and then call uploadAvatar,
 * which posts it as Base64 together with the stored token. The camera path depends on
 * pendingCaptureUri, which createCaptureUri sets before the camera is launched.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.SharedPrefsUtil;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.view.CircularImageView;
import com.solrevik.express.view.CustomDialog;
import com.solrevik.express.widgets.HmProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 个人中心
 * 
 */
public class BmUserCenterFragment extends TitleFragment {

    private static final String TAG = "BmUserCenterFragment";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on these values to
     * decide which flow a returning result belongs to.
     */
    private static final int REQUEST_CODE_PICK = 0;// 相册选图标记
    private static final int REQUEST_CODE_CAMERA = 1;// 相机拍照标记
    private static final int REQUEST_CODE_CROP = 2;// 图片裁切标记
    private static final int REQUEST_CODE_OTHER_3 = 3;
    private static final int REQUEST_CODE_OTHER_4 = 4;

    /**
     * Lives on the external storage root and ends with a separator, so createCaptureUri can append
     * a file name directly. Camera captures, headicon.jpg and cropped.jpeg are all kept here.
     */
    private static final String ACCOUNT_THUMBNAIL_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "com.solrevik.express" + File.separator + "solrevik/.account_thumbnail/"; // 下载用户头像存储目录
    /**
     * Passed as both the maximum width and height to the Crop library, so a library-cropped avatar
     * is at most 400 x 400 pixels.
     */
    private static int CROP_SIZE = 400; // 裁剪头像尺寸

    private CircularImageView headImageView;

    private TextView nameView;
    private TextView telView;

    private ImageView idTypeView;
    private TextView idView;

    private Button contactButton;
    private Button opinionButton;
    private Button aboutButton;
    private Button logoutButton;
    private Button addrButton;

    /**
     * captureUri, captureFile and capturePath are always assigned together by createCaptureUri and
     * describe the same file.
     */
    private Uri captureUri;
    private File captureFile;
    private String capturePath;

    /**
     * The camera result intent is not read for REQUEST_CODE_CAMERA. The crop step reads this field
     * instead, so it must be set before the camera starts.
     */
    private Uri pendingCaptureUri; // 记录从相机返回前，最初指定的captureUri

    private String[] headImgMenuItems;

    /**
     * Fixed location that the request code 3002 branch hands to cropWithLibrary.
     */
    Uri headIconUri = Uri.parse("file:///" + ACCOUNT_THUMBNAIL_DIR + "headicon.jpg");

    HmProgressDialog progressDialog;
    /**
     * Holds the latest cropped avatar. uploadAvatar compresses whatever this field holds, so each
     * crop handler assigns it before calling the upload.
     */
    Bitmap headBitmap;
    String imagePath;

    public BmUserCenterFragment() {

    }

    public static BmUserCenterFragment newInstance() {
        BmUserCenterFragment fragment = new BmUserCenterFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the thumbnail directory up front so later captures and crop outputs have a
        // parent folder. The result of mkdirs is not checked.
        File file = new File(ACCOUNT_THUMBNAIL_DIR);
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Builds the content view and sets up the title bar, with a right-hand edit icon backed by
        // PersonalDataClickListener.
        View view = inflater.inflate(R.layout.bm_user_center_frame, container, false);
		setCenterTitle("个人中心");
		setTitleTheme(0, 1, 2);
		setRightIcon(R.drawable.bm_user_editor);
		setRightClickListener(new PersonalDataClickListener(this));
        headImageView = (CircularImageView) view.findViewById(R.id.iv_user_head);
        // The head image, the five buttons and both verification views all share the single
        // clickListener instance.
        headImageView.setOnClickListener(clickListener);

        nameView = (TextView) view.findViewById(R.id.tv_usercenter_name);
        telView = (TextView) view.findViewById(R.id.tv_usercenter_tel);
        idView = (TextView) view.findViewById(R.id.tv_users_id);
        idTypeView = (ImageView) view.findViewById(R.id.iv_usercenter_id_type);

        contactButton = (Button) view.findViewById(R.id.btn_usercenter_contact);
        opinionButton = (Button) view.findViewById(R.id.btn_usercenter_opinion);
        aboutButton = (Button) view.findViewById(R.id.btn_usercenter_about);
        addrButton = (Button) view.findViewById(R.id.btn_usercenter_addr);
        logoutButton = (Button) view.findViewById(R.id.btn_bm_logout);

        contactButton.setOnClickListener(clickListener);
        opinionButton.setOnClickListener(clickListener);
        aboutButton.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        addrButton.setOnClickListener(clickListener);
        idTypeView.setOnClickListener(clickListener);
        idView.setOnClickListener(clickListener);

        // The avatar menu labels are loaded here, so showHeadImageDialog depends on this method
        // having run first.
        headImgMenuItems = getResources().getStringArray(R.array.user_header_img_menu);

        return view;
    }

    /**
     * Does nothing when AccountManager has no user info. The head image is only replaced when a
     * path is present, so otherwise the current image stays. idStatus 0 means pending review if an
     * id exists, or a prompt to verify if not; 1 shows the verified icon and hides the text; -1
     * shows the rejection text. Any other value leaves both verification views as they were.
     */
    final void updateUserInfo() {
        UserInfoXml userXml = AccountManager.getInstance().getUserInfo();
        if (userXml != null) {
            if (!StringUtils.isEmptyOrNull(userXml.getImgPath())) {
                ImageLoader.getInstance().displayImage(userXml.getImgPath(), headImageView);
            }
            if (userXml.getIdStatus() == 0) {
                // A literal "null" string is treated the same as a missing id, so such a user sees
                // the prompt to start verification.
                if (userXml.getId() != null && !userXml.getId().equals("null")) {
                    idView.setText("实名认证待审核");
                    idTypeView.setVisibility(View.GONE);
                    idView.setVisibility(View.VISIBLE);
                } else {
                    idView.setText("点击进入实名认证");
                    idTypeView.setVisibility(View.GONE);
                    idView.setVisibility(View.VISIBLE);
                }
            } else if (userXml.getIdStatus() == 1) {
                idTypeView.setVisibility(View.VISIBLE);
                idView.setVisibility(View.GONE);
            } else if (userXml.getIdStatus() == -1) {
                idView.setText("实名认证未通过，请重新提交");
                idTypeView.setVisibility(View.GONE);
                idView.setVisibility(View.VISIBLE);
            }
            // trimOrEmpty lets a null name or mobile show as blank text.
            nameView.setText(StringUtils.trimOrEmpty(userXml.getName()));
            telView.setText(StringUtils.trimOrEmpty(userXml.getMobile()));
        }
    }

    public void showLogoutDialog() {
        // The confirming button's action is handled by LogoutConfirmListener. Passing null as the
        // last argument gives no separate listener for that slot.
        CustomDialog.showDialog(android.R.drawable.ic_dialog_alert, getActivity(),
                getString(R.string.account_logout_confitm),
                getString(R.string.global_cancel), getString(R.string.account_logout),
                getString(R.string.account_logout_confirm_msg), new LogoutConfirmListener(this),
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void setupViews(View view) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refreshing here as well as in onResume updates the profile both when returning from
        // another activity and when this fragment is shown again.
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    final void showHeadImageDialog() {
        // PickImageDialogListener receives the chosen menu item. The negative button closes
        // through UserCenterDismissDialogListener.
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.set_head_image))
                .setItems(headImgMenuItems, new PickImageDialogListener(this))
                .setNegativeButton(getString(R.string.global_cancel),
                        new UserCenterDismissDialogListener(this))
                .show();

    }

    /**
     * Created at field initialisation with a reference to this fragment, so it exists before
     * createContentView attaches it to the views.
     */
    public View.OnClickListener clickListener = new UserCenterClickListener(this);
    final Handler handler = new UserCenterImageHandler(this);

    /**
     * Returns null and shows a toast when external storage is not mounted. Otherwise it builds a
     * name such as osc_camera_ followed by a 14-digit yyyyMMddHHmmss timestamp and ".jpg", so
     * captures taken within the same second share one file name.
     */
    private Uri createCaptureUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri = null;
            File dirFile = new File(ACCOUNT_THUMBNAIL_DIR);
            if (!dirFile.exists()) { // 如果不存在，则创建
                dirFile.mkdirs();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

            String fimeName = "osc_camera_" + dateFormat.format(new Date()) + ".jpg";
            capturePath = ACCOUNT_THUMBNAIL_DIR + fimeName;
            captureFile = new File(capturePath);
            uri = Uri.fromFile(captureFile);
            captureUri = uri;

            // Records the target so that onActivityResult can find the photo once the camera
            // returns.
            pendingCaptureUri = captureUri;

            return uri;
        } else {
            Toast.makeText(getActivity(), getString(R.string.user_info_save_img_file_failed),
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    private void launchCamera() {
        // Given EXTRA_OUTPUT, the camera writes the full-size image to that file rather than into
        // the result intent.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri());
        startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled, and the crop library's error result; cancelled or
        // failed ones go straight to super.
        if (resultCode == Activity.RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            // Request codes 0 to 2 feed the platform crop intent; 3002, Crop.REQUEST_PICK and
            // Crop.REQUEST_CROP feed the Crop library.
            switch (requestCode) {
                case REQUEST_CODE_PICK:
                    // A gallery pick delivers the image URI in the result intent.
                    cropImage(data.getData());
                    break;
                case REQUEST_CODE_CAMERA:
                    // Crops the file named before launch, because a capture written to
                    // EXTRA_OUTPUT comes back without a URI in the intent.
                    cropImage(pendingCaptureUri);
                    break;
                case REQUEST_CODE_CROP:
                    if (data != null) {
                        // The platform crop returns the bitmap inside the intent's extras, so a
                        // null intent has nothing to use.
                        handleCropResult(data);
                    }
                    break;
                case 3002:
                    cropWithLibrary(headIconUri);
                    break;
                case Crop.REQUEST_PICK:
                    cropWithLibrary(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    // Reached for every result code, so handleLibraryCropResult tells success,
                    // error and cancel apart itself.
                    handleLibraryCropResult(resultCode, data);
                    break;
                default:
                    break;
            }
        }

        // Always forwarded, so the base class sees every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*************************** 以下是Android自带cut图片 start *****************************/
    public void cropImage(Uri uri) {
        // Asks the platform crop activity for a square 1:1 selection scaled to 320 x 320. Because
        // return-data is true, the bitmap comes back in the "data" extra, which handleCropResult
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {

            // The cropped image arrives as an in-memory bitmap, not as a file.
            Bitmap photo = extras.getParcelable("data");

            BitmapDrawable drawable = new BitmapDrawable(photo);
            headBitmap = photo;
            headImageView.setImageDrawable(drawable);
            // The head view is updated before the upload, so the new image shows whether or not
            // the request succeeds.
            uploadAvatar(getActivity());
        }
    }

    public boolean isExternalStorageMounted() {
        // Uses the same mounted check as createCaptureUri.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {
            MediaStore.Images.Media.DATA
        };
        // managedQuery leaves the cursor's lifecycle to the activity. The method reads the DATA
        // column of the first row, so it assumes the query returns at least one row.
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /*************************** 以上是Android自带cut图片 end *****************************/

    /**
     * 修改个人资料--头像修改
     * 
     * @param context
     */
    private void uploadAvatar(Context context) {

        // Request body: the stored token plus EC_IMG, the Base64 form of headBitmap. If a put
        // fails, the trace is printed and the request is still sent with whatever fields were
        // added.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("token", SharedPrefsUtil.getTokenTime(getActivity()));
            requestJson.put("EC_IMG", ApiUtil.compressBitmapToBase64(headBitmap));
        } catch (JSONException e) {

            e.printStackTrace();
        }

        UserInfoResponseHandler handler = new UserInfoResponseHandler(this);
        UserCenterNetErrorCallback errorCallback = new UserCenterNetErrorCallback(this);

        // Posts to the MemberUpdate endpoint. UserInfoResponseHandler receives the response and
        // UserCenterNetErrorCallback receives failures.
        NetRequest.postJsonData(getActivity(), "MemberUpdate", requestJson, NetSettings.b, errorCallback,
                null, handler, null);

    }

    /*************************** 以下是Crop图片裁切 start *****************************/

    private void cropWithLibrary(Uri source) {

        // Every library crop writes to the same cropped.jpeg. Any earlier copy is deleted first so
        // that the file read afterwards comes only from this crop.
        File croppedFile = new File(ACCOUNT_THUMBNAIL_DIR, "cropped.jpeg");
        if (croppedFile.exists()) {

            croppedFile.delete();
        }

        Uri resultUri = Uri.fromFile(croppedFile);
        // Passing this fragment to start makes the result come back to its own onActivityResult
        // under Crop.REQUEST_CROP.
        Crop.of(source, resultUri).withMaxSize(CROP_SIZE, CROP_SIZE).asSquare().start(getActivity(), this);
    }

    private void handleLibraryCropResult(int resultCode, Intent result) {

        // On success the cropped file is shown and also decoded into headBitmap, because
        // uploadAvatar works from the bitmap. On error the library's message is shown as a toast;
        // a cancel does nothing.
        if (resultCode == Activity.RESULT_OK) {

            headImageView.setImageURI(Crop.getOutput(result));
            headBitmap = BitmapFactory.decodeFile(Crop.getOutput(result).getPath());

            uploadAvatar(getActivity());

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /*************************** 以上是Crop图片裁切 end *****************************/

}

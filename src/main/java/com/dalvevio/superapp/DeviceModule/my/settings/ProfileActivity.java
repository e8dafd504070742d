/*
 * Lets the signed-in user view and edit the nickname and avatar. On resume, the screen is filled
 * from the SDK's cached user info and then from a fresh person-info request. The last avatar URL
 * is stored in shared preferences per uid, so Glide reloads only when that URL changes. A photo
 * picked from the camera or gallery is stored in file. The nav bar's right action validates the
 * nickname and sends it to updatePersonInfo, along with the photo and its MD5 when a photo is
 * present. A successful avatar upload is posted as the get_account_info event, which this activity
 * also subscribes to and answers by finishing with RESULT_OK.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.dalvevio.HttpResponse.BaseResponse;
import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common.MD5;
import com.dalvevio.common.SPUtils;
import com.dalvevio.data.response.UserInfoResponse;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.superapp.view.BottomPopWindow;
import com.dalvevio.task.OSSUploadAsyncTask;
import com.dalvevio.uilib.NavigationBar;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ProfileActivity extends BaseCompatActivity {

    public final static String TAG = ProfileActivity.class.getSimpleName();
    public final static String AVATOR_UPLOAD_SUCCESS = "AVATOR_UPLOAD_SUCCESS";

    /**
     * Prefix for the preferences key. The user's uid is appended, so each account keeps its own
     * last avatar URL; for example, uid 42 gives the key avatar_url42.
     */
    public static final String AVATAR_SP_KEY = "avatar_url";

    /**
     * Same object as this, set in onCreate and used inside anonymous callbacks such as the toasts.
     */
    ProfileActivity activity;
    @Bind(R.id.nav_bar)
    NavigationBar navBar;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.et_nick_name)
    EditText etNickName;
    @Bind(R.id.et_id)
    TextView etId;
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.start)
    RelativeLayout start;

    /**
     * Request codes handed to GalleryFinal for its camera and gallery pickers.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;


    /**
     * Photo chosen in the pop-up. It is null until the user picks one and is sent with the
     * nickname on save; each later pick replaces it.
     */
    File file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // Registers for the "get_account_info" event so this screen closes once the avatar upload
        // completes; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        activity = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows cached info straight away so the screen is filled before the network reply;
        // skipped when nothing is cached yet.
        if (SeeTimeSmartSDK.getInstance().getUserInfoResponse() != null) {
            initWithResultBean(SeeTimeSmartSDK.getInstance().getUserInfoResponse());
        }
        SeeTimeHttpSmartSDK.getPersonInfo(new IDataCallBack<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse resp) {
                try {
                    // Cached first, so a failure updating the views does not lose the fresh info.
                    SeeTimeSmartSDK.getInstance().setUserInfoResponse(resp);
                    initWithResultBean(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                // Only a toast; the views keep whatever the cache or initViews put there.
                Toast.makeText(activity, R.string.query_error, Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Copies the response into the views; an empty nickname leaves the field's text alone and
     * shows a hint instead. The avatar is loaded only when the thumbnail URL differs from the one
     * saved for this uid, and the new URL is saved before loading. For example, a saved a.jpg and
     * a server b.jpg causes a reload and returns false, while the same URL returns true with no
     * load.
     */
    private boolean initWithResultBean(UserInfoResponse resultBean) {
        boolean unchanged = true;
        if (TextUtils.isEmpty(resultBean.getNickName())) {
            etNickName.setHint(R.string.please_set_nickname);
        } else {
            etNickName.setText(resultBean.getNickName());
        }
        // Concatenating with an empty string turns the UID into a string for setText, whatever its
        // type.
        etId.setText("" + resultBean.getUID());
        etPhone.setText(resultBean.getUserName());
        String url = resultBean.getHeadImgThumbnailURL();
        if (!TextUtils.isEmpty(url)) {

            String urlOrgin = (String) SPUtils.get(this, AVATAR_SP_KEY + SeeTimeSmartSDK.getInstance().getUid(), "");
            if (!url.equals(urlOrgin)) {

                SPUtils.put(this, AVATAR_SP_KEY + SeeTimeSmartSDK.getInstance().getUid(), url);
                Glide.with(this)
                        .load(url)
                        .error(R.drawable.default_avatar)
                        .into(ivAvatar);
                unchanged = false;

            }

        }
        return unchanged;
    }

    /**
     * Posted by the picture-upload success callback in initViews; hands the launching intent back
     * with RESULT_OK and closes the screen.
     */
    @Subscriber(tag = "get_account_info")
    public void recevierSuccess(int useless) {

        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void initViews() {
        navBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                closeInputMethodNoTarget();
                finish();
            }
        });
        rlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        // Filled from the SDK's uid before any user info arrives; onResume overwrites it with the
        // response's UID.
        etId.setText("" + SeeTimeSmartSDK.getInstance().getUid());

        // Shows the last saved avatar for this uid at once; initWithResultBean later reloads only
        // if the server URL differs.
        String url = (String) SPUtils.get(this, AVATAR_SP_KEY + SeeTimeSmartSDK.getInstance().getUid(), "");
        if (!TextUtils.isEmpty(url)) {

            Glide.with(this)
                    .load(url)
                    .error(R.drawable.default_avatar)
                    .into(ivAvatar);

        }

        navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed before each check and before sending. Empty text shows
                // one message and more than 20 characters shows another; for example, 21 letters
                // fail, while 20 letters with surrounding spaces pass.
                if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
                    ToastUtils.show(ProfileActivity.this, getString(R.string.please_fill_nickname));
                } else if (etNickName.getText().toString().trim().length() > 20) {

                    ToastUtils.show(ProfileActivity.this, getString(R.string.nick_name_too_long));

                } else {

                    showProgressLayer("", getString(R.string.saving));

                    // Holds the photo's MD5. It stays empty when no picked file exists on disk,
                    // and file is passed to the call as it is, possibly null.
                    String[] md5 = {""};
                    if (file != null && file.exists()) {
                        md5[0] = MD5.MD5Encode(getBytes(file));
                    }


                    // Two callbacks: the first reports the profile save and closes the screen on
                    // success. The second reports the picture upload, whose success posts
                    // get_account_info so recevierSuccess finishes with RESULT_OK.
                    SeeTimeHttpSmartSDK.updatePersonInfo(etNickName.getText().toString().trim(), md5[0], file, new IDataCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            finish();
                            closeProgressLayer();
                            closeInputMethodNoTarget();


                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // On failure the progress layer closes and the screen stays open, so
                            // the user can try again.
                            closeProgressLayer();
                            Toast.makeText(activity, R.string.save_fail, Toast.LENGTH_SHORT).show();
                        }
                    }, new OSSUploadAsyncTask.OSSPictureUploadCallback() {
                        @Override
                        public void success(String filePath) {
                            EventBus.getDefault().post(1, "get_account_info");

                            L.e(TAG, "图片上传成功");
                        }

                        @Override
                        public void failed(String filePath) {
                            L.e(TAG, "图片上传失败");
                        }
                    });

                }
            }
        });
    }

    protected void showPopWindow() {
        // Hides the keyboard from the nickname field before the bottom sheet opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNickName.getWindowToken(), 0);

        final BottomPopWindow photoWindow = new BottomPopWindow(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Button order defines the positions handled below: 0 cancel, 1 camera, 2 gallery.
        photoWindow.setBtnText(new int[]{R.string.cancel, R.string.photo, R.string.from_gallery});
        photoWindow.setOnActionClickedListener(new BottomPopWindow.OnActionClickedListener() {
            @Override
            public void onActionClicked(int position) {
                switch (position) {
                    case 0:
                        photoWindow.dismiss();
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int i, List<PhotoInfo> list) {

                                // Uses the first returned photo. The new file replaces any earlier
                                // pick and is previewed straight away; nothing is sent until save.
                                String pathStr = list.get(0).getPhotoPath();
                                file = new File(pathStr);
                                Glide.with(ProfileActivity.this)
                                        .load(file)
                                        .into(ivAvatar);
                            }

                            @Override
                            public void onHanlderFailure(int i, String s) {

                            }
                        });
                        photoWindow.dismiss();
                        break;
                    case 2:
                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int i, List<PhotoInfo> list) {
                                String pathStr = list.get(0).getPhotoPath();
                                // Logs every returned path, but only the first one is used.
                                for (int j = 0; j < list.size(); j++) {
                                    L.e(TAG, "path=" + list.get(j).getPhotoPath());
                                }
                                file = new File(pathStr);
                                Glide.with(ProfileActivity.this)
                                        .load(file)
                                        .into(ivAvatar);
                            }

                            @Override
                            public void onHanlderFailure(int i, String s) {

                            }
                        });
                        photoWindow.dismiss();
                        break;
                }
            }
        });
        // Anchored to the start view at the bottom of the window with no offset.
        photoWindow.showAtLocation(start, Gravity.BOTTOM, 0, 0);
    }
}

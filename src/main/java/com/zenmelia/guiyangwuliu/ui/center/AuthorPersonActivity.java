/*
 * Collects a personal identity verification application: name, ID number, and photos of both sides
 * of the card. Tapping a card image opens AvatarHelper's picker with request code PHOTOCROP. The
 * cropped file's path comes back in onActivityResult and photoUpload sends it; the INF_PHOTOUPLOAD
 * reply then stores the server path in frontIcon or backIcon according to isFront. The submit
 * button validates every field before savePersonAuthorized posts them, and its reply opens the
 * status screen. refreshView prefills the form from the stored user's earlier application.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.PictureUploadObj;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.util.photoutil.AvatarHelper;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @描述 个人认证确认
 */
public class AuthorPersonActivity extends BaseInteractActivity implements View.OnClickListener {
    private TextView tv_certification_person;
    private ImageView iv_fcard, iv_zcard;
    private MyEditText et_author_name, et_author_cardid;
    /**
     * Server paths of the uploaded card photos, not local files; the submit check treats an empty
     * value as not yet uploaded. refreshView can fill them from the stored application, and those
     * paths then count as uploaded without a new upload.
     */
    private String frontIcon = "", backIcon = "";
    /**
     * Created in getData. The card taps call it, so it has to exist before the user can tap.
     */
    private AvatarHelper mAvatarHelper;
    //是否是正面照片，反面照片标识位
    private boolean isFront;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certification_person:
                // The checks run in order and the first failure shows its message and stops: name
                // present, ID number present, ID number passing VerifyUtil.IDCardValidate, front
                // photo, back photo. The application is sent only when all of them pass.
                if (TextUtils.isEmpty(et_author_name.getText().toString())) {
                    showToast("请填写姓名");
                    break;
                }
                if (TextUtils.isEmpty(et_author_cardid.getText().toString())) {
                    showToast("请填写身份证号码");
                    break;
                }
                if (!VerifyUtil.IDCardValidate(et_author_cardid.getText().toString())) {
                    showToast("请输入正确的身份证号码");
                    break;
                }
                if (TextUtils.isEmpty(frontIcon)) {
                    showToast("请上传身份证正面照片");
                    break;
                }
                if (TextUtils.isEmpty(backIcon)) {
                    showToast("请上传身份证反面照片");
                    break;
                }
                savePersonAuthorized();
                break;
            case R.id.iv_zcard:
                // The flag records which side is being picked, so the upload reply under INF_PHOTOUPLOAD
                // stores its path in the matching field. Keep one upload pending at a time: a
                // second tap changes the flag before the first reply arrives.
                isFront = true;
                mAvatarHelper.createSelector(PHOTOCROP);
                break;
            case R.id.iv_fcard:
                isFront = false;
                mAvatarHelper.createSelector(PHOTOCROP);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            // INF_SAVEPERSONAUTHORIZED answers savePersonAuthorized. After the application is submitted, the status
            // screen opens in place of this form.
            case InterfaceFinals.INF_SAVEPERSONAUTHORIZED:
                finish();
                showToast("您的认证已提交，我们会在1个工作日内对提交信息进行审核，请耐心等待，谢谢");
                startActivity(AuthorCheckPersonActivity.class);
                finish();
                break;
            // INF_PHOTOUPLOAD answers photoUpload. The returned server path is kept for submission, and
            // the preview loads from that server copy.
            case InterfaceFinals.INF_PHOTOUPLOAD:
                PictureUploadObj picture = (PictureUploadObj) res.getObject();
                if (isFront) {
                    frontIcon = picture.getPicturePath();
                    ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + frontIcon, iv_zcard, options);
                } else {
                    backIcon = picture.getPicturePath();
                    ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + backIcon, iv_fcard, options);
                }
                break;
        }
    }

    public AuthorPersonActivity() {
        super(R.layout.person_certificate_apply);
    }

    @Override
    protected void getData() {
        // The picker helper is built here, not in findView, and onClick relies on it being set.
        mAvatarHelper = new AvatarHelper(this);
    }

    @Override
    protected void findView() {
        tv_title.setText("个人认证");
        tv_certification_person = findViewById(R.id.tv_certification_person);
        iv_fcard = findViewById(R.id.iv_fcard);
        iv_zcard = findViewById(R.id.iv_zcard);
        tv_certification_person.setOnClickListener(this);
        iv_fcard.setOnClickListener(this);
        iv_zcard.setOnClickListener(this);
        et_author_name = findViewById(R.id.et_author_name);
        et_author_cardid = findViewById(R.id.et_author_cardid);
        // Leaving the ID field runs VerifyUtil.isCardID for early feedback only. It is a different
        // check from the IDCardValidate used on submit, and only that submit check blocks sending.
        et_author_cardid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!VerifyUtil.isCardID(et_author_cardid.getText().toString())) {
                        showToast("请输入正确的身份证号码");
                    }
                }
            }
        });
    }

    @Override
    protected void refreshView() {
        // Prefills only when the stored user already holds an application; the previews load from
        // URL_FILE_HEAD plus the stored paths.
        if (null != getUserData() && null != getUserData().getPersonAuthorized()) {
            et_author_name.setText(getUserData().getPersonAuthorized().getName());
            et_author_cardid.setText(getUserData().getPersonAuthorized().getIdcard());
            frontIcon = getUserData().getPersonAuthorized().getFrontIcon();
            backIcon = getUserData().getPersonAuthorized().getBackIcon();
            ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD
                    + getUserData().getPersonAuthorized().getFrontIcon(), iv_zcard, options);
            ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD
                    + getUserData().getPersonAuthorized().getBackIcon(), iv_fcard, options);
        }
    }

    /**
     * 保存司机个人认证
     */
    private void savePersonAuthorized() {
        // The reply is parsed as a UserObj, but onSuccess only closes the screen and never reads
        // it, so the stored user is not updated here; AuthorCheckPersonActivity fetches the record
        // again.
        Type t = new TypeToken<BaseModel<UserObj>>() {
        }.getType();
        BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_SAVEPERSONAUTHORIZED, false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("name", et_author_name.getText().toString());
        params.put("idcard", et_author_cardid.getText().toString());
        params.put("frontIcon", frontIcon);
        params.put("backIcon", backIcon);
        task.execute(params);
    }

    /**
     * Request code shared by the picker call in onClick and the switch in onActivityResult; the
     * two must match for a cropped image to be uploaded.
     */
    private final int PHOTOCROP = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果照片剪切成功，那么就向服务器传递数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTOCROP:
                    String url = data.getStringExtra("data-url");
                    photoUpload(url);
                    break;

            }
        }

    }

    /**
     * Uploads the file as photoFile into the "authorized" folder. The reply arrives in onSuccess
     * under INF_PHOTOUPLOAD.
     */
    private void photoUpload(String url) {
        Type t = new TypeToken<BaseModel<PictureUploadObj>>() {
        }.getType();
        // Files go in a separate map from the plain params, keyed by the form field name
        // photoFile.
        BaseAsyncTask<PictureUploadObj> task = new BaseAsyncTask<PictureUploadObj>(this, t, InterfaceFinals.INF_PHOTOUPLOAD);
        HashMap<String, String> files = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        files.put("photoFile", url);
        params.put("folderName", "authorized");
        task.execute(params, files);
    }


}

/*
 * Shows the state of the user's personal identity verification. getData calls findConsumerById,
 * and its reply in onSuccess replaces the stored user. onSuccess then fills in the name, ID
 * number, both card photos, the apply time, the review result and the review time, and picks the
 * progress image and reapply button from the audit status. The confirm button either refuses a
 * repeat application for status "2" or opens the application form; it closes this screen in both
 * cases.
 */
package com.zenmelia.guiyangwuliu.ui.center;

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
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.util.CommonUtils;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @描述 个人认证
 */
public class AuthorCheckPersonActivity extends BaseInteractActivity implements View.OnClickListener {
    /**
     * Card photo previews and the progress image chosen in onSuccess.
     */
    private ImageView iv_check_zcard, iv_check_fcard, iv_result;

    /**
     * Display-only fields for the name and ID number taken from the reply.
     */
    private TextView et_check_name, et_check_cardid;


    private TextView tv_certificate_apply_time, tv_certificate_check_result,
            tv_certificate_check_time, tv_certification_confirm;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certification_confirm:
                // Reads the stored user, which onSuccess replaces, so before the reply arrives
                // this sees the previously saved user. Status "2" shows the already-verified toast
                // and closes. Any other value, including null, opens AuthorPersonActivity, which
                // prefills its form from the same stored data.
                if ("2".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
                    showToast("已经认证成功，不能重复认证");
                    finish();
                } else {
                    startActivity(AuthorPersonActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Responses are routed by the request code given to BaseAsyncTask. INF_FINDCONSUMERBYID is the one
        // sent by findConsumerById.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDCONSUMERBYID:
                UserObj user = (UserObj) res.getObject();
                setUserData(user);
                // Status "0" and "1" show process4 with the reapply button, "2" shows process2 and
                // hides the button, and "-1" shows process3 with the reapply button. Any other
                // value leaves the image and button as the layout set them.
                if ("1".equals(getUserData().getPersonAuthorized().getAudioStatus()) ||
                        "0".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
                    iv_result.setBackgroundResource(R.drawable.process4);
                    tv_certification_confirm.setText("重新申请");
                    tv_certification_confirm.setVisibility(View.VISIBLE);
                } else if ("2".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
                    iv_result.setBackgroundResource(R.drawable.process2);
                    tv_certification_confirm.setVisibility(View.GONE);
                } else if ("-1".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
                    iv_result.setBackgroundResource(R.drawable.process3);
                    tv_certification_confirm.setText("重新申请");
                    tv_certification_confirm.setVisibility(View.VISIBLE);
                }
                et_check_name.setText(user.getPersonAuthorized().getName());
                et_check_cardid.setText(user.getPersonAuthorized().getIdcard());
                // Photos are stored as server paths and loaded by prefixing URL_FILE_HEAD, using
                // the display options from the base activity.
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD
                        + user.getPersonAuthorized().getFrontIcon(), iv_check_zcard, options);
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD
                        + user.getPersonAuthorized().getBackIcon(), iv_check_fcard, options);
                // The apply time must be a numeric string, because Long.valueOf parses it before
                // CommonUtils formats it with the slash date pattern.
                tv_certificate_apply_time.setText(CommonUtils.getStrDate(
                        Long.valueOf(user.getPersonAuthorized().getApplyTime()), CommonUtils.YYYYMMDDHHMMSS_SLASH));
                // A review reason, when present, is shown whatever the status. Without one, only
                // status "2" writes "审核通过!", and other statuses keep the layout's text.
                if (!TextUtils.isEmpty(user.getPersonAuthorized().getReason())) {
                    tv_certificate_check_result.setText(user.getPersonAuthorized().getReason());
                } else {
                    if ("2".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
                        tv_certificate_check_result.setText("审核通过!");
                    }
                }
                // The review time is parsed and formatted only when it is non-empty; otherwise the
                // field keeps its layout text.
                if (!TextUtils.isEmpty(user.getPersonAuthorized().getAudioTime())) {
                    tv_certificate_check_time.setText(CommonUtils.getStrDate(
                            Long.valueOf(user.getPersonAuthorized().getAudioTime()), CommonUtils.YYYYMMDDHHMMSS_SLASH));
                }
                break;
        }
    }

    public AuthorCheckPersonActivity() {
        super(R.layout.person_certificate_check);
    }

    @Override
    protected void getData() {
        // The status comes from the server rather than from the stored user, and onSuccess saves
        // the reply as the new stored user.
        findConsumerById();
    }

    @Override
    protected void findView() {
        tv_title.setText("个人认证");
        iv_check_zcard = findViewById(R.id.iv_check_zcard);
        iv_check_zcard.setOnClickListener(this);
        iv_check_fcard = findViewById(R.id.iv_check_fcard);
        iv_check_fcard.setOnClickListener(this);
        iv_result = findViewById(R.id.iv_result);
        et_check_name = findViewById(R.id.et_check_name);
        et_check_cardid = findViewById(R.id.et_check_cardid);
        tv_certificate_apply_time = findViewById(R.id.tv_certificate_apply_time);
        tv_certificate_check_result = findViewById(R.id.tv_certificate_check_result);
        tv_certificate_check_time = findViewById(R.id.tv_certificate_check_time);
        tv_certification_confirm = findViewById(R.id.tv_certification_confirm);
        tv_certification_confirm.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {

    }

    /**
     * Loads the current user's record, identified by consumerId, token and the device IMEI sent as
     * signature. The reply arrives in onSuccess under INF_FINDCONSUMERBYID.
     */
    private void findConsumerById() {
        // The TypeToken keeps the generic BaseModel<UserObj> type at run time, so Gson can build
        // the UserObj that onSuccess casts.
        Type t = new TypeToken<BaseModel<UserObj>>() {
        }.getType();
        BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_FINDCONSUMERBYID, false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        task.execute(params);
    }
}

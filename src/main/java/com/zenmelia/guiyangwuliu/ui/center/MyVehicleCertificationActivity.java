/*
 * Shows the current user's vehicle certification record and lets the user reapply. findView binds
 * the widgets, and getData sends the consumer lookup request. The reply comes back to onSuccess
 * under the same request code. There the user object is stored as the shared user data, then fills
 * the vehicle fields, the four document images, the dates and the status banner. onClick reads the
 * audit status from that stored user data to decide between refusing and opening the application
 * form.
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

public class MyVehicleCertificationActivity extends BaseInteractActivity
        implements
            View.OnClickListener
{
    private TextView tv_car_number;
    private TextView tv_car_weight;
    private TextView tv_car_type;
    private TextView tv_car_length;
    private TextView tv_certificate_apply_time;
    private TextView tv_certificate_check_result;
    private TextView tv_certificate_check_time;
    private TextView tv_certification_confirm;
    private ImageView iv_result;
    private ImageView iv_have_car;
    private ImageView iv_driving_licence_person;
    private ImageView iv_driving_licence_car;
    private ImageView iv_operation_prove;
    private ImageView iv_car_head;

    public MyVehicleCertificationActivity()
    {
        super(R.layout.myvehicle_certification);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Status "2" means certification already passed, so the form is not reopened. Any
            // other status, including null, opens VehicleCertificationActivity. Both branches call
            // finish(), so pressing back never returns to this possibly outdated record.
            case R.id.tv_certification_confirm:// 重新申请/确定
                if ("2".equals(getUserData().getCarAuthorizedVo().getAudioStatus()))
                // 申请成功
                {
                    showToast("已经认证成功，不能重复认证");
                    finish();
                } else
                {
                    startActivity(VehicleCertificationActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res)
    {
        switch (res.getInfCode())
        {
            case InterfaceFinals.INF_FINDCONSUMERBYID:
                UserObj user = (UserObj) res.getObject();
                setUserData(user);
                // The status is read through getUserData(), which now holds the user stored one
                // line above. Statuses "0" and "1" are both treated as pending. A value outside
                // "0", "1", "2" and "-1" leaves the banner and the button as the layout defines
                // them.
                if ("0".equals(getUserData().getCarAuthorizedVo().getAudioStatus())
                        || "1".equals(getUserData().getCarAuthorizedVo().getAudioStatus()))
                // 申请中
                {
                    iv_result.setBackgroundResource(R.drawable.process4);
                    tv_certification_confirm.setVisibility(View.VISIBLE);
                    tv_certification_confirm.setText("重新申请");
                } else if ("2".equals(getUserData().getCarAuthorizedVo().getAudioStatus()))
                // 申请成功
                {
                    iv_result.setBackgroundResource(R.drawable.process2);
                    tv_certification_confirm.setVisibility(View.GONE);
                    tv_certification_confirm.setText("确定");
                } else if ("-1".equals(getUserData().getCarAuthorizedVo().getAudioStatus()))
                // 申请失败
                {
                    iv_result.setBackgroundResource(R.drawable.process3);
                    tv_certification_confirm.setVisibility(View.VISIBLE);
                    tv_certification_confirm.setText("重新申请");
                }

                tv_car_number.setText(user.getCarAuthorizedVo().getCarNumber());
                tv_car_type.setText(user.getCarAuthorizedVo().getCarType());
                tv_car_length.setText(user.getCarAuthorizedVo().getCarLength());
                tv_car_weight.setText(user.getCarAuthorizedVo().getCarSave());
                // Only the exact string "1" clears the selected state. Any other value, including
                // null, marks the icon as selected.
                if ("1".equals(user.getCarAuthorizedVo().getIsownsCar()))
                {
                    iv_have_car.setSelected(false);
                } else
                {
                    iv_have_car.setSelected(true);
                }

                // Each image URL is the file-server prefix joined to the stored path. Universal
                // Image Loader fetches it asynchronously into its view, using the display options
                // shared from the base class.
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + user.getCarAuthorizedVo().getLicenseCode(),
                        iv_driving_licence_person, options);
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + user.getCarAuthorizedVo().getTravelIcon(),
                        iv_driving_licence_car, options);
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + user.getCarAuthorizedVo().getOperatingIcon(),
                        iv_operation_prove, options);
                ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + user.getCarAuthorizedVo().getCarheadPhoto(),
                        iv_car_head, options);

                // applyTime must be a numeric string. Long.valueOf turns it into the long that
                // CommonUtils formats with the slash date-time pattern. Unlike the audit time
                // below, it is parsed without an emptiness check.
                tv_certificate_apply_time.setText(CommonUtils.getStrDate(Long.valueOf(user.getCarAuthorizedVo().getApplyTime()),
                        CommonUtils.YYYYMMDDHHMMSS_SLASH));

                // A non-empty review reason takes precedence over the status. With no reason, only
                // status "2" writes a fixed approval text. Otherwise the field keeps its previous
                // text.
                if (!TextUtils.isEmpty(user.getCarAuthorizedVo().getReason())) {
                    tv_certificate_check_result.setText(user.getCarAuthorizedVo().getReason());
                } else if ("2".equals(getUserData().getCarAuthorizedVo().getAudioStatus())) {
                    tv_certificate_check_result.setText("审核通过!");
                }

                // The empty check means Long.valueOf is never given a blank or null audit time.
                // The check-time field keeps its previous text until a time exists.
                if (!TextUtils.isEmpty(user.getCarAuthorizedVo().getAudioTime()))
                {
                    tv_certificate_check_time.setText(CommonUtils.getStrDate(Long.valueOf(user.getCarAuthorizedVo().getAudioTime()),
                            CommonUtils.YYYYMMDDHHMMSS_SLASH));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData()
    {
        // The only request this screen makes is the consumer lookup. Its result is handled
        // entirely in onSuccess.
        findConsumerById();
    }

    @Override
    protected void findView()
    {
        tv_title.setText("货车认证");
        tv_car_weight = findViewById(R.id.tv_car_weight);
        tv_car_number = findViewById(R.id.tv_car_number);
        iv_have_car = findViewById(R.id.iv_have_car);
        iv_result = findViewById(R.id.iv_result);
        iv_driving_licence_person = findViewById(R.id.iv_driving_licence_person);
        iv_driving_licence_person.setOnClickListener(this);
        iv_driving_licence_car = findViewById(R.id.iv_driving_licence_car);
        iv_driving_licence_car.setOnClickListener(this);
        iv_operation_prove = findViewById(R.id.iv_operation_prove);
        iv_operation_prove.setOnClickListener(this);
        iv_car_head = findViewById(R.id.iv_car_head);
        iv_car_head.setOnClickListener(this);
        tv_car_type = findViewById(R.id.tv_car_type);
        tv_car_length = findViewById(R.id.tv_car_length);
        tv_certificate_apply_time = findViewById(R.id.tv_certificate_apply_time);
        tv_certificate_check_result = findViewById(R.id.tv_certificate_check_result);
        tv_certificate_check_time = findViewById(R.id.tv_certificate_check_time);
        tv_certification_confirm = findViewById(R.id.tv_certification_confirm);
        tv_certification_confirm.setOnClickListener(this);
    }

    @Override
    protected void refreshView()
    {

    }

    // 获取认证信息
    private void findConsumerById()
    {
        Type t = new TypeToken<BaseModel<UserObj>>() {
        }.getType();
        // The request code must match the case in onSuccess. The TypeToken makes the task parse the
        // reply as BaseModel<UserObj>.
        BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_FINDCONSUMERBYID, false);
        // The server identifies the caller by the stored user's id and token. The device IMEI is
        // sent as the signature value.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        task.execute(params);
    }

}

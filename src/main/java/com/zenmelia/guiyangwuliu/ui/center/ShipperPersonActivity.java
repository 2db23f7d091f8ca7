/*
 * Shows the signed-in user's name, company and personal authorization badge, and opens the
 * matching authorization screen. No request is sent, since getData and onSuccess are empty. All
 * displayed values come from the shared user data. That data is read again on every onResume, so
 * the labels and badge match whatever it holds each time the screen returns to the front. Tapping
 * the authorization row chooses between the review screen and the application screen, depending on
 * whether a personal authorization record exists.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

public class ShipperPersonActivity extends BaseInteractActivity
        implements
            View.OnClickListener
{
    private TextView tv_shipper_person_name;
    private TextView tv_shipper_person_company;
    private ImageView iv_shipper_person_auth;
    private LinearLayout ll_shipper_person_name;
    private LinearLayout ll_shipper_person_company;
    private LinearLayout ll_shipper_person_auth;

    public ShipperPersonActivity()
    {
        super(R.layout.person_shipper);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_shipper_person_auth:
                // A non-null record leads to AuthorCheckPersonActivity whatever its status, even a
                // failed one. Only a missing record opens AuthorPersonActivity.
                if (getUserData().getPersonAuthorized() != null)
                {
                    startActivity(AuthorCheckPersonActivity.class);
                } else
                {
                    startActivity(AuthorPersonActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res)
    {
    }

    @Override
    protected void getData()
    {
    }

    @Override
    protected void findView()
    {
        tv_title.setText("我");
        ll_shipper_person_name = findViewById(R.id.ll_shipper_person_name);
        ll_shipper_person_company = findViewById(R.id.ll_shipper_person_company);
        ll_shipper_person_auth = findViewById(R.id.ll_shipper_person_auth);
        tv_shipper_person_name = findViewById(R.id.tv_shipper_person_name);
        tv_shipper_person_company = findViewById(R.id.tv_shipper_person_company);
        iv_shipper_person_auth = findViewById(R.id.iv_shipper_person_auth);
        ll_shipper_person_name.setOnClickListener(this);
        ll_shipper_person_company.setOnClickListener(this);
        ll_shipper_person_auth.setOnClickListener(this);
    }

    @Override
    protected void refreshView()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Filling the labels here rather than once in findView makes every resume show the current
        // user data.
        tv_shipper_person_name.setText(getUserData().getName());
        tv_shipper_person_company.setText(getUserData().getCompanyname());

        // Without a record the default badge is shown. Statuses "0" and "1" share the pending
        // badge. A status outside "0", "1", "2" and "-1" leaves the previous background unchanged.
        if (getUserData().getPersonAuthorized() != null)
        {
            if ("0".equals(getUserData().getPersonAuthorized().getAudioStatus())
                    || "1".equals(getUserData().getPersonAuthorized().getAudioStatus()))
            // 申请中
            {
                iv_shipper_person_auth.setBackgroundResource(R.drawable.authing);
            } else if ("2".equals(getUserData().getPersonAuthorized().getAudioStatus()))
            // 申请成功
            {
                iv_shipper_person_auth.setBackgroundResource(R.drawable.authorized);
            } else if ("-1".equals(getUserData().getPersonAuthorized().getAudioStatus()))
            // 申请失败
            {
                iv_shipper_person_auth.setBackgroundResource(R.drawable.auth_false);
            }
        } else
        {
            iv_shipper_person_auth.setBackgroundResource(R.drawable.auth_nor);
        }
    }
}

/*
 * Shows the signed-in user's name, company and personal verification badge, and opens the
 * verification flow from the verification row. The values are read from getUserData() in onResume,
 * not in findView. That way they are reread each time the screen comes back to the front, for
 * example after returning from the verification screens. The name and company rows get the click
 * listener, but onClick has no case for them.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

public class DispatcherPersonActivity extends BaseInteractActivity implements
		OnClickListener {

	private LinearLayout ll_dispatcher_person_name;// 姓名
	private LinearLayout ll_dispatcher_person_company;// 公司
	private LinearLayout ll_dispatcher_person_auth;// 认证

	private TextView tv_dispatcher_person_name;
	private TextView tv_dispatcher_person_company;
	private ImageView iv_dispatcher_person_auth;

	public DispatcherPersonActivity() {
		super(R.layout.person_dispatcher);
	}

	@Override
	public void onSuccess(BaseModel res) {
	}

	@Override
	protected void getData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dispatcher_person_auth:
			// A user who already has a personal verification record goes to the record view; a
			// user with none goes to the form.
			if (getUserData().getPersonAuthorized() != null) {
				startActivity(AuthorCheckPersonActivity.class);
			} else {
				startActivity(AuthorPersonActivity.class);
			}
			break;
		}
	}

	@Override
	protected void findView() {
		tv_title.setText("我");
		ll_dispatcher_person_name = findViewById(R.id.ll_dispatcher_person_name);
		ll_dispatcher_person_company = findViewById(R.id.ll_dispatcher_person_company);
		ll_dispatcher_person_auth = findViewById(R.id.ll_dispatcher_person_auth);
		tv_dispatcher_person_company = findViewById(R.id.tv_dispatcher_person_company);
		tv_dispatcher_person_name = findViewById(R.id.tv_dispatcher_person_name);
		iv_dispatcher_person_auth = findViewById(R.id.iv_dispatcher_person_auth);

		ll_dispatcher_person_name.setOnClickListener(this);
		ll_dispatcher_person_company.setOnClickListener(this);
		ll_dispatcher_person_auth.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		tv_dispatcher_person_name.setText(getUserData().getName());
		tv_dispatcher_person_company.setText(getUserData().getCompanyname());
		// Badge mapping for the audit status: "0" or "1" selects authing, "2" selects authorized
		// and "-1" selects auth_false. Any other status sets nothing, so the image keeps whatever
		// background it had before. With no record at all, the neutral auth_nor badge is shown.
		if (getUserData().getPersonAuthorized() != null) {
			if ("1".equals(getUserData().getPersonAuthorized().getAudioStatus())||"0".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
				iv_dispatcher_person_auth.setBackgroundResource(R.drawable.authing);
			} else if ("2".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_dispatcher_person_auth
						.setBackgroundResource(R.drawable.authorized);
			} else if ("-1".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_dispatcher_person_auth
						.setBackgroundResource(R.drawable.auth_false);
			}
		} else {
			iv_dispatcher_person_auth.setBackgroundResource(R.drawable.auth_nor);
		}
	}
}

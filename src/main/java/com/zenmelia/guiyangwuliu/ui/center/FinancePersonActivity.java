/*
 * Finance-role personal page: shows the user's name, company and personal verification badge, and
 * opens either the bank card screen or the verification flow. Click targets are wired once in
 * findView. The displayed values are filled in onResume from getUserData(), so they reflect the
 * stored user whenever the screen becomes visible again. Only the bank card and verification rows
 * have a case in onClick.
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

public class FinancePersonActivity extends BaseInteractActivity implements
		OnClickListener {

	private LinearLayout ll_finance_person_name;// 姓名
	private LinearLayout ll_finance_person_company;// 公司
	private LinearLayout ll_finance_person_bankcard;// 银行卡
	private LinearLayout ll_finance_person_auth;// 认证

	private ImageView iv_finance_person_auth;
	private TextView tv_finance_person_name;
	private TextView tv_finance_person_company;

	public FinancePersonActivity() {
		super(R.layout.person_finance);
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
		// The bank card screen opens with no precondition; it runs its own field checks before
		// saving.
		case R.id.ll_finance_person_bankcard:
			startActivity(MyBankCardActivity.class);
			break;
		case R.id.ll_finance_person_auth:
			// A user with an existing personal verification goes to the record view; otherwise the
			// form opens.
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
		ll_finance_person_name = findViewById(R.id.ll_finance_person_name);
		ll_finance_person_company = findViewById(R.id.ll_finance_person_company);
		ll_finance_person_bankcard = findViewById(R.id.ll_finance_person_bankcard);
		ll_finance_person_auth = findViewById(R.id.ll_finance_person_auth);
		tv_finance_person_name = findViewById(R.id.tv_finance_person_name);
		tv_finance_person_company = findViewById(R.id.tv_finance_person_company);
		iv_finance_person_auth = findViewById(R.id.iv_finance_person_auth);

		ll_finance_person_name.setOnClickListener(this);
		ll_finance_person_company.setOnClickListener(this);
		ll_finance_person_bankcard.setOnClickListener(this);
		ll_finance_person_auth.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		tv_finance_person_name.setText(getUserData().getName());
		tv_finance_person_company.setText(getUserData().getCompanyname());
		// Status "0" or "1" selects authing, "2" selects authorized and "-1" selects auth_false.
		// Any other value leaves the background as it was, and a null record shows auth_nor. For
		// example, a record with status "-1" shows auth_false.
		if (getUserData().getPersonAuthorized() != null) {
			if ("1".equals(getUserData().getPersonAuthorized().getAudioStatus())||"0".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
				iv_finance_person_auth.setBackgroundResource(R.drawable.authing);
			} else if ("2".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_finance_person_auth
						.setBackgroundResource(R.drawable.authorized);
			} else if ("-1".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_finance_person_auth
						.setBackgroundResource(R.drawable.auth_false);
			}
		} else {
			iv_finance_person_auth.setBackgroundResource(R.drawable.auth_nor);
		}

	}
}

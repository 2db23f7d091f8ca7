/*
 * Driver version of the personal page. It shows name and company plus two badges, one for personal
 * verification and one for vehicle verification. Taps are routed to the bank card, personal
 * verification and vehicle verification screens. onResume rereads everything from getUserData() on
 * each return, so a record created in one of the opened screens shows up without an explicit
 * reload. Both badges follow the same status rules and are decided independently of each other.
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

public class DriverPersonActivity extends BaseInteractActivity implements
		OnClickListener {

	private LinearLayout ll_driver_person_name;
	private LinearLayout ll_driver_person_company;
	private LinearLayout ll_driver_person_bankcard;
	private LinearLayout ll_driver_person_auth;
	private LinearLayout ll_driver_person_car_auth;

	private TextView tv_driver_person_name;
	private TextView tv_driver_person_company;
	private ImageView iv_driver_person_auth;
	private ImageView iv_driver_person_car_auth;

	public DriverPersonActivity() {
		super(R.layout.person_driver);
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
		// This row opens its screen unconditionally, unlike the two verification rows, which
		// branch on whether a record already exists.
		case R.id.ll_driver_person_bankcard:
			startActivity(MyBankCardActivity.class);
			break;
		case R.id.ll_driver_person_auth:
			if (getUserData().getPersonAuthorized() != null) {
				startActivity(AuthorCheckPersonActivity.class);
			} else {
				startActivity(AuthorPersonActivity.class);
			}
			break;
		case R.id.ll_driver_person_car_auth:
			// When a vehicle verification record is present, the existing record is shown; without
			// one, the certification form opens.
			if (getUserData().getCarAuthorizedVo() != null) {
				startActivity(MyVehicleCertificationActivity.class);
			} else {
				startActivity(VehicleCertificationActivity.class);
			}
			break;
		}
	}

	@Override
	protected void findView() {
		tv_title.setText("我");

		ll_driver_person_name = findViewById(R.id.ll_driver_person_name);
		ll_driver_person_company = findViewById(R.id.ll_driver_person_company);
		ll_driver_person_bankcard = findViewById(R.id.ll_driver_person_bankcard);
		ll_driver_person_auth = findViewById(R.id.ll_driver_person_auth);
		ll_driver_person_car_auth = findViewById(R.id.ll_driver_person_car_auth);

		tv_driver_person_name = findViewById(R.id.tv_driver_person_name);
		tv_driver_person_company = findViewById(R.id.tv_driver_person_company);
		iv_driver_person_auth = findViewById(R.id.iv_driver_person_auth);
		iv_driver_person_car_auth = findViewById(R.id.iv_driver_person_car_auth);

		ll_driver_person_name.setOnClickListener(this);
		ll_driver_person_company.setOnClickListener(this);
		ll_driver_person_bankcard.setOnClickListener(this);
		ll_driver_person_auth.setOnClickListener(this);
		ll_driver_person_car_auth.setOnClickListener(this);

	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Name and company are set on every resume, so values changed on other screens appear when
		// the user comes back.
		tv_driver_person_name.setText(getUserData().getName());
		tv_driver_person_company.setText(getUserData().getCompanyname());
		// Personal badge: status "0" or "1" selects authing, "2" selects authorized and "-1"
		// selects auth_false. Any other status leaves the previous background, and a missing
		// record shows auth_nor.
		if (getUserData().getPersonAuthorized() != null) {
			if ("1".equals(getUserData().getPersonAuthorized().getAudioStatus())||"0".equals(getUserData().getPersonAuthorized().getAudioStatus())) {
				iv_driver_person_auth.setBackgroundResource(R.drawable.authing);
			} else if ("2".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_driver_person_auth
						.setBackgroundResource(R.drawable.authorized);
			} else if ("-1".equals(getUserData().getPersonAuthorized()
					.getAudioStatus())) {
				iv_driver_person_auth
						.setBackgroundResource(R.drawable.auth_false);
			}
		} else {
			iv_driver_person_auth.setBackgroundResource(R.drawable.auth_nor);
		}

		// The vehicle badge reads getCarAuthorizedVo() with the same mapping. For example, a
		// vehicle record with status "2" sets authorized even while the personal record is still
		// "0".
		if (getUserData().getCarAuthorizedVo() != null) {
			if ("1".equals(getUserData().getCarAuthorizedVo().getAudioStatus())||"0".equals(getUserData().getCarAuthorizedVo().getAudioStatus())) {
				iv_driver_person_car_auth.setBackgroundResource(R.drawable.authing);
			} else if ("2".equals(getUserData().getCarAuthorizedVo()
					.getAudioStatus())) {
				iv_driver_person_car_auth
						.setBackgroundResource(R.drawable.authorized);
			} else if ("-1".equals(getUserData().getCarAuthorizedVo()
					.getAudioStatus())) {
				iv_driver_person_car_auth
						.setBackgroundResource(R.drawable.auth_false);
			}
		} else {
			iv_driver_person_car_auth.setBackgroundResource(R.drawable.auth_nor);
		}
	}
}

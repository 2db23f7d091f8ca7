/*
 * Collects five whole-star ratings and a free-text comment for one order and posts them in a
 * single request. Each rating bar's listener copies its whole-star value into a paired label, and
 * createComments later reads those labels rather than the bars, so the labels hold the ratings
 * between input and submission. The order id comes from the launching intent's "data" extra. A
 * successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Shipper's screen for rating a finished order on five aspects plus a free-text comment, posted
 * under request code INF_CREATECOMMENTS.
 */
public class ShipperPublishEvaluateActivity extends BaseInteractActivity implements View.OnClickListener {

	/**
	 * The five tv_rt_ labels each hold "1" to "5" or are empty, and they are the only place
	 * createComments reads ratings from; tv_textNum shows the comment length.
	 */
	private TextView tv_publish_confirm, tv_rt_truckTime, tv_rt_travelRate, tv_rt_returnFormRate, tv_rt_serviceAttitude,
			tv_rt_cargoSafety, tv_textNum;
	private RatingBar rt_truckTime, rt_travelRate, rt_returnFormRate, rt_serviceAttitude, rt_cargoSafety;
	private MyEditText et_commentContent;
	/**
	 * Order id taken from the intent extra "data" and sent unchanged as orderId; it stays null if
	 * the extra is missing.
	 */
	private String orderId;

	public ShipperPublishEvaluateActivity() {
		super(R.layout.shipper_publish_evaluate);
	}

	@Override
	public void onSuccess(BaseModel res) {
		// Only the comment request is handled here; replies with any other interface code are
		// ignored.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_CREATECOMMENTS:
			// The result has to be set before finish() for the calling screen to receive
			// RESULT_OK.
			setResult(RESULT_OK);
			finish();
			showToast("评价成功");
			break;
		}
	}

	@Override
	protected void getData() {
		orderId = getIntent().getStringExtra("data");
	}

	@Override
	protected void findView() {
		tv_title.setText("发表评价");

		tv_publish_confirm = findViewById(R.id.tv_publish_confirm);
		tv_publish_confirm.setOnClickListener(this);

		rt_truckTime = findViewById(R.id.rt_truckTime);
		// Each listener maps its bar's rating to its label; for example, 3.0 stars sets
		// tv_rt_truckTime to "3", which is later sent as inTimeRate "3".
		rt_truckTime.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast drops any fraction, so 3.5 stars shows "3". A rating under one star
				// empties the label, which createComments sends as "0".
				switch ((int) rating) {
				case 1:
					tv_rt_truckTime.setText("1");
					break;
				case 2:
					tv_rt_truckTime.setText("2");
					break;
				case 3:
					tv_rt_truckTime.setText("3");
					break;
				case 4:
					tv_rt_truckTime.setText("4");
					break;
				case 5:
					tv_rt_truckTime.setText("5");
					break;
				default:
					tv_rt_truckTime.setText("");
					break;
				}
			}
		});
		rt_travelRate = findViewById(R.id.rt_travelRate);
		// Same mapping as the truck-time bar; this label is sent as travelRate.
		rt_travelRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					tv_rt_travelRate.setText("1");
					break;
				case 2:
					tv_rt_travelRate.setText("2");
					break;
				case 3:
					tv_rt_travelRate.setText("3");
					break;
				case 4:
					tv_rt_travelRate.setText("4");
					break;
				case 5:
					tv_rt_travelRate.setText("5");
					break;
				default:
					tv_rt_travelRate.setText("");
					break;
				}
			}
		});
		rt_returnFormRate = findViewById(R.id.rt_returnFormRate);
		// Same mapping; this label is sent as backRate.
		rt_returnFormRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					tv_rt_returnFormRate.setText("1");
					break;
				case 2:
					tv_rt_returnFormRate.setText("2");
					break;
				case 3:
					tv_rt_returnFormRate.setText("3");
					break;
				case 4:
					tv_rt_returnFormRate.setText("4");
					break;
				case 5:
					tv_rt_returnFormRate.setText("5");
					break;
				default:
					tv_rt_returnFormRate.setText("");
					break;
				}
			}
		});
		rt_serviceAttitude = findViewById(R.id.rt_serviceAttitude);
		// Same mapping; this label is sent as serviceRate.
		rt_serviceAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					tv_rt_serviceAttitude.setText("1");
					break;
				case 2:
					tv_rt_serviceAttitude.setText("2");
					break;
				case 3:
					tv_rt_serviceAttitude.setText("3");
					break;
				case 4:
					tv_rt_serviceAttitude.setText("4");
					break;
				case 5:
					tv_rt_serviceAttitude.setText("5");
					break;
				default:
					tv_rt_serviceAttitude.setText("");
					break;
				}
			}
		});
		rt_cargoSafety = findViewById(R.id.rt_cargoSafety);
		// Same mapping; this label is sent as safeRate.
		rt_cargoSafety.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				switch ((int) rating) {
				case 1:
					tv_rt_cargoSafety.setText("1");
					break;
				case 2:
					tv_rt_cargoSafety.setText("2");
					break;
				case 3:
					tv_rt_cargoSafety.setText("3");
					break;
				case 4:
					tv_rt_cargoSafety.setText("4");
					break;
				case 5:
					tv_rt_cargoSafety.setText("5");
					break;
				default:
					tv_rt_cargoSafety.setText("");
					break;
				}
			}
		});

		// The labels are looked up only after the listeners above are attached. The listeners
		// touch a label only when a rating changes, so no rating may be set in code before this
		// point, or a listener would reach a null label.
		tv_rt_truckTime = findViewById(R.id.tv_rt_truckTime);
		tv_rt_travelRate = findViewById(R.id.tv_rt_travelRate);
		tv_rt_returnFormRate = findViewById(R.id.tv_rt_returnFormRate);
		tv_rt_serviceAttitude = findViewById(R.id.tv_rt_serviceAttitude);
		tv_rt_cargoSafety = findViewById(R.id.tv_rt_cargoSafety);

		tv_textNum = findViewById(R.id.tv_textNum);
		et_commentContent = findViewById(R.id.et_commentContent);
		// The counter only reports the length, so 37 characters shows "37/100"; it does not stop
		// input past 100.
		et_commentContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tv_textNum.setText(s.length() + "/100");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The publish button is the only view routed here; other ids fall through without action.
		case R.id.tv_publish_confirm:
			createComments();
			break;
		}
	}

	/**
	 * Builds the request from the user's id and token, the device signature, the order id, the
	 * comment text and the five labels, then runs it asynchronously, with the reply arriving in
	 * onSuccess. Nothing is validated first, so an empty comment or unrated aspects are sent as
	 * they stand.
	 */
	private void createComments() {
		// The reply is typed as BaseModel<Object> because onSuccess uses only its interface code.
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_CREATECOMMENTS, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());
		// The signature value is the device IMEI obtained through DeviceUtil.
		params.put("signature", DeviceUtil.getIMEI(ShipperPublishEvaluateActivity.this));
		params.put("token", getUserData().getToken());
		params.put("orderId", orderId);
		params.put("content", et_commentContent.getText().toString());
		// A filled label is parsed and turned back into text, so "4" becomes 4 and then "4"; an
		// empty label, meaning under one star, sends "0". The labels map to keys as follows: truck
		// time to inTimeRate, travel to travelRate, return form to backRate, service attitude to
		// serviceRate, and cargo safety to safeRate.
		if (!TextUtils.isEmpty(tv_rt_truckTime.getText().toString())) {
			params.put("inTimeRate", "" + Integer.valueOf(tv_rt_truckTime.getText().toString()));
		} else {
			params.put("inTimeRate", "0");
		}
		if (!TextUtils.isEmpty(tv_rt_travelRate.getText().toString())) {
			params.put("travelRate", "" + Integer.valueOf(tv_rt_travelRate.getText().toString()));
		} else {
			params.put("travelRate", "0");
		}
		if (!TextUtils.isEmpty(tv_rt_returnFormRate.getText().toString())) {
			params.put("backRate", "" + Integer.valueOf(tv_rt_returnFormRate.getText().toString()));
		} else {
			params.put("backRate", "0");
		}
		if (!TextUtils.isEmpty(tv_rt_serviceAttitude.getText().toString())) {
			params.put("serviceRate", "" + Integer.valueOf(tv_rt_serviceAttitude.getText().toString()));
		} else {
			params.put("serviceRate", "0");
		}
		if (!TextUtils.isEmpty(tv_rt_cargoSafety.getText().toString())) {
			params.put("safeRate", "" + Integer.valueOf(tv_rt_cargoSafety.getText().toString()));
		} else {
			params.put("safeRate", "0");
		}
		task.execute(params);
	}
}

/*
 * Lets a shipper confirm receipt of an order: the form is prefilled from a HashMap passed as the
 * "data" intent extra, an optional photo can be taken, and the confirm button checks weight and
 * distance before sending the sign request. getData must run before refreshView, because
 * refreshView copies the fields that getData reads from the map into the inputs. For the photo,
 * onActivityResult uploads the picked image, and onSuccess stores the returned server path in
 * photo, which signOrder later sends as signPhoto. When the sign request succeeds, onSuccess sets
 * RESULT_OK and finishes the screen.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.util.photoutil.AvatarHelper;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 货主签收
 */
public class ShipperSignInActivity extends BaseInteractActivity implements
		View.OnClickListener {
	private TextView tv_sign_comfirm;
	private ImageView iv_sign_photo;
	private MyEditText et_sign_bill_id, et_sign_weight, et_sign_distance,
			et_sign_name, et_sign_remark;
	private TextView tv_textNum;
	private AvatarHelper mAvatarHelper;
	/**
	 * The same request code is passed to createSelector and matched in onActivityResult, so the
	 * two must stay equal.
	 */
	private final int PHOTOCROP = 0;// 选取照片的请求码

	/**
	 * photo starts empty, so signing without uploading sends an empty signPhoto; the other fields
	 * stay null when the intent map lacks their key.
	 */
	private String orderId, billcode, shippername, bidweight, distance,
			photo = "";

	public ShipperSignInActivity() {
		super(R.layout.shipper_sign_in);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sign_photo:
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.tv_sign_comfirm:
			// The checks run in order and stop at the first failure. Double.valueOf is reached
			// only after isNumeric accepts the text, so the parse never sees an empty or
			// non-numeric string.
			if (TextUtils.isEmpty(et_sign_weight.getText().toString())) {
				showToast("请填写签收重量");
			} else if (!VerifyUtil.isNumeric(et_sign_weight.getText()
					.toString())) {
				showToast("重量最多输入8位整数+3位小数!");
			} else if (Double.valueOf(et_sign_weight.getText().toString()) >= 100000000) {
				showToast("重量最多输入8位整数+3位小数!");
			} else if (TextUtils.isEmpty(et_sign_distance.getText().toString())) {
				showToast("请填写实际运距");
			} else if (!VerifyUtil.isNumeric(et_sign_distance.getText()
					.toString())) {
				showToast("里程数最多输入8位整数+2位小数!");
			} else if (Double.valueOf(et_sign_distance.getText().toString()) >= 100000000) {
				showToast("里程数最多输入8位整数+2位小数!");
			} else {
				signOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		// Both tasks report to this one callback, so the interface code decides whether this is a
		// photo upload or a sign reply.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PHOTOUPLOAD:
			PictureUploadObj puObj = (PictureUploadObj) res.getObject();
			// The server returns a relative path; it is kept as is for signOrder and shown by
			// prefixing URL_FILE_HEAD.
			photo = puObj.getPicturePath();
			ImageLoader.getInstance().displayImage(
					InterfaceFinals.URL_FILE_HEAD + photo, iv_sign_photo, options);
			break;
		case InterfaceFinals.INF_SIGNORDER:
			setResult(RESULT_OK);
			finish();
			showToast("签收成功");
			break;
		}
	}

	@Override
	protected void getData() {
		mAvatarHelper = new AvatarHelper(this);
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) getIntent()
				.getSerializableExtra("data");
		orderId = map.get("id");
		billcode = map.get("billcode");
		shippername = map.get("shippername");
		bidweight = map.get("bidweight");
		distance = map.get("distance");
	}

	@Override
	protected void findView() {
		tv_title.setText("签收");
		tv_sign_comfirm = findViewById(R.id.tv_sign_comfirm);
		tv_sign_comfirm.setOnClickListener(this);
		iv_sign_photo = findViewById(R.id.iv_sign_photo);
		iv_sign_photo.setOnClickListener(this);
		et_sign_bill_id = findViewById(R.id.et_sign_bill_id);
		et_sign_weight = findViewById(R.id.et_sign_weight);
		et_sign_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This watcher only warns and never blocks typing; checkDecimal is given 3
				// decimals here and 2 for distance, matching the toast texts.
				if (s.toString().length() > 0) {
					if (VerifyUtil.isNumeric(s.toString())) {
						if (Double.valueOf(s.toString()) >= 100000000) {
							showToast("重量最多输入8位整数+3位小数!");
						}
					}
					VerifyUtil.checkDecimal(s.toString(), et_sign_weight, 3);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_sign_distance = findViewById(R.id.et_sign_distance);
		et_sign_distance.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					if (VerifyUtil.isNumeric(s.toString())) {
						if (Double.valueOf(s.toString()) >= 100000000) {
							showToast("里程数最多输入8位整数+2位小数!");
						}
					}
					VerifyUtil.checkDecimal(s.toString(), et_sign_distance, 2);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_sign_name = findViewById(R.id.et_sign_name);

		tv_textNum = findViewById(R.id.tv_textNum);
		et_sign_remark = findViewById(R.id.et_sign_remark);
		et_sign_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current length against 100, e.g. 37 characters gives "37/100".
				tv_textNum.setText(s.length() + "/100");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void refreshView() {
		et_sign_bill_id.setText(billcode);
		et_sign_name.setText(shippername);
		// setText fires the weight and distance watchers, so prefilled values get the same limit
		// checks as typed ones.
		et_sign_weight.setText(bidweight);
		et_sign_distance.setText(distance);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick is ignored; data is only read when the result is RESULT_OK.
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
	 * 签收货物
	 */
	private void signOrder() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t,
				InterfaceFinals.INF_SIGNORDER, false);
		HashMap<String, String> params = new HashMap<String, String>();
		// Each sign request carries the user id, the device IMEI as signature and the session
		// token alongside the order fields.
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		params.put("orderId", orderId);
		params.put("signPhoto", photo);
		params.put("signUser", et_sign_name.getText().toString());
		params.put("billCode", et_sign_bill_id.getText().toString());
		// Weight and distance are sent as the typed text, not as the parsed doubles used for
		// validation.
		params.put("signWeight", et_sign_weight.getText().toString());
		params.put("signDistance", et_sign_distance.getText().toString());
		params.put("signRemark", et_sign_remark.getText().toString());
		task.execute(params);
	}

	/**
	 * 上传签收照片
	 */
	private void photoUpload(String url) {
		Type t = new TypeToken<BaseModel<PictureUploadObj>>() {
		}.getType();
		BaseAsyncTask<PictureUploadObj> task = new BaseAsyncTask<PictureUploadObj>(
				this, t, InterfaceFinals.INF_PHOTOUPLOAD);
		HashMap<String, String> files = new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// The file goes under "photoFile" into folder "authorized". The reply comes back as
		// INF_PHOTOUPLOAD.
		files.put("photoFile", url);
		params.put("folderName", "authorized");
		task.execute(params, files);
	}
}

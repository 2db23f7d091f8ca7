/*
 * Runs the shipper's dispatch flow in two network steps. Tapping the photo opens AvatarHelper's
 * selector under request code PHOTOCROP, and its result arrives in onActivityResult, which uploads
 * the file. The upload reply stores the server path in photo and shows the picture. The confirm
 * button checks the photo, the bill number and the weight in turn before sendOrder posts them, and
 * that reply returns RESULT_OK and closes the screen. The photo field is the state shared between
 * the two steps: it stays empty, and sending stays blocked, until an upload succeeds.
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
 * Shipper's dispatch screen. A photo is uploaded first (INF_PHOTOUPLOAD), then the bill number,
 * weight and remark are posted (INF_SENDORDER).
 */
public class ShipperShipmentsActivity extends BaseInteractActivity implements View.OnClickListener {

	private TextView tv_shipments_comfirm, tv_textNum;
	private ImageView iv_shipments_photo;
	private MyEditText et_shipments_bill_id, et_shipments_weight, et_shipments_remark;
	private AvatarHelper mAvatarHelper;
	private String orderId;
	/**
	 * Empty until an upload succeeds, and the confirm check treats empty as no photo; each later
	 * upload replaces the previous path.
	 */
	private String photo = "";

	public ShipperShipmentsActivity() {
		super(R.layout.shipper_shipments);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click before either action runs.
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.iv_shipments_photo:
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.tv_shipments_comfirm:
			// Checks run in this order so Double.valueOf is reached only after isNumeric accepts
			// the text. The 100000000 bound rejects a ninth integer digit, so 99999999.999 passes.
			if (TextUtils.isEmpty(photo)) {
				showToast("请上传照片");
			} else if (TextUtils.isEmpty(et_shipments_bill_id.getText().toString())) {
				showToast("请填写单据编号");
			} else if (!VerifyUtil.isNumeric(et_shipments_weight.getText().toString())) {
				showToast("重量最多输入8位整数+3位小数!");
			} else if (Double.valueOf(et_shipments_weight.getText().toString()) >= 100000000) {
				showToast("重量最多输入8位整数+3位小数!");
			} else {
				sendOrder();
			}
			break;
		}
	}

	/**
	 * Request code passed to the selector and matched in onActivityResult; both places must use
	 * this same value.
	 */
	private final int PHOTOCROP = 0;

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PHOTOUPLOAD:
			PictureUploadObj puObj = (PictureUploadObj) res.getObject();
			// The stored path is relative: it is displayed with URL_FILE_HEAD prefixed but sent by
			// sendOrder exactly as returned.
			photo = puObj.getPicturePath();
			ImageLoader.getInstance().displayImage(InterfaceFinals.URL_FILE_HEAD + photo, iv_shipments_photo,
					options);
			break;
		case InterfaceFinals.INF_SENDORDER:
			setResult(RESULT_OK);
			finish();
			showToast("发货成功");
			break;
		}
	}

	@Override
	protected void getData() {
		mAvatarHelper = new AvatarHelper(this);
		orderId = getIntent().getStringExtra("data");
	}

	@Override
	protected void findView() {
		tv_title.setText("发货");

		tv_shipments_comfirm = findViewById(R.id.tv_shipments_comfirm);
		tv_shipments_comfirm.setOnClickListener(this);

		iv_shipments_photo = findViewById(R.id.iv_shipments_photo);
		iv_shipments_photo.setOnClickListener(this);

		et_shipments_bill_id = findViewById(R.id.et_shipments_bill_id);

		et_shipments_weight = findViewById(R.id.et_shipments_weight);

		// Warns while the user types. For example, "123456789" parses to 123456789, which is at
		// least 100000000, so a toast appears. The text is left as typed, which is why the confirm
		// check tests the bound again. Non-numeric text skips the bound check but still goes to
		// checkDecimal with a limit of 3.
		et_shipments_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					if (VerifyUtil.isNumeric(s.toString())) {
						if (Double.valueOf(s.toString()) >= 100000000) {
							showToast("重量最多输入8位整数+3位小数!");
						}
					}
					VerifyUtil.checkDecimal(s.toString(), et_shipments_weight, 3);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_textNum = findViewById(R.id.tv_textNum);
		et_shipments_remark = findViewById(R.id.et_shipments_remark);
		et_shipments_remark.addTextChangedListener(new TextWatcher() {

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed selection uploads nothing and leaves photo unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTOCROP:
				// The selector returns the chosen file's path in the "data-url" extra.
				String url = data.getStringExtra("data-url");
				photoUpload(url);
				break;
			}
		}
	}

	private void sendOrder() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_SENDORDER, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(ShipperShipmentsActivity.this));
		params.put("token", getUserData().getToken());
		params.put("orderId", orderId);
		params.put("sendPhoto", photo);
		params.put("billCode", et_shipments_bill_id.getText().toString());
		// Weight is sent as the raw text that passed the confirm checks, not as the parsed number.
		params.put("sendWeight", et_shipments_weight.getText().toString());
		params.put("sendRemark", et_shipments_remark.getText().toString());
		task.execute(params);
	}

	private void photoUpload(String url) {
		Type t = new TypeToken<BaseModel<PictureUploadObj>>() {
		}.getType();
		// The reply is typed as PictureUploadObj so that onSuccess can read the picture path from
		// it.
		BaseAsyncTask<PictureUploadObj> task = new BaseAsyncTask<PictureUploadObj>(this, t, InterfaceFinals.INF_PHOTOUPLOAD);
		HashMap<String, String> photos = new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// The file path goes in a separate map under photoFile, passed as the second execute
		// argument, while folderName travels with the ordinary parameters.
		photos.put("photoFile", url);
		params.put("folderName", "authorized");
		task.execute(params, photos);
	}
}

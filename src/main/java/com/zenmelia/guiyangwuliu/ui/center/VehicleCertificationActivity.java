/*
 * Collects a vehicle certification: plate number, truck type, length, load weight, an owns-car
 * toggle and four document photos, then submits them to the server. Clicks lead three ways: to
 * child activities for plate and weight, whose results return through onActivityResult; to
 * MyDialog pickers whose choice comes back through mHandler; or to AvatarHelper photo selection,
 * whose cropped image is uploaded. picType records which photo was tapped, so the upload reply in
 * onSuccess fills the matching path field. refreshView prefills everything from the user's stored
 * certification. checkAll must pass before saveCarAuthorized sends the form; on success
 * MyVehicleCertificationActivity is opened.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenmelia.guiyangwuliu.util.XmlParserHandler;
import com.zenmelia.guiyangwuliu.util.photoutil.AvatarHelper;
import com.zenmelia.guiyangwuliu.widget.MyDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * The anonymous mHandler below keeps a reference to the activity, and this annotation silences the
 * lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class VehicleCertificationActivity extends BaseInteractActivity
		implements View.OnClickListener {
	private TextView tv_car_number, tv_car_type, tv_car_length, tv_car_weight,
			tv_vehicle_certification_confirm;
	private LinearLayout ll_car_number, ll_car_type, ll_car_length,
			ll_car_weight;
	private ImageView iv_driving_licence_person, iv_driving_licence_car,
			iv_operation_prove, iv_car_head, iv_have_car;
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult to route the
	 * returned extra to the right TextView.
	 */
	private final int WEIGHTINDEX = 1222;
	private final int CARNUMBER = 1223;
	/**
	 * Server paths of the four uploaded photos, filled by onSuccess or by refreshView. An empty
	 * value means no photo yet, and checkAll rejects it.
	 */
	private String driving_licence_person = "", driving_licence_car = "",
			operation_prove = "", car_head = "";
	/**
	 * Slot the next upload reply fills: 0 driving_licence_person, 1 driving_licence_car, 2
	 * operation_prove, 3 car_head. It stays -1 until a photo is tapped, and then no slot matches
	 * in onSuccess.
	 */
	private int picType = -1;
	/**
	 * Request code handed to createSelector and expected back in onActivityResult, where it
	 * triggers the upload.
	 */
	private final int PHOTOCROP = 0;
	private AvatarHelper mAvatarHelper;
	/**
	 * Picker options, replaced in getData by lists parsed from asset XML. They stay empty if
	 * parsing fails.
	 */
	private ArrayList<String> carType = new ArrayList<String>();
	private ArrayList<String> carLength = new ArrayList<String>();

	public VehicleCertificationActivity() {
		super(R.layout.vehicle_certification);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(v);
		switch (v.getId()) {
		// The selected state is the inverse of car ownership in saveCarAuthorized: unselected
		// sends isownsCar "1", selected sends "2".
		case R.id.iv_have_car:
			if (iv_have_car.isSelected()) {
				iv_have_car.setSelected(false);
			} else {
				iv_have_car.setSelected(true);
			}
			break;
		case R.id.ll_car_number:
			startActivityForResult(CarNumberActivity.class, null, CARNUMBER);
			break;
		case R.id.ll_car_type:
			// The trailing 1 is the tag that mHandler's case 1 uses to put the choice into
			// tv_car_type; 2 below fills tv_car_length.
			MyDialog.showDialog(this, carType, "货车类型", mHandler, 1);
			break;
		case R.id.ll_car_length:
			MyDialog.showDialog(this, carLength, "货车车长", mHandler, 2);
			break;
		case R.id.ll_car_weight:
			startActivityForResult(CarWeightActivity.class, null, WEIGHTINDEX);
			break;
		case R.id.iv_driving_licence_person:
			// picType is set before the selector opens, because the upload reply carries no slot
			// of its own. If another photo is tapped before the reply arrives, the later choice
			// wins.
			picType = 0;
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.iv_driving_licence_car:
			picType = 1;
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.iv_operation_prove:
			picType = 2;
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.iv_car_head:
			picType = 3;
			mAvatarHelper.createSelector(PHOTOCROP);
			break;
		case R.id.tv_vehicle_certification_confirm:
			// checkAll shows a toast for the first missing field, so nothing is sent until all
			// eight values are present.
			if (checkAll()) {
				saveCarAuthorized();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(BaseModel res) {
		// Results are told apart by the code passed to BaseAsyncTask: INF_PHOTOUPLOAD from photoUpload,
		// INF_SAVECARAUTHORIZED from saveCarAuthorized.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_PHOTOUPLOAD:
			PictureUploadObj picture = (PictureUploadObj) res.getObject();
			// Tapping iv_operation_prove earlier set picType to 2, so this reply's path goes into
			// operation_prove. The image is then loaded from URL_FILE_HEAD plus that path.
			if (picType == 0) {
				driving_licence_person = picture.getPicturePath();
				ImageLoader.getInstance().displayImage(
						InterfaceFinals.URL_FILE_HEAD + driving_licence_person,
						iv_driving_licence_person, options);
			} else if (picType == 1) {
				driving_licence_car = picture.getPicturePath();
				ImageLoader.getInstance().displayImage(
						InterfaceFinals.URL_FILE_HEAD + driving_licence_car,
						iv_driving_licence_car, options);
			} else if (picType == 2) {
				operation_prove = picture.getPicturePath();
				ImageLoader.getInstance().displayImage(
						InterfaceFinals.URL_FILE_HEAD + operation_prove, iv_operation_prove,
						options);
			} else if (picType == 3) {
				car_head = picture.getPicturePath();
				ImageLoader.getInstance().displayImage(
						InterfaceFinals.URL_FILE_HEAD + car_head, iv_car_head,
						options);
			}
			break;
		case InterfaceFinals.INF_SAVECARAUTHORIZED:
			finish();
			showToast("您的认证已提交，我们会在1个工作日内对提交信息进行审核，请耐心等待，谢谢");
			// After submission the user lands on MyVehicleCertificationActivity instead of
			// returning here.
			startActivity(MyVehicleCertificationActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void getData() {
		// Must exist before any photo click, since onClick calls createSelector on it.
		mAvatarHelper = new AvatarHelper(this);
		// Flag 1 fills carType and flag 2 fills carLength, which are the lists the type and length
		// dialogs show.
		initDatas(1, "cartype_data.xml");
		initDatas(2, "carlength_data.xml");
	}

	@Override
	protected void findView() {
		tv_title.setText("货车认证");
		tv_car_weight = findViewById(R.id.tv_car_weight);
		tv_car_number = findViewById(R.id.tv_car_number);
		iv_have_car = findViewById(R.id.iv_have_car);
		iv_have_car.setOnClickListener(this);
		ll_car_type = findViewById(R.id.ll_car_type);
		ll_car_type.setOnClickListener(this);
		ll_car_length = findViewById(R.id.ll_car_length);
		ll_car_length.setOnClickListener(this);
		ll_car_weight = findViewById(R.id.ll_car_weight);
		ll_car_weight.setOnClickListener(this);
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
		tv_vehicle_certification_confirm = findViewById(R.id.tv_vehicle_certification_confirm);
		tv_vehicle_certification_confirm.setOnClickListener(this);
		ll_car_number = findViewById(R.id.ll_car_number);
		ll_car_number.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// Prefill runs only when the user already has a certification record; otherwise every
		// field starts empty.
		if (getUserData() != null && getUserData().getCarAuthorizedVo() != null) {
			tv_car_weight.setText(getUserData().getCarAuthorizedVo()
					.getCarSave());
			tv_car_number.setText(getUserData().getCarAuthorizedVo()
					.getCarNumber());
			tv_car_type.setText(getUserData().getCarAuthorizedVo().getCarType());
			tv_car_length.setText(getUserData().getCarAuthorizedVo()
					.getCarLength());
			// Uses the same mapping as saveCarAuthorized ("1" means unselected), so loading and
			// resubmitting keeps the toggle unchanged.
			if ("1".equals(getUserData().getCarAuthorizedVo().getIsownsCar())) {
				iv_have_car.setSelected(false);
			} else {
				iv_have_car.setSelected(true);
			}
			// Copying the stored paths lets a resubmission without new photos pass checkAll and
			// resend the old paths.
			driving_licence_person = getUserData().getCarAuthorizedVo()
					.getLicenseCode();
			driving_licence_car = getUserData().getCarAuthorizedVo()
					.getTravelIcon();
			operation_prove = getUserData().getCarAuthorizedVo()
					.getOperatingIcon();
			car_head = getUserData().getCarAuthorizedVo().getCarheadPhoto();
			ImageLoader.getInstance().displayImage(
					InterfaceFinals.URL_FILE_HEAD + getUserData().getCarAuthorizedVo().getLicenseCode(),
					iv_driving_licence_person, options);
			ImageLoader.getInstance().displayImage(
					InterfaceFinals.URL_FILE_HEAD + getUserData().getCarAuthorizedVo().getTravelIcon(),
					iv_driving_licence_car, options);
			ImageLoader.getInstance().displayImage(
					InterfaceFinals.URL_FILE_HEAD + getUserData().getCarAuthorizedVo().getOperatingIcon(),
					iv_operation_prove, options);
			ImageLoader.getInstance().displayImage(
					InterfaceFinals.URL_FILE_HEAD + getUserData().getCarAuthorizedVo().getCarheadPhoto(),
					iv_car_head, options);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child activity returns a code other than RESULT_OK and is ignored, so the
		// fields keep their previous text.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case PHOTOCROP:
				// The cropped image's local path arrives under "data-url" and is uploaded right
				// away. The server path comes back later in onSuccess.
				String url = data.getStringExtra("data-url");
				photoUpload(url);
				break;
			case WEIGHTINDEX:
				tv_car_weight.setText(data.getStringExtra("weight"));
				break;
			case CARNUMBER:
				tv_car_number.setText(data.getStringExtra("number"));
				break;
			default:
				break;
			}
	}

	private void photoUpload(String url) {
		Type t = new TypeToken<BaseModel<PictureUploadObj>>() {
		}.getType();
		BaseAsyncTask<PictureUploadObj> task = new BaseAsyncTask<PictureUploadObj>(
				this, t, InterfaceFinals.INF_PHOTOUPLOAD);
		HashMap<String, String> files = new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// The file goes under the "photoFile" field and is stored in the "authorized" folder.
		// INF_PHOTOUPLOAD routes the reply to onSuccess.
		files.put("photoFile", url);
		params.put("folderName", "authorized");
		task.execute(params, files);
	}

	private void saveCarAuthorized() {
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t,
				InterfaceFinals.INF_SAVECARAUTHORIZED, false);
		HashMap<String, String> params = new HashMap<String, String>();
		// The user is identified by tid, the device IMEI as signature, and the session token, as
		// in the file's other requests.
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		params.put("carNumber", tv_car_number.getText().toString());
		params.put("carType", tv_car_type.getText().toString());
		params.put("carLength", tv_car_length.getText().toString());
		// The weight shown in tv_car_weight is sent as carSave, the same field refreshView reads
		// it back from.
		params.put("carSave", tv_car_weight.getText().toString());
		params.put("travelIcon", driving_licence_car);
		params.put("operatingIcon", operation_prove);
		params.put("licenseCode", driving_licence_person);
		params.put("carheadPhoto", car_head);
		// Inverts the toggle: an unselected iv_have_car sends "1" and a selected one sends "2".
		if (!iv_have_car.isSelected()) {
			params.put("isownsCar", "1");
		} else {
			params.put("isownsCar", "2");
		}
		task.execute(params);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first empty one with its own toast. It
	 * returns true only when all four texts and all four photo paths are non-empty.
	 */
	private boolean checkAll() {
		boolean flag = false;
		if (TextUtils.isEmpty(tv_car_number.getText().toString())) {
			showToast("请填写车牌号");
		} else if (TextUtils.isEmpty(tv_car_type.getText().toString())) {
			showToast("请填写车型");
		} else if (TextUtils.isEmpty(tv_car_length.getText().toString())) {
			showToast("请填写车长");
		} else if (TextUtils.isEmpty(tv_car_weight.getText().toString())) {
			showToast("请填写车辆可载重量");
		} else if (TextUtils.isEmpty(driving_licence_person)) {
			showToast("请上传驾驶证");
		} else if (TextUtils.isEmpty(driving_licence_car)) {
			showToast("请上传行驶证");
		} else if (TextUtils.isEmpty(operation_prove)) {
			showToast("请上传运营证");
		} else if (TextUtils.isEmpty(car_head)) {
			showToast("请上传车头证");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Parses an asset XML file with XmlParserHandler and stores its list by flag. On an I/O or
	 * parser error the stack trace is printed and the target list keeps its previous contents.
	 */
	private void initDatas(int flag, String xmlName) {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open(xmlName);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// A flag other than 1 or 2 parses the file but discards the result.
			if (flag == 1) {
				carType = handler.getDataList();
			} else if (flag == 2) {
				carLength = handler.getDataList();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives picker choices: what 1 sets the truck type and what 2 sets the length, and any
	 * other what is ignored. String.valueOf turns a null obj into the text "null".
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_car_type.setText(String.valueOf(msg.obj));
				break;
			case 2:
				tv_car_length.setText(String.valueOf(msg.obj));
				break;
			}
		}
	};
}

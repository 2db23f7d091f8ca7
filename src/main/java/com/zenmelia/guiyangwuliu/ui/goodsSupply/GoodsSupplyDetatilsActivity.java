/*
 * Shows one goods supply entry fetched by id and lets the user place a bid on it. getData reads
 * the id from the intent extra "data" and starts findGoodsVoById. onSuccess then stores the
 * returned GoodsVo in mGoodsVo, refills the bid list behind the adapter and calls initData to fill
 * the views and show or hide sections by status. Tapping confirm validates the typed price and
 * calls goodsbiding, whose success reloads the entry through findGoodsVoById, so the screen always
 * redraws from a fresh server copy.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.BidDetailsAdapter;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.ui.order.OrderDetatilsActivity;
import com.zenmelia.guiyangwuliu.util.CommonUtils;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.widget.CustomMeasureHeightListView;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsSupplyDetatilsActivity extends BaseInteractActivity implements View.OnClickListener {
	private LinearLayout ll_gsd_bid_details_win, ll_isalreadybid, ll_isvg, ll_isshow;
	private LinearLayout ll_gsd_unit_price, ll_gsd_tatal_price;
	private TextView tv_gsd_order_datetime, tv_gsd_order_bid_status, tv_gsd_mileage, tv_gsd_total_weight, tv_gsd_unit_price, tv_gsd_tatal_price, tv_gsd_goods, tv_gsd_carlength, tv_gsd_cartype, tv_gsd_loading_time, tv_gsd_receipt_time, tv_gsd_remark, tv_gsd_bid_details_win_carnumber, tv_gsd_bid_details_win_credit_grade, tv_gsd_bid_details_win_bid_price, tv_gsd_details_win_grade_value_added, tv_gsd_details_win_bid_time;
	private MyEditText et_gsd_bid_price;
	/**
	 * Last entry returned by the lookup; null until the first response arrives, and both the bid
	 * and the check-order actions read it.
	 */
	private GoodsVo mGoodsVo;
	/**
	 * Backing list of the bid adapter; it is only changed in place, because the adapter holds this
	 * same instance.
	 */
	private ArrayList<BidVo> list;
	private BidDetailsAdapter adapter;
	private CustomMeasureHeightListView lv_list;
	private TextView tv_confirm_bid, tv_from, tv_fromaddress, tv_to, tv_toaddress, is_show1;
	private TextView tv_yes, tv_no;
	/**
	 * Id taken from the intent extra "data"; it is sent with both the lookup and the bid request.
	 */
	private String goodsId;

	public GoodsSupplyDetatilsActivity() {
		super(R.layout.act_goods_supply);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm_bid:
			// Validation runs in order: empty check, then numeric check, so Double.valueOf only
			// parses text that isNumeric accepted.
			if (isCarAuthorized()) {
				if (TextUtils.isEmpty(et_gsd_bid_price.getText().toString())) {
					showToast("请填写竞标价格");
				} else {
					if (VerifyUtil.isNumeric(et_gsd_bid_price.getText().toString())) {
						// The 100000000 limit allows at most 8 integer digits: 99999999.99 passes,
						// while 100000000 shows a toast and sends no request.
						if (Double.valueOf(et_gsd_bid_price.getText().toString()) >= (100000000d)) {
							showToast("价格最多输入8位整数+2位小数!");
							return;
						}
						// goodsbiding reads biddingMethod from mGoodsVo, so no bid goes out before
						// the entry has loaded.
						if (mGoodsVo != null) {
							goodsbiding();
						}
					} else {
						showToast("价格最多输入8位整数+2位小数!");
					}

				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		// These codes match the ones passed to BaseAsyncTask in findGoodsVoById and goodsbiding.
		case InterfaceFinals.INF_FINDGOODSVOBYID:
			mGoodsVo = (GoodsVo) res.getObject();
			// Clearing first keeps repeated loads, such as the reload after a successful bid, from
			// duplicating bids.
			list.clear();
			if (mGoodsVo != null && mGoodsVo.getBidlist() != null && mGoodsVo.getBidlist().size() > 0) {
				list.addAll(mGoodsVo.getBidlist());
				adapter.notifyDataSetChanged();
			}
			if (mGoodsVo != null) {
				initData();
			}
			break;
		case InterfaceFinals.INF_GOODSBIDING:
			showToast("投标成功");
			// Reloads the entry so the status, the already-bid flag and the bid list reflect the
			// new bid.
			findGoodsVoById();
			break;
		default:
			break;
		}
	}

	@Override
	protected void getData() {
		list = new ArrayList<BidVo>();
		goodsId = getIntent().getStringExtra("data");
		findGoodsVoById();
	}

	@Override
	protected void findView() {
		tv_title.setText("货源详情");
		tv_confirm_bid = findViewById(R.id.tv_confirm_bid);
		tv_confirm_bid.setOnClickListener(this);

		tv_from = findViewById(R.id.tv_from);
		tv_fromaddress = findViewById(R.id.tv_fromaddress);
		tv_to = findViewById(R.id.tv_to);
		tv_toaddress = findViewById(R.id.tv_toaddress);

		ll_gsd_unit_price = findViewById(R.id.ll_gsd_unit_price);
		ll_gsd_tatal_price = findViewById(R.id.ll_gsd_tatal_price);
		ll_isalreadybid = findViewById(R.id.ll_isalreadybid);
		ll_isvg = findViewById(R.id.ll_isvg);
		ll_isshow = findViewById(R.id.ll_isshow);
		tv_gsd_order_datetime = findViewById(R.id.tv_gsd_order_datetime);
		tv_gsd_order_bid_status = findViewById(R.id.tv_gsd_order_bid_status);
		tv_gsd_mileage = findViewById(R.id.tv_gsd_mileage);
		tv_gsd_total_weight = findViewById(R.id.tv_gsd_total_weight);
		tv_gsd_unit_price = findViewById(R.id.tv_gsd_unit_price);
		tv_gsd_tatal_price = findViewById(R.id.tv_gsd_tatal_price);
		tv_gsd_goods = findViewById(R.id.tv_gsd_goods);
		tv_gsd_carlength = findViewById(R.id.tv_gsd_carlength);
		tv_gsd_cartype = findViewById(R.id.tv_gsd_cartype);
		tv_gsd_loading_time = findViewById(R.id.tv_gsd_loading_time);
		tv_gsd_receipt_time = findViewById(R.id.tv_gsd_receipt_time);
		tv_gsd_remark = findViewById(R.id.tv_gsd_remark);
		is_show1 = findViewById(R.id.is_show1);
		tv_gsd_bid_details_win_carnumber = findViewById(R.id.tv_gsd_bid_details_win_carnumber);
		et_gsd_bid_price = findViewById(R.id.et_gsd_bid_price);
		tv_gsd_bid_details_win_credit_grade = findViewById(R.id.tv_gsd_bid_details_win_credit_grade);
		tv_gsd_bid_details_win_bid_price = findViewById(R.id.tv_gsd_bid_details_win_bid_price);
		tv_gsd_details_win_grade_value_added = findViewById(R.id.tv_gsd_details_win_grade_value_added);
		tv_gsd_details_win_bid_time = findViewById(R.id.tv_gsd_details_win_bid_time);

		tv_yes = findViewById(R.id.tv_yes);
		tv_no = findViewById(R.id.tv_no);

		et_gsd_bid_price.setSingleLine(true);
		// Checks the price live while typing, then passes the text to VerifyUtil.checkDecimal with
		// 2. The limit warning is only a toast and the text stays, so onClick checks the limit
		// again before sending.
		et_gsd_bid_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					if (VerifyUtil.isNumeric(s.toString())) {
						if (Double.valueOf(s.toString()) >= (100000000d)) {
							showToast("价格最多输入8位整数+2位小数!");
						}
					}
					VerifyUtil.checkDecimal(s.toString(), et_gsd_bid_price, 2);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ll_gsd_bid_details_win = findViewById(R.id.ll_gsd_bid_details_win);
		lv_list = findViewById(R.id.lv_list1);
		adapter = new BidDetailsAdapter(this, list);
		lv_list.setAdapter(adapter);
		// Every row's tv_check_order opens the order details for the entry's ordersId; position is
		// not used.
		adapter.setOnCustomListener(new OnCustomListener() {
			@Override
			public void onCustomerListener(View v, int position) {
				switch (v.getId()) {
				case R.id.tv_check_order:
					startActivity(OrderDetatilsActivity.class, mGoodsVo.getOrdersId());
					break;
				}
			}
		});
	}

	/**
	 * Fills the views from mGoodsVo and is called only when it is non-null. Both createTime values
	 * go through Long.valueOf, so they must be numeric strings.
	 */
	private void initData() {

		tv_gsd_order_datetime.setText(CommonUtils.getStrDate(Long.valueOf(mGoodsVo.getCreateTime()), CommonUtils.YYYYMMDDHHMMSS_SLASH));
		// A bidStatus outside 0 to 3 leaves the status text unchanged.
		if ("1".equals(mGoodsVo.getBidStatus())) {
			tv_gsd_order_bid_status.setText("竞标中");
		} else if ("2".equals(mGoodsVo.getBidStatus())) {
			tv_gsd_order_bid_status.setText("已完成");
		} else if ("3".equals(mGoodsVo.getBidStatus())) {
			tv_gsd_order_bid_status.setText("已关闭");
		} else if ("0".equals(mGoodsVo.getBidStatus())) {
			tv_gsd_order_bid_status.setText("待竞标");
		}
		tv_from.setText(mGoodsVo.getFromProvinceIdname() + mGoodsVo.getFromCityIdname() + mGoodsVo.getFromDistrictIdname());
		tv_fromaddress.setText(mGoodsVo.getFromAddress());
		tv_to.setText(mGoodsVo.getReceiveProvinceIdname() + mGoodsVo.getReceiveCityIdname() + mGoodsVo.getReceiveDistrictIdname());
		tv_toaddress.setText(mGoodsVo.getReceiveAddress());
		tv_gsd_mileage.setText(mGoodsVo.getMileage());
		tv_gsd_total_weight.setText(mGoodsVo.getWeight());
		// Only one price row is shown: an empty unit price switches the screen to the total price.
		if (TextUtils.isEmpty(mGoodsVo.getUnitPrice())) {
			ll_gsd_unit_price.setVisibility(View.GONE);
			ll_gsd_tatal_price.setVisibility(View.VISIBLE);
			tv_gsd_tatal_price.setText(mGoodsVo.getTotalPrice());
		} else {
			ll_gsd_unit_price.setVisibility(View.VISIBLE);
			ll_gsd_tatal_price.setVisibility(View.GONE);
			tv_gsd_unit_price.setText(mGoodsVo.getUnitPrice());
		}
		tv_gsd_goods.setText(mGoodsVo.getName());
		tv_gsd_carlength.setText(mGoodsVo.getCarLength());
		tv_gsd_cartype.setText(mGoodsVo.getCarType());
		tv_gsd_loading_time.setText(mGoodsVo.getCarTime());
		tv_gsd_receipt_time.setText(mGoodsVo.getConsingneeTime());
		tv_gsd_remark.setText(mGoodsVo.getRemark());

		// For status 2, ll_isvg and is_show1 are shown and ll_isshow is left as it was. Otherwise
		// isbidgoods "0" hides all three unless the status is 3, and any other value shows all
		// three.
		if ("2".equals(mGoodsVo.getBidStatus())) {//已完成
			ll_isvg.setVisibility(View.VISIBLE);
			is_show1.setVisibility(View.VISIBLE);
		} else {
			if("0".equals(mGoodsVo.getIsbidgoods())){
				is_show1.setVisibility(View.GONE);
				ll_isvg.setVisibility(View.GONE);
				ll_isshow.setVisibility(View.GONE);
				if("3".equals(mGoodsVo.getBidStatus())){//关闭
					ll_isshow.setVisibility(View.VISIBLE);
					is_show1.setVisibility(View.VISIBLE);
					ll_isvg.setVisibility(View.VISIBLE);
				}
				
			}else{
				ll_isshow.setVisibility(View.VISIBLE);
				is_show1.setVisibility(View.VISIBLE);
				ll_isvg.setVisibility(View.VISIBLE);
			}
		}
		if (mGoodsVo.getAtbid() == null) {// 中标信息为空，不显示
			ll_gsd_bid_details_win.setVisibility(View.GONE);
		} else {
			ll_gsd_bid_details_win.setVisibility(View.VISIBLE);
			// Car number and credit grade come from the entry itself; price, score and time come
			// from atbid.
			tv_gsd_bid_details_win_carnumber.setText(mGoodsVo.getCarNumber());
			tv_gsd_bid_details_win_credit_grade.setText(mGoodsVo.getTotalRate());
			tv_gsd_bid_details_win_bid_price.setText(mGoodsVo.getAtbid().getMyPrice());
			tv_gsd_details_win_grade_value_added.setText(mGoodsVo.getAtbid().getAvgscore());
			tv_gsd_details_win_bid_time.setText(CommonUtils.getStrDate(Long.valueOf(mGoodsVo.getAtbid().getCreateTime()), CommonUtils.YYYYMMDDHHMMSS));
		}

		// The bid form shows only when the status is not 0, 2 or 3 and isalreadybid is not 1.
		// Status 1 with isalreadybid 0 shows it; status 1 with 1 hides it. isalreadybid is
		// unboxed, so it must be non-null in that branch.
		if ("0".equals(mGoodsVo.getBidStatus()) || "2".equals(mGoodsVo.getBidStatus()) || "3".equals(mGoodsVo.getBidStatus())) {
			ll_isalreadybid.setVisibility(View.GONE);
		} else {
			if (mGoodsVo.getIsalreadybid().intValue() == 1) {
				ll_isalreadybid.setVisibility(View.GONE);
			} else {
				ll_isalreadybid.setVisibility(View.VISIBLE);
			}
		}

		if ("0".equals(mGoodsVo.getBidStatus()) || "1".equals(mGoodsVo.getBidStatus())) {// bidStatus竞标状态 0：待竞标
			// 1：竞标中 2：已完成 3：已关闭
			tv_yes.setVisibility(View.VISIBLE);
			tv_no.setVisibility(View.GONE);
		} else if ("3".equals(mGoodsVo.getBidStatus())) {
			tv_yes.setVisibility(View.GONE);
			tv_no.setVisibility(View.VISIBLE);
		} else {
			tv_yes.setVisibility(View.GONE);
			tv_no.setVisibility(View.GONE);
		}

	}

	@Override
	protected void refreshView() {

	}

	/**
	 * 按ID查询货源
	 */
	private void findGoodsVoById() {
		// The TypeToken passes the full generic type BaseModel<GoodsVo> to BaseAsyncTask, so the
		// response object is read as GoodsVo. The result comes back through onSuccess under
		// INF_FINDGOODSVOBYID.
		Type t = new TypeToken<BaseModel<GoodsVo>>() {
		}.getType();
		BaseAsyncTask<GoodsVo> task = new BaseAsyncTask<GoodsVo>(this, t, InterfaceFinals.INF_FINDGOODSVOBYID, false);
		HashMap<String, String> params = new HashMap<String, String>();
		// consumerId, signature (the device IMEI) and token come from the stored user and the
		// device; both requests send the same three.
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		params.put("goodsId", goodsId);
		task.execute(params);
	}

	/**
	 * 跑商投标
	 */
	private void goodsbiding() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		// This task sets a progress message. Its response object is never read, because onSuccess
		// reacts only to the code.
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_GOODSBIDING);
		task.setDialogMsg("正在投标...");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		params.put("goodsId", goodsId);
		// Sends the field text exactly as typed, after the checks in onClick.
		params.put("bidPrice", et_gsd_bid_price.getText().toString());
		params.put("biddingMethod", mGoodsVo.getBiddingMethod());
		task.execute(params);
	}
}

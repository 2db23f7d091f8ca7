/*
 * Shows one goods listing to the shipper who posted it, in two tabs: the goods details and the
 * bids placed on it. getData reads the goods id from the "data" intent extra and requests the
 * goods. onSuccess fills the detail views through initData and shows the delete action only when
 * the bid status is not "1". Selecting the second tab requests the bids, which refill the list
 * backing the adapter and set the footer's order link. Confirming the delete dialog sends a cancel
 * request, and its success returns RESULT_OK and closes the screen.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.ShipperGoodsBidAdapter;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.ui.order.OrderDetatilsActivity;
import com.zenmelia.guiyangwuliu.util.CommonUtils;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/***
 * 货主货源详情界面
 */

public class ShipperGoodsSupplyDetatilsActivity extends BaseInteractActivity implements View.OnClickListener {

    private LinearLayout ll_supply_goods_detatils, ll_bid_detatil, ll_sgsd_unit_price, ll_sgsd_total_price;
    private RelativeLayout rl_topbar1, rl_topbar2;
    private TextView tv_sgsd_issue_goods_time, tv_sgsd_bid_status, tv_sgsd_mileages, tv_sgsd_weight, tv_sgsd_unit_price, tv_sgsd_ratio, tv_sgsd_credit_grade, tv_sgsd_goods, tv_sgsd_carlength, tv_sgsd_cartype, tv_sgsd_start_bid_time,
            tv_sgsd_loading_time, tv_sgsd_expediter, tv_sgsd_expediter_phone, tv_sgsd_receipt_time, tv_sgsd_receipt_people, tv_sgsd_receipt_phone, tv_sgsd_remark, tv_from, tv_fromaddress, tv_to, tv_toaddress, tv_sgsd_total_price;
    private ListView lv_list;
    private View footView;
    private ShipperGoodsBidAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same object.
     */
    private ArrayList<BidVo> list;
    /**
     * Footer text under the bid list; it shows either a grey placeholder or a link to the order.
     */
    private TextView text_order;
    /**
     * Set from the goods response in onSuccess, then read by initData and cancleGoods.
     */
    private GoodsVo mGoodsVo;
    /**
     * Id from the intent extra; each of the three requests sends it, under the keys goodsId,
     * goodId and goodid in turn.
     */
    private String goodsId;
    private AlertDialog.Builder builder;

    /**
     * Passes the layout resource for this screen to BaseInteractActivity.
     */
    public ShipperGoodsSupplyDetatilsActivity() {
        super(R.layout.shipper_goods_supply_detatils);
    }


    @Override
    protected void getData() {
        list = new ArrayList<BidVo>();
        // goodsId must be read before findGoodsVoById, which puts it in the request.
        goodsId = getIntent().getStringExtra("data");
        findGoodsVoById();
    }

    @Override
    protected void findView() {
        tv_title.setText("货源详情");
        tv_right.setText("删除");
        // The delete action stays hidden until onSuccess knows the goods' bid status.
        tv_right.setVisibility(View.GONE);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_sgsd_issue_goods_time = findViewById(R.id.tv_sgsd_issue_goods_time);// 发货时间
        tv_sgsd_bid_status = findViewById(R.id.tv_sgsd_bid_status);// 竞标状态
        tv_sgsd_mileages = findViewById(R.id.tv_sgsd_mileage);// 公里数
        tv_sgsd_weight = findViewById(R.id.tv_sgsd_weight);// 重量
        tv_sgsd_unit_price = findViewById(R.id.tv_sgsd_unit_price); // 单价
        tv_sgsd_ratio = findViewById(R.id.tv_sgsd_ratio);// 手续费比例
        tv_sgsd_credit_grade = findViewById(R.id.tv_sgsd_credit_grade);// 信用等级
        tv_sgsd_goods = findViewById(R.id.tv_sgsd_goods);// 货物
        tv_sgsd_carlength = findViewById(R.id.tv_sgsd_carlength);// 车长
        tv_sgsd_cartype = findViewById(R.id.tv_sgsd_cartype);// 车型
        tv_sgsd_start_bid_time = findViewById(R.id.tv_sgsd_start_bid_time);// 开始竞标时间
        tv_sgsd_loading_time = findViewById(R.id.tv_sgsd_loading_time);// 装车时间
        tv_sgsd_expediter = findViewById(R.id.tv_sgsd_expediter);// 发运人
        tv_sgsd_expediter_phone = findViewById(R.id.tv_sgsd_expediter_phone);// 发运人电话
        tv_sgsd_receipt_time = findViewById(R.id.tv_sgsd_receipt_time);// 收货时间
        tv_sgsd_receipt_people = findViewById(R.id.tv_sgsd_receipt_people);// 收货人
        tv_sgsd_receipt_phone = findViewById(R.id.tv_sgsd_receipt_phone);// 收货人电话
        tv_sgsd_remark = findViewById(R.id.tv_sgsd_remark);// 备注
        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        // The details tab starts selected, matching the details panel shown by default.
        rl_topbar1.setSelected(true);
        ll_supply_goods_detatils = findViewById(R.id.ll_supply_goods_detatils);
        ll_bid_detatil = findViewById(R.id.ll_bid_detatil);
        lv_list = findViewById(R.id.lv_list);
        list = new ArrayList<BidVo>();
        tv_from = findViewById(R.id.tv_from);// 起始地
        tv_to = findViewById(R.id.tv_to);// 目的地
        tv_fromaddress = findViewById(R.id.tv_fromaddress);// 装货地址
        tv_toaddress = findViewById(R.id.tv_toaddress);// 卸货地址
        tv_sgsd_total_price = findViewById(R.id.tv_sgsd_total_price);// 总额
        ll_sgsd_unit_price = findViewById(R.id.ll_sgsd_unit_price);// 单价layout
        ll_sgsd_total_price = findViewById(R.id.ll_sgsd_total_price);// 总额layout

        adapter = new ShipperGoodsBidAdapter(this, list);

        // The footer is added before setAdapter; on Android versions before 4.4, ListView accepts
        // footers only before an adapter is set.
        footView = getLayoutInflater().inflate(R.layout.text_item, null);
        text_order = footView.findViewById(R.id.tv_clorder);
        lv_list.addFooterView(footView);
        lv_list.setAdapter(adapter);

    }

    /**
     * Nothing to do here; views are filled when results arrive in onSuccess.
     */
    @Override
    protected void refreshView() {

    }

    /**
     * Loads the goods by id; the result arrives in onSuccess under INF_FINDGOODSVOBYID.
     */
    private void findGoodsVoById() {
        // The anonymous TypeToken subclass keeps the generic type BaseModel<GoodsVo>, so Gson can
        // parse the nested payload into a GoodsVo.
        Type t = new TypeToken<BaseModel<GoodsVo>>() {
        }.getType();
        BaseAsyncTask<GoodsVo> task = new BaseAsyncTask<GoodsVo>(this, t, InterfaceFinals.INF_FINDGOODSVOBYID, false);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("goodsId", goodsId);

        task.execute(params);
    }

    /**
     * Sends the cancel request with the goods' remark, so it reads mGoodsVo; onSuccess makes the
     * delete button visible only after mGoodsVo is non-null. The INF_CANCLEGOODS response closes
     * the screen.
     */
    private void cancleGoods() {
        Type t = new TypeToken<BaseModel<GoodsVo>>() {
        }.getType();
        BaseAsyncTask<GoodsVo> task = new BaseAsyncTask<GoodsVo>(this, t, InterfaceFinals.INF_CANCLEGOODS, false);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("goodId", goodsId);
        params.put("remark", mGoodsVo.getRemark());

        task.execute(params);
    }

    /**
     * Loads the bids for this goods; the result arrives in onSuccess under
     * INF_FINDBIDBYGOODIDLIST along with an optional order id.
     */
    private void findBidByGoodIdList() { // 查竞价信息
        // The response payload is a list, so the token describes BaseModel<ArrayList<BidVo>>
        // rather than a single object.
        Type t = new TypeToken<BaseModel<ArrayList<BidVo>>>() {
        }.getType();
        BaseAsyncTask<ArrayList<BidVo>> task = new BaseAsyncTask<ArrayList<BidVo>>(this, t, InterfaceFinals.INF_FINDBIDBYGOODIDLIST, false);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("goodid", goodsId);
        task.execute(params);
    }

    @Override
    public void onSuccess(BaseModel res) {
        // The cases match the codes passed to BaseAsyncTask in findGoodsVoById, cancleGoods and
        // findBidByGoodIdList.
        switch (res.getInfCode()) {
        case InterfaceFinals.INF_FINDGOODSVOBYID:
            mGoodsVo = (GoodsVo) res.getObject();
            // With no payload, the detail views stay unfilled and the delete action stays hidden.
            if (mGoodsVo == null) {
                break;
            }
            initData();
            // Status "1", shown by initData as 竞标中, hides delete. Any other value shows it,
            // including one initData doesn't map; for example "0" (待竞标) shows delete.
            if ("1".equals(mGoodsVo.getBidStatus())) {
                tv_right.setVisibility(View.GONE);
                break;
            } else {
                tv_right.setVisibility(View.VISIBLE);
                break;
            }
        case InterfaceFinals.INF_CANCLEGOODS:
            showToast("删除成功");
            // RESULT_OK tells the calling screen that the goods were removed, before this screen
            // finishes.
            setResult(RESULT_OK);
            finish();
            break;
        case InterfaceFinals.INF_FINDBIDBYGOODIDLIST:
            ArrayList<BidVo> bidList = (ArrayList<BidVo>) res.getObject();
            // Each visit to the bids tab requests again; clearing first keeps the bids from
            // stacking up, and refilling in place keeps the adapter's reference valid.
            list.clear();
            list.addAll(bidList);

            // TextUtils.isEmpty is true for both null and "", so either gives the grey 暂无 text.
            if (TextUtils.isEmpty(res.getMap().getOrderid())) {
                text_order.setTextColor(Color.parseColor("#939393"));
                text_order.setText("暂无");
            } else {
                text_order.setTextColor(Color.parseColor("#2897d5"));
                text_order.setText("查看订单");
                // The id is copied into a final local so the anonymous listener can capture it.
                final String orderId = res.getMap().getOrderid();
                text_order.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(OrderDetatilsActivity.class, orderId);
                    }
                });

            }

            // The list was changed directly, so the adapter has to be told before the ListView
            // redraws.
            adapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

    private void initData() {
        // createTime must be a numeric string; Long.valueOf throws NumberFormatException
        // otherwise.
        tv_sgsd_issue_goods_time.setText(CommonUtils.getStrDate(Long.valueOf(mGoodsVo.getCreateTime()), CommonUtils.YYYYMMDDHHMMSS_CN)); // 发货时间

        // A status other than 0 to 3 leaves the label's text as it was.
        if ("1".equals(mGoodsVo.getBidStatus())) {
            tv_sgsd_bid_status.setText("竞标中");
        } else if ("2".equals(mGoodsVo.getBidStatus())) {
            tv_sgsd_bid_status.setText("已完成");
        } else if ("3".equals(mGoodsVo.getBidStatus())) {
            tv_sgsd_bid_status.setText("已关闭");
        } else if ("0".equals(mGoodsVo.getBidStatus())) {
            tv_sgsd_bid_status.setText("待竞标");
        }

        // Province, city and district names are joined with no separator.
        tv_from.setText(mGoodsVo.getFromProvinceIdname() + mGoodsVo.getFromCityIdname() + mGoodsVo.getFromDistrictIdname());// 发货地
        tv_fromaddress.setText(mGoodsVo.getFromAddress());// 装货地址

        tv_to.setText(mGoodsVo.getReceiveProvinceIdname() + mGoodsVo.getReceiveCityIdname() + mGoodsVo.getReceiveDistrictIdname());// 收货地
        tv_toaddress.setText(mGoodsVo.getReceiveAddress());// 卸货地址

        tv_sgsd_mileages.setText(mGoodsVo.getMileage());
        tv_sgsd_weight.setText(mGoodsVo.getWeight());

        // Only one price row shows, and a non-empty unit price wins. Example: unitPrice "" with
        // totalPrice "5000" hides the unit row and shows 5000 in the total row.
        if (TextUtils.isEmpty(mGoodsVo.getUnitPrice())) {
            ll_sgsd_unit_price.setVisibility(View.GONE);
            ll_sgsd_total_price.setVisibility(View.VISIBLE);
            tv_sgsd_total_price.setText(mGoodsVo.getTotalPrice());
        } else {
            ll_sgsd_unit_price.setVisibility(View.VISIBLE);
            ll_sgsd_total_price.setVisibility(View.GONE);
            tv_sgsd_unit_price.setText(mGoodsVo.getUnitPrice());
        }

        tv_sgsd_ratio.setText(mGoodsVo.getServicePrice());
        tv_sgsd_credit_grade.setText(mGoodsVo.getAchieveScore()); // 信用等级
        tv_sgsd_goods.setText(mGoodsVo.getName());
        tv_sgsd_carlength.setText(mGoodsVo.getCarLength());
        tv_sgsd_cartype.setText(mGoodsVo.getCarType());
        tv_sgsd_start_bid_time.setText(mGoodsVo.getBiddingTime()); // 开始投标时间
        tv_sgsd_loading_time.setText(mGoodsVo.getCarTime()); // 装车时间
        tv_sgsd_expediter.setText(mGoodsVo.getLoadingPerson());// 发运人
        tv_sgsd_expediter_phone.setText(mGoodsVo.getLoadingMobile());// 发运人电话
        tv_sgsd_receipt_time.setText(mGoodsVo.getConsingneeTime());// 收货时间
        tv_sgsd_receipt_people.setText(mGoodsVo.getConsingneePerson());
        tv_sgsd_receipt_phone.setText(mGoodsVo.getConsingneeMobile());
        tv_sgsd_remark.setText(mGoodsVo.getRemark());
    }

    @Override
    public void onClick(View v) {
        // The two top-bar tabs toggle their selected state and swap which panel is visible.
        switch (v.getId()) {
        case R.id.rl_topbar1:
            rl_topbar1.setSelected(true);
            rl_topbar2.setSelected(false);
            ll_supply_goods_detatils.setVisibility(View.VISIBLE);
            ll_bid_detatil.setVisibility(View.GONE);
            break;
        case R.id.rl_topbar2:
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(true);
            ll_supply_goods_detatils.setVisibility(View.GONE);
            ll_bid_detatil.setVisibility(View.VISIBLE);
            // The bid list is requested again on each switch to this tab, not cached.
            findBidByGoodIdList(); // 查询出价信息
            break;
        case R.id.tv_right:
            // Deleting goes through a confirmation dialog rather than calling cancleGoods
            // directly.
            showDialog();
            break;
        default:
            break;
        }
    }

    private void showDialog() {
        builder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled by back or outside taps, so only its two buttons close it.
        // The negative button has a null listener, so it just dismisses.
        builder.setTitle(null).setMessage("确定删除货单吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancleGoods();
            }
        }).setNegativeButton(R.string.cancel, null).setCancelable(false).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the dialog builder when the activity is destroyed.
        if (builder != null) {
            builder = null;
        }
    }

}

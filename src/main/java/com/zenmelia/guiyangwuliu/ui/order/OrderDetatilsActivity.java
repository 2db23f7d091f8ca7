/*
 * Shows one freight order across four switchable panels: general details, loading and sign-off,
 * settlement, and a list of GPS track points. The order id comes from the launching intent's
 * "data" extra, and getData sends it to the server. onSuccess routes each reply by its interface
 * code: an order reply is stored in mOrdersVo and copied into every panel by initDetatil, and a
 * GPS reply replaces the contents of the list behind the ListView adapter. The four top-bar tabs
 * in onClick keep exactly one tab selected and one panel visible, and the GPS tab sends a fresh
 * request on every tap.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.adapter.OrderGpsAdapter;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.GpsInfoVo;
import com.zenmelia.guiyangwuliu.obj.OrdersVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server replies arrive through onSuccess, and tab taps arrive through onClick, which findView
 * registers on each of the four top-bar layouts.
 */
public class OrderDetatilsActivity extends BaseInteractActivity
        implements View.OnClickListener {
    private LinearLayout ll_order_loading_receipt;// 装货签收
    /**
     * Tab headers. onClick keeps exactly one of them selected, and findView starts with rl_topbar1
     * selected.
     */
    private RelativeLayout rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4;// topbar
    /**
     * sv_order_detatil, ll_order_loading_receipt, ll_order_clearing and ll_gps are the four
     * content panels that onClick switches between.
     */
    private ScrollView sv_order_detatil;// 详细
    /**
     * ll_cancle is made visible only for an order whose status is "-1". Nothing in this class
     * hides it again.
     */
    private LinearLayout ll_order_clearing, ll_cancle;// 结算
    private TextView tv_details_order_number, tv_details_order_time,
            tv_details_order_status, tv_details_order_ownergoods,
            tv_details_order_ownergoods_phone, tv_details_order_driver,
            tv_details_order_driver_phone, tv_details_order_goods,
            tv_details_order_loadingtime, tv_details_order_expediter,
            tv_details_order_expediter_phone, tv_details_order_receipt_time,
            tv_details_order_receipt_people, tv_details_order_receipt_phone,
            tv_details_order_remark, tv_from, tv_to, tv_fromaddress,
            tv_toaddress, tv_cancleReason, tv_cancletime;// 订单详情
    private TextView tv_cartime, tv_billCode, tv_sendWeight, tv_sendRmark,
            tv_signDate, tv_billCode1, tv_signWeight, tv_signDistance,
            tv_signUser, tv_signRemark, tv_clearbidDistance, tv_clearbidWeight,
            tv_clearbidPrice, tv_cleartotalPrice, tv_clearservicePrice,
            tv_clearsendWeight, tv_clearsignDistance, tv_clearsignWeight,
            tv_cleartotalPrice1;// 装货签收和结算
    private ImageView iv_sendPhoto, iv_signPhoto;
    /**
     * These rows wrap the per-ton-per-kilometre rate and the total bid price. initDetatil hides
     * whichever one the order's bidding method does not use.
     */
    private LinearLayout ll_clearbidPrice, ll_cleartotalPrice;
    /**
     * The id is kept after getData so the GPS tab can repeat its request for the same order.
     */
    private String orderId;
    /**
     * Set only by an INF_FINDORDERBYID reply that carries an object. initDetatil reads every field
     * from it, so initDetatil must not run before that reply.
     */
    private OrdersVo mOrdersVo;
    /**
     * ll_bili is shown only when the logged-in user's role is 3 or 4, and hidden otherwise.
     */
    private LinearLayout ll_gps, ll_bili;
    private ListView lv_list;
    /**
     * This is the same list instance that findView hands to the adapter. onSuccess clears and
     * refills it in place instead of replacing it, so the adapter always reads the current points.
     */
    private ArrayList<GpsInfoVo> list;
    private OrderGpsAdapter adapter;// 绑定data
    /**
     * The ...1 views show the company and driver percentages, and the others show the matching
     * money amounts. All four are filled only for role 3 or 4.
     */
    private TextView tv_companyprice1, tv_personprice1, tv_companyprice,
            tv_personprice;

    public OrderDetatilsActivity() {
        super(R.layout.act_orderdetatils);
    }

    @Override
    protected void getData() {
        // getStringExtra returns null when the intent has no "data" extra. That null would then be
        // sent as orderId in both requests.
        orderId = getIntent().getStringExtra("data");
        // This call only starts the request. Nothing appears on screen until onSuccess handles the
        // reply.
        findOrderById(orderId);
    }

    @Override
    protected void findView() {
        // tv_title is inherited from the base activity and is not declared in this class.
        tv_title.setText("订单详情");
        // top bar
        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        // Only the tab highlight is set here. Which panel is visible at first is left to the
        // layout.
        rl_topbar1.setSelected(true);
        rl_topbar3 = findViewById(R.id.rl_topbar3);
        rl_topbar3.setOnClickListener(this);
        rl_topbar4 = findViewById(R.id.rl_topbar4);
        rl_topbar4.setOnClickListener(this);
        // 详情
        sv_order_detatil = this
                .findViewById(R.id.sv_order_detatil);
        // 装货签收
        ll_order_loading_receipt = this
                .findViewById(R.id.ll_order_loading_receipt);
        // 结 算
        ll_order_clearing = this
                .findViewById(R.id.ll_order_clearing);
        // 取消
        ll_cancle = this.findViewById(R.id.ll_cancle);
        // gps
        ll_gps = this.findViewById(R.id.ll_gps);
        // 详情
        tv_details_order_number = this
                .findViewById(R.id.tv_details_order_number);
        tv_details_order_time = this
                .findViewById(R.id.tv_details_order_time);
        tv_details_order_status = this
                .findViewById(R.id.tv_details_order_status);
        tv_details_order_ownergoods = this
                .findViewById(R.id.tv_details_order_ownergoods);
        tv_details_order_ownergoods_phone = this
                .findViewById(R.id.tv_details_order_ownergoods_phone);
        tv_details_order_driver = this
                .findViewById(R.id.tv_details_order_driver);
        tv_details_order_driver_phone = this
                .findViewById(R.id.tv_details_order_driver_phone);
        tv_details_order_goods = this
                .findViewById(R.id.tv_details_order_goods);
        tv_details_order_loadingtime = this
                .findViewById(R.id.tv_details_order_loadingtime);
        tv_details_order_expediter = this
                .findViewById(R.id.tv_details_order_expediter);
        tv_details_order_expediter_phone = this
                .findViewById(R.id.tv_details_order_expediter_phone);
        tv_details_order_receipt_time = this
                .findViewById(R.id.tv_details_order_receipt_time);
        tv_details_order_receipt_people = this
                .findViewById(R.id.tv_details_order_receipt_people);
        tv_details_order_receipt_phone = this
                .findViewById(R.id.tv_details_order_receipt_phone);
        tv_details_order_remark = this
                .findViewById(R.id.tv_details_order_remark);
        tv_from = this.findViewById(R.id.tv_from);
        tv_to = this.findViewById(R.id.tv_to);
        tv_fromaddress = this.findViewById(R.id.tv_fromaddress);
        tv_toaddress = this.findViewById(R.id.tv_toaddress);
        tv_cancleReason = this.findViewById(R.id.tv_cancleReason);
        tv_cancletime = this.findViewById(R.id.tv_cancletime);
        // 装货签收
        tv_cartime = this.findViewById(R.id.tv_cartime);
        tv_billCode = this.findViewById(R.id.tv_billCode);
        tv_sendWeight = this.findViewById(R.id.tv_sendWeight);
        iv_sendPhoto = this.findViewById(R.id.iv_sendPhoto);
        tv_sendRmark = this.findViewById(R.id.tv_sendRmark);
        tv_signDate = this.findViewById(R.id.tv_signDate);
        tv_billCode1 = this.findViewById(R.id.tv_billCode1);
        tv_signWeight = this.findViewById(R.id.tv_signWeight);
        tv_signDistance = this.findViewById(R.id.tv_signDistance);
        tv_signUser = this.findViewById(R.id.tv_signUser);
        iv_signPhoto = this.findViewById(R.id.iv_signPhoto);
        tv_signRemark = this.findViewById(R.id.tv_signRemark);
        // 结算
        tv_clearbidDistance = this
                .findViewById(R.id.tv_clearbidDistance);
        tv_clearbidWeight = this
                .findViewById(R.id.tv_clearbidWeight);
        tv_clearbidPrice = this.findViewById(R.id.tv_clearbidPrice);
        tv_cleartotalPrice = this
                .findViewById(R.id.tv_cleartotalPrice);
        ll_clearbidPrice = this
                .findViewById(R.id.ll_clearbidPrice);
        ll_cleartotalPrice = this
                .findViewById(R.id.ll_cleartotalPrice);
        tv_clearservicePrice = this
                .findViewById(R.id.tv_clearservicePrice);
        tv_clearsendWeight = this
                .findViewById(R.id.tv_clearsendWeight);
        tv_clearsignDistance = this
                .findViewById(R.id.tv_clearsignDistance);
        tv_clearsignWeight = this
                .findViewById(R.id.tv_clearsignWeight);
        tv_cleartotalPrice1 = this
                .findViewById(R.id.tv_cleartotalPrice1);

        ll_bili = this.findViewById(R.id.ll_bili);
        // 公司价格分配比例（%）
        tv_companyprice1 = this.findViewById(R.id.tv_companyprice1);
        // 个人价格分配比例（%）
        tv_personprice1 = this.findViewById(R.id.tv_personprice1);
        // 公司价格
        tv_companyprice = this.findViewById(R.id.tv_companyprice);
        // 个人价格
        tv_personprice = this.findViewById(R.id.tv_personprice);

        // gps
        list = new ArrayList<>();
        // The adapter is bound to an empty list. Rows appear only after the GPS tab is tapped and
        // its reply arrives.
        lv_list = findViewById(R.id.lv_list);
        adapter = new OrderGpsAdapter(this, list);
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void onClick(View v) {
        // Each case sets all four tab states and all four panel visibilities. The result therefore
        // never depends on which tab was active before.
        switch (v.getId()) {
            case R.id.rl_topbar1:
                rl_topbar1.setSelected(true);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(false);
                // 详情
                sv_order_detatil.setVisibility(View.VISIBLE);
                ll_order_loading_receipt.setVisibility(View.GONE);
                ll_order_clearing.setVisibility(View.GONE);
                ll_gps.setVisibility(View.GONE);
                break;
            case R.id.rl_topbar2:
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(true);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(false);
                // 装货签收
                sv_order_detatil.setVisibility(View.GONE);
                ll_order_loading_receipt.setVisibility(View.VISIBLE);
                ll_order_clearing.setVisibility(View.GONE);
                ll_gps.setVisibility(View.GONE);
                break;
            case R.id.rl_topbar3:
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(true);
                rl_topbar4.setSelected(false);
                // 结算
                sv_order_detatil.setVisibility(View.GONE);
                ll_order_loading_receipt.setVisibility(View.GONE);
                ll_order_clearing.setVisibility(View.VISIBLE);
                ll_gps.setVisibility(View.GONE);
                break;
            case R.id.rl_topbar4:
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(true);
                // gps
                sv_order_detatil.setVisibility(View.GONE);
                ll_order_loading_receipt.setVisibility(View.GONE);
                ll_order_clearing.setVisibility(View.GONE);
                ll_gps.setVisibility(View.VISIBLE);
                // The GPS request repeats on every tap of this tab. The previous points stay on
                // screen until the new reply replaces them.
                findOrderGPSInfo(orderId);
                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(BaseModel res) {
        // The interface code given to each BaseAsyncTask picks the branch. The result object is
        // cast to the type that the request's TypeToken declared, so a mismatch there would fail
        // at this cast.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDORDERBYID:
                mOrdersVo = (OrdersVo) res.getObject();
                // If the reply carries no order object, every view keeps the content it already
                // had.
                if (mOrdersVo != null) {
                    // 详情
                    initDetatil();
                }
                break;
            case InterfaceFinals.INF_FINDORDERGPSINFO:

                ArrayList<GpsInfoVo> gpsList = (ArrayList<GpsInfoVo>) res.getObject();
                // Clearing before addAll makes a repeat tap replace the track instead of appending
                // to it. For example, 5 old points followed by a reply of 7 gives 7 rows, not 12.
                list.clear();
                list.addAll(gpsList);
                // The adapter holds this same list, so it has to be told that the contents changed
                // before the ListView redraws.
                adapter.notifyDataSetChanged();

                break;
            default:
                break;
        }

    }

    /**
     * All three content panels are filled from mOrdersVo in one pass, so switching tabs later
     * needs no further request for the order itself.
     */
    private void initDetatil() {
        tv_details_order_number.setText(mOrdersVo.getOrderNumber());
        // Timestamps arrive as numeric strings and are parsed with Long.valueOf. Only emptiness is
        // checked first, so any non-numeric text would throw NumberFormatException.
        if (!TextUtils.isEmpty(mOrdersVo.getCreateTime())) {
            tv_details_order_time.setText(CommonUtils.getStrDate(
                    Long.valueOf(mOrdersVo.getCreateTime()),
                    CommonUtils.YYYYMMDDHHMM_CN));
        }
        // Status codes "1" to "4" each set a fixed label. "-1" also reveals the cancellation block
        // with its reason and time. Any other value, including null, leaves the status view
        // unchanged.
        if ("1".equals(mOrdersVo.getOrderStatus())) {
            tv_details_order_status.setText("未发货");
        } else if ("2".equals(mOrdersVo.getOrderStatus())) {
            tv_details_order_status.setText("已发货");
        } else if ("3".equals(mOrdersVo.getOrderStatus())) {
            tv_details_order_status.setText("已签收");
        } else if ("4".equals(mOrdersVo.getOrderStatus())) {
            tv_details_order_status.setText("已付款");
        } else if ("-1".equals(mOrdersVo.getOrderStatus())) {
            ll_cancle.setVisibility(View.VISIBLE);
            tv_cancleReason.setText(mOrdersVo.getCancleReason());
            if (!TextUtils.isEmpty(mOrdersVo.getCancleTime())) {
                tv_cancletime.setText(CommonUtils.getStrDate(
                        Long.valueOf(mOrdersVo.getCancleTime()),
                        CommonUtils.YYYYMMDDHHMM_CN));
            }
            tv_details_order_status.setText("已取消");
        }
        // The province, city and district names are joined with no separator, and the same applies
        // to the receiving side below.
        tv_from.setText(mOrdersVo.getFromProvinceName()
                + mOrdersVo.getFromCityName()
                + mOrdersVo.getFromDistrictName());
        tv_to.setText(mOrdersVo.getReceiveProvinceName()
                + mOrdersVo.getReceiveCityName()
                + mOrdersVo.getReceiveDistrictName());
        tv_fromaddress.setText(mOrdersVo.getFromAddress());
        tv_toaddress.setText(mOrdersVo.getReceiveAddress());
        tv_details_order_ownergoods.setText(mOrdersVo.getShippersName());
        tv_details_order_ownergoods_phone.setText(mOrdersVo.getShippersMobile());
        tv_details_order_driver.setText(mOrdersVo.getBearerName());
        tv_details_order_driver_phone.setText(mOrdersVo.getBearerMobile());
        tv_details_order_goods.setText(mOrdersVo.getName());
        tv_details_order_loadingtime.setText(mOrdersVo.getCarTime());
        tv_details_order_expediter.setText(mOrdersVo.getLoadingPerson());
        tv_details_order_expediter_phone.setText(mOrdersVo.getLoadingMobile());
        tv_details_order_receipt_time.setText(mOrdersVo.getConsingneeTime());
        tv_details_order_receipt_people.setText(mOrdersVo.getConsingneePerson());
        tv_details_order_receipt_phone.setText(mOrdersVo.getConsingneeMobile());
        tv_details_order_remark.setText(mOrdersVo.getRemark());

        // 装货签收
        if (!TextUtils.isEmpty(mOrdersVo.getSendDate())) {
            tv_cartime.setText(CommonUtils.getStrDate(
                    Long.valueOf(mOrdersVo.getSendDate()),
                    CommonUtils.YYYYMMDDHHMM_CN));
        }
        tv_billCode.setText(mOrdersVo.getBillCode());
        // A unit is appended only to a non-empty value, so a missing value shows blank instead of
        // a bare unit. For example, "12.5" becomes "12.5吨", while null or "" becomes "".
        if (!TextUtils.isEmpty(mOrdersVo.getSendWeight())) {
            tv_sendWeight.setText(mOrdersVo.getSendWeight() + "吨");
        } else {
            tv_sendWeight.setText("");
        }
        // The stored photo value is appended to URL_FILE_HEAD, and options comes from the base
        // class. Without a photo, the ImageView keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(mOrdersVo.getSendPhoto())) {
            ImageLoader.getInstance().displayImage(
                    InterfaceFinals.URL_FILE_HEAD
                            + mOrdersVo.getSendPhoto(), iv_sendPhoto, options);
        }
        if (!TextUtils.isEmpty(mOrdersVo.getSignDate())) {
            tv_signDate.setText(CommonUtils.getStrDate(
                    Long.valueOf(mOrdersVo.getSignDate()),
                    CommonUtils.YYYYMMDDHHMM_CN));
        }
        tv_sendRmark.setText(mOrdersVo.getSendRmark());
        // The same bill code also fills the second view on the sign-off side of this panel.
        tv_billCode1.setText(mOrdersVo.getBillCode());
        if (!TextUtils.isEmpty(mOrdersVo.getSignWeight())) {
            tv_signWeight.setText(mOrdersVo.getSignWeight() + "吨");
        } else {
            tv_signWeight.setText("");
        }
        if (!TextUtils.isEmpty(mOrdersVo.getSignDistance())) {
            tv_signDistance.setText(mOrdersVo.getSignDistance() + "公里");
        } else {
            tv_signDistance.setText("");
        }
        tv_signUser.setText(mOrdersVo.getSignUser());
        if (!TextUtils.isEmpty(mOrdersVo.getSignPhoto())) {
            ImageLoader.getInstance().displayImage(
                    InterfaceFinals.URL_FILE_HEAD
                            + mOrdersVo.getSignPhoto(), iv_signPhoto, options);
        }

        tv_signRemark.setText(mOrdersVo.getSignRemark());

        // 结算
        if (!TextUtils.isEmpty(mOrdersVo.getBidDistance())) {
            tv_clearbidDistance.setText(mOrdersVo.getBidDistance() + "公里");
        } else {
            tv_clearbidDistance.setText("");
        }
        if (!TextUtils.isEmpty(mOrdersVo.getBidWeight())) {
            tv_clearbidWeight.setText(mOrdersVo.getBidWeight() + "吨");
        } else {
            tv_clearbidWeight.setText("");
        }

        // These two rows were already looked up in findView, so the lookups here return the same
        // views again.
        ll_clearbidPrice = findViewById(R.id.ll_clearbidPrice);
        ll_cleartotalPrice = findViewById(R.id.ll_cleartotalPrice);
        // Bidding method "1" shows the per-ton-per-kilometre rate and hides the total row. Any
        // other value, including null, shows the total bid and hides the rate row instead. Neither
        // row is ever made visible again by this class.
        if ("1".equals(mOrdersVo.getBiddingMethod())) {
            tv_clearbidPrice.setText(mOrdersVo.getBidPrice() + "元/吨/公里");
            ll_cleartotalPrice.setVisibility(View.GONE);
        } else {
            tv_cleartotalPrice.setText(mOrdersVo.getTotalbidPrice() + "元");
            ll_clearbidPrice.setVisibility(View.GONE);
        }

        // The service price is shown exactly as received, with no unit appended.
        tv_clearservicePrice.setText(mOrdersVo.getServicePrice());
        if (!TextUtils.isEmpty(mOrdersVo.getSendWeight())) {
            tv_clearsendWeight.setText(mOrdersVo.getSendWeight() + "吨");
        } else {
            tv_clearsendWeight.setText("");
        }
        if (!TextUtils.isEmpty(mOrdersVo.getSignDistance())) {
            tv_clearsignDistance.setText(mOrdersVo.getSignDistance() + "公里");
        } else {
            tv_clearsignDistance.setText("");
        }
        if (!TextUtils.isEmpty(mOrdersVo.getSignWeight())) {
            tv_clearsignWeight.setText(mOrdersVo.getSignWeight() + "吨");
        } else {
            tv_clearsignWeight.setText("");
        }
        // Unlike the weights, the total price gets "元" appended with no emptiness check.
        tv_cleartotalPrice1.setText(mOrdersVo.getTotalPrice() + "元");

        // 角色为3或4时显示价格分配比例
        if (getUserData().getRole() == 3 || getUserData().getRole() == 4) {
            // The pattern "#0.00" always keeps at least one integer digit and exactly two
            // decimals, so 0.5 formats as "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            ll_bili.setVisibility(View.VISIBLE);
            tv_companyprice1.setText("货运公司（"
                    + df.format(100 - getUserData().getDriverIncomeratio())
                    + "%）:");
            tv_personprice1.setText("司机收入（"
                    + df.format(getUserData().getDriverIncomeratio()) + "%）:");
            // 公司收入; an order with no total price yet leaves both amounts blank.
            if (!TextUtils.isEmpty(mOrdersVo.getTotalPrice())) {
                // Double.valueOf would throw NumberFormatException on a non-numeric total price.
                // Only emptiness is checked just above.
                double companyprice = (Double.valueOf(mOrdersVo.getTotalPrice()))
                        * (100 - getUserData().getDriverIncomeratio()) / 100;
                tv_companyprice.setText(df.format(companyprice) + "元");
                double personprice = (Double.valueOf(mOrdersVo.getTotalPrice()))
                        * getUserData().getDriverIncomeratio() / 100;
                tv_personprice.setText(df.format(personprice) + "元");
            }
        } else {
            // For any other role the whole ratio block is hidden, and its four text views stay
            // unfilled.
            ll_bili.setVisibility(View.GONE);
        }
    }

    /**
     * 根据orderId查询订单详情
     */
    private void findOrderById(String orderId) {
        // The anonymous TypeToken subclass keeps the generic type so the response can be parsed
        // into BaseModel<OrdersVo>. onSuccess casts the result back to OrdersVo under
        // INF_FINDORDERBYID.
        Type t = new TypeToken<BaseModel<OrdersVo>>() {
        }.getType();
        // INF_FINDORDERBYID is what onSuccess uses to route this response to initDetatil.
        BaseAsyncTask<OrdersVo> task = new BaseAsyncTask<OrdersVo>(this, t,
                InterfaceFinals.INF_FINDORDERBYID, false);
        // Both requests send the same four keys. "signature" carries the device IMEI from
        // DeviceUtil, and consumerId and token come from the logged-in user data.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("orderId", orderId);
        // Once execute starts the request, the reply returns through onSuccess under
        // INF_FINDORDERBYID, and only then does initDetatil run.
        task.execute(params);
    }

    /**
     * Requests the GPS track points for the order. The response comes back under
     * INF_FINDORDERGPSINFO and refills the list bound to lv_list.
     */
    private void findOrderGPSInfo(String orderId) {
        // This type must match the ArrayList<GpsInfoVo> cast under INF_FINDORDERGPSINFO in
        // onSuccess.
        Type t = new TypeToken<BaseModel<ArrayList<GpsInfoVo>>>() {
        }.getType();
        // This task uses the three-argument constructor, whereas findOrderById also passes false
        // as a fourth argument.
        BaseAsyncTask<ArrayList<GpsInfoVo>> task = new BaseAsyncTask<ArrayList<GpsInfoVo>>(this, t,
                InterfaceFinals.INF_FINDORDERGPSINFO);
        // The parameters are identical to the order request's, so a change to authentication
        // fields needs to be made in both methods.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("orderId", orderId);
        task.execute(params);
    }

}

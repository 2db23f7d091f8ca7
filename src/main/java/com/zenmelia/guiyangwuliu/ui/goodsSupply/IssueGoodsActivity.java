/*
 * Collects the details of a goods shipment to publish and submits them as one form request.
 * Origin, destination and mileage come back from other screens through onActivityResult. List
 * choices and date-times come back from dialogs through mHandler, and the rest is typed into edit
 * fields. The chosen ids and the text shown in the TextViews act as the form's stored state, and
 * saveGoods reads them back directly. A confirm tap runs checkAll and, only if it passes,
 * saveGoods; onSuccess then closes the screen.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.util.DateUtil;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.util.XmlParserHandler;
import com.zenmelia.guiyangwuliu.widget.DateDialog;
import com.zenmelia.guiyangwuliu.widget.MyDialog;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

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
 * 发布货源
 */
public class IssueGoodsActivity extends BaseInteractActivity implements View.OnClickListener {

    private TextView tv_from, tv_to;//起始地,目的地
    /**
     * Request codes that onActivityResult uses to tell apart results from the area picker (origin
     * or destination) and the mileage screen, so the three values must stay distinct.
     */
    private final int FROMINDEX = 16221;
    private final int TOINDEX = 16222;
    private final int MILEAGEINDEX = 1224;
    /**
     * The province, city and district ids are what saveGoods sends. The name strings are only
     * joined for display, and checkAll only tests the province id to decide whether a place was
     * chosen.
     */
    private String frompid, fromcid, fromdid, frompstr, fromcstr, fromdstr; //起始地id, 起始地省, 市, 县
    private String topid, tocid, todid, topstr, tocstr, todstr;//目的地id, 目的地省, 市, 县
    private MyEditText et_fromaddress, et_toaddress, et_total_weight, et_tatal_price, et_unit_price, et_expediter, et_expediter_phone,
            et_receipt_people, et_receipt_phone, et_issue_goods_remark;//发货人地址, 送货地址，商品总重量，商品总金额
    private LinearLayout ll_from, ll_to, ll_ratio, ll_goods, ll_loading_time, ll_carlength, ll_cartype, ll_bid_time, ll_mileage, ll_unit_price, ll_total_price,
            ll_credit_grade, ll_receipt_time;
    private TextView tv_issue_confirm, tv_mileage;
    private TextView tv_textNum;
    private RadioButton rb_unit_price, rb_tatal_price;
    /**
     * These TextViews hold the values picked in dialogs and pickers, and their text is read back
     * as request values. Empty text is treated as "not chosen" in checkAll.
     */
    private TextView tv_bid_time, tv_ratio, tv_loading_time, tv_goods, tv_carlength, tv_cartype, tv_credit_grade, tv_receipt_time;

    /**
     * Filled from the launching intent's "data" extra in getData.
     */
    private GoodsVo goodsVo;

    public IssueGoodsActivity() {
        super(R.layout.act_issue_goods);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so it does not cover the screen, dialog or picker opened
        // below.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.ll_from://起始地
                startActivityForResult(TheAreaActivity.class, null, FROMINDEX);
                break;
            case R.id.ll_to://目的地
                startActivityForResult(TheAreaActivity.class, null, TOINDEX);
                break;
            case R.id.ll_mileage://里程数
                startActivityForResult(MileageActivity.class, null, MILEAGEINDEX);
                break;
            // The two price toggles use the selected state, not the checked state.
            // rb_unit_price.isSelected() is the single flag that refreshView, checkAll and
            // saveGoods read, so both buttons must always be set to opposite states together.
            case R.id.rb_unit_price://单价上限
                rb_tatal_price.setSelected(false);
                rb_unit_price.setSelected(true);
                ll_total_price.setVisibility(View.GONE);
                ll_unit_price.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_total_price://总价上限
                rb_tatal_price.setSelected(true);
                rb_unit_price.setSelected(false);
                ll_total_price.setVisibility(View.VISIBLE);
                ll_unit_price.setVisibility(View.GONE);
                break;
            case R.id.ll_ratio://服务价,运输价比例
                // The last argument is the message code mHandler receives with the chosen value: 1
                // for ratio, 2 for goods, 3 for car length, 4 for car type and 5 for credit grade.
                // Each code here must match a case in mHandler.
                MyDialog.showDialog(this, ratio, "服务价运输价比例", mHandler, 1);
                break;
            case R.id.ll_credit_grade: //信用服务评分
                MyDialog.showDialog(this, creditGrade, "信用服务评分", mHandler, 5);
                break;
            case R.id.ll_goods://货品
                MyDialog.showDialog(this, goods, "货品", mHandler, 2);
                break;
            case R.id.ll_carlength://车长
                MyDialog.showDialog(this, carLength, "所需车长", mHandler, 3);
                break;
            case R.id.ll_cartype://车型
                MyDialog.showDialog(this, carType, "货车类型", mHandler, 4);
                break;
            // Date-time pickers report with codes 6 to 8. checkAll parses the bid, loading and
            // receipt texts with the pattern "yyyy-MM-dd HH:mm", so the picked values are expected
            // in that form.
            case R.id.ll_bid_time://开始竞标时间
                DateDialog.showDateTimePicker(this, "开始竞标时间", mHandler, 6);
                break;
            case R.id.ll_loading_time://装货时间
                DateDialog.showDateTimePicker(this, "装货时间", mHandler, 7);
                break;
            case R.id.ll_receipt_time://收货时间
                DateDialog.showDateTimePicker(this, "收货时间", mHandler, 8);
                break;
            case R.id.tv_issue_confirm://发布货源
                // checkAll toasts the first field that fails and returns false, so nothing is sent
                // until every check passes.
                if (checkAll()) {
                    saveGoods();
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Only the save response is handled here; any other interface code is ignored.
        switch (res.getInfCode()) {
            // Removing the listener stops a second tap from publishing the same goods again before
            // finish() takes effect.
            case InterfaceFinals.INF_SAVEGOODS:
                tv_issue_confirm.setOnClickListener(null);
                showToast("发布成功");
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        // Reads the optional "data" extra, then fills the five option lists from XML assets. Flags
        // 1 to 5 select which list each file replaces.
        if (this.getIntent() != null) {
            goodsVo = (GoodsVo) this.getIntent().getSerializableExtra("data");
        }
        initDatas(1, "goodsname_data.xml");
        initDatas(2, "cartype_data.xml");
        initDatas(3, "carlength_data.xml");
        initDatas(4, "ratio_data.xml");
        initDatas(5, "creditgread_data.xml");
    }

    @Override
    protected void findView() {
        // tv_title is inherited from the base activity.
        tv_title.setText("发布货源");
        ll_mileage = findViewById(R.id.ll_mileage);
        ll_mileage.setOnClickListener(this);

        ll_from = findViewById(R.id.ll_from);
        ll_from.setOnClickListener(this);
        et_fromaddress = findViewById(R.id.et_fromaddress);
        tv_from = findViewById(R.id.tv_from);
        ll_to = findViewById(R.id.ll_to);
        ll_to.setOnClickListener(this);
        tv_to = findViewById(R.id.tv_to);
        et_toaddress = findViewById(R.id.et_toaddress);
        tv_mileage = findViewById(R.id.tv_mileage);

        tv_ratio = findViewById(R.id.tv_ratio);
        ll_ratio = findViewById(R.id.ll_ratio);
        ll_ratio.setOnClickListener(this);
        tv_goods = findViewById(R.id.tv_goods);
        ll_goods = findViewById(R.id.ll_goods);
        ll_goods.setOnClickListener(this);
        tv_carlength = findViewById(R.id.tv_carlength);
        ll_carlength = findViewById(R.id.ll_carlength);
        ll_carlength.setOnClickListener(this);
        tv_cartype = findViewById(R.id.tv_cartype);
        ll_cartype = findViewById(R.id.ll_cartype);
        ll_cartype.setOnClickListener(this);
        ll_bid_time = findViewById(R.id.ll_bid_time);
        ll_bid_time.setOnClickListener(this);
        tv_bid_time = findViewById(R.id.tv_bid_time);
        ll_loading_time = findViewById(R.id.ll_loading_time);
        ll_loading_time.setOnClickListener(this);
        tv_loading_time = findViewById(R.id.tv_loading_time);

        tv_credit_grade = findViewById(R.id.tv_credit_grade);
        ll_credit_grade = findViewById(R.id.ll_credit_grade);
        ll_credit_grade.setOnClickListener(this);

        tv_receipt_time = findViewById(R.id.tv_receipt_time);
        ll_receipt_time = findViewById(R.id.ll_receipt_time);
        ll_receipt_time.setOnClickListener(this);
        tv_issue_confirm = findViewById(R.id.tv_issue_confirm);
        tv_issue_confirm.setOnClickListener(this);
        rb_unit_price = findViewById(R.id.rb_unit_price);
        // Unit-price mode is the default, so a form submitted without touching the toggles sends
        // biddingMethod "1".
        rb_unit_price.setSelected(true);
        rb_unit_price.setOnClickListener(this);
        rb_tatal_price = findViewById(R.id.rb_total_price);
        rb_tatal_price.setOnClickListener(this);
        ll_unit_price = findViewById(R.id.ll_unit_price);
        ll_total_price = findViewById(R.id.ll_tatal_price);
        et_total_weight = findViewById(R.id.et_total_weight);
        // On each change to non-empty text, the watcher warns when the value is 10^8 or more, then
        // passes the text to checkDecimal with 3 allowed decimals. For example, "123456789" is
        // numeric and 123456789 ≥ 100000000, so the toast appears. The warning does not block
        // typing; checkAll enforces the limit at confirm.
        et_total_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 0) {
                    // isNumeric is tested first because Double.valueOf throws
                    // NumberFormatException on text such as "." or "1.2.3".
                    if (VerifyUtil.isNumeric(charSequence.toString())
                            && Double.valueOf(charSequence.toString()) >= 100000000) {
                        showToast("重量最多输入8位整数+3位小数!");
                    }
                    VerifyUtil.checkDecimal(charSequence.toString(), et_total_weight, 3);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_unit_price = findViewById(R.id.et_unit_price);
        // Same rule as the weight field, but checkDecimal is given 2 decimal places for prices.
        et_unit_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 0) {
                    if (VerifyUtil.isNumeric(charSequence.toString())
                            && Double.valueOf(charSequence.toString()) >= 100000000) {
                        showToast("价格最多输入8位整数+2位小数!");
                    }
                    VerifyUtil.checkDecimal(charSequence.toString(), et_unit_price, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_tatal_price = findViewById(R.id.et_tatal_price);
        // Same checks as the unit price, applied to the total price field.
        et_tatal_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 0) {
                    if (VerifyUtil.isNumeric(charSequence.toString())
                            && Double.valueOf(charSequence.toString()) >= 100000000) {
                        showToast("价格最多输入8位整数+2位小数!");
                    }
                    VerifyUtil.checkDecimal(charSequence.toString(), et_tatal_price, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_expediter = findViewById(R.id.et_expediter);
        et_expediter_phone = findViewById(R.id.et_expediter_phone);
        et_receipt_people = findViewById(R.id.et_receipt_people);
        et_receipt_phone = findViewById(R.id.et_receipt_phone);
        tv_textNum = findViewById(R.id.tv_textNum);
        et_issue_goods_remark = findViewById(R.id.et_issue_goods_remark);
        // Shows the live length as a counter, e.g. 37 characters gives "37/100". The watcher only
        // counts and does not cut the text.
        et_issue_goods_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                tv_textNum.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void refreshView() {
        // Brings the two price panels in line with the toggle state, using the same mapping as the
        // toggle clicks in onClick.
        if (rb_unit_price.isSelected()) {
            ll_unit_price.setVisibility(View.VISIBLE);
            ll_total_price.setVisibility(View.GONE);
        } else {
            ll_unit_price.setVisibility(View.GONE);
            ll_total_price.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the previous selection and its displayed text
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROMINDEX:
                    // Stores the returned ids for the request and shows the names joined by
                    // spaces, e.g. province, city and district as "A B C".
                    frompid = data.getStringExtra("provinceid");
                    fromcid = data.getStringExtra("cityid");
                    fromdid = data.getStringExtra("districtid");
                    frompstr = data.getStringExtra("province");
                    fromcstr = data.getStringExtra("city");
                    fromdstr = data.getStringExtra("district");
                    tv_from.setText(frompstr + " " + fromcstr + " " + fromdstr);
                    break;
                case TOINDEX:
                    topid = data.getStringExtra("provinceid");
                    tocid = data.getStringExtra("cityid");
                    todid = data.getStringExtra("districtid");
                    topstr = data.getStringExtra("province");
                    tocstr = data.getStringExtra("city");
                    todstr = data.getStringExtra("district");
                    tv_to.setText(topstr + " " + tocstr + " " + todstr);
                    break;
                case MILEAGEINDEX:
                    // The mileage text is shown as returned and is only checked for number form
                    // and size in checkAll.
                    tv_mileage.setText(data.getStringExtra("mileage"));
                    break;
            }
        }
    }

    /**
     * 保存发布货源
     */
    private void saveGoods() {
        // The anonymous TypeToken subclass keeps the generic type BaseModel<Object> at runtime so
        // Gson can parse the response into that type.
        Type t = new TypeToken<BaseModel<Object>>() {
        }.getType();
        BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_SAVEGOODS);
        task.setDialogMsg("正在发布...");
        HashMap<String, String> params = new HashMap<String, String>();
        // Identity fields: the consumer id and token come from the stored user data, and the
        // signature is the device IMEI.
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("fromProvinceId", frompid);
        params.put("fromCityId", fromcid);
        params.put("fromDistrictId", fromdid);
        params.put("fromAddress", et_fromaddress.getText().toString());
        params.put("receiveProvinceId", topid);
        params.put("receiveCityId", tocid);
        params.put("receiveDistrictId", todid);
        params.put("receiveAddress", et_toaddress.getText().toString());
        params.put("mileage", tv_mileage.getText().toString());
        params.put("weight", et_total_weight.getText().toString());
        // Only the price matching the active mode is sent, along with its biddingMethod code. Text
        // left in the hidden price field is not included.
        if (rb_unit_price.isSelected()) {
            params.put("unitPrice", et_unit_price.getText().toString());
            params.put("biddingMethod", "1");//竞标方式(1,标准单价；2,总价)
        } else {
            params.put("totalPrice", et_tatal_price.getText().toString());//总价上限
            params.put("biddingMethod", "2");//竞标方式(1,标准单价；2,总价)
        }
        // Picked values are sent exactly as displayed. achieveScore can be an empty string,
        // because checkAll requires it only for one ratio value.
        params.put("servicePrice", tv_ratio.getText().toString());//服务费
        params.put("achieveScore", tv_credit_grade.getText().toString());//信用服务评分
        params.put("name", tv_goods.getText().toString());//货品
        params.put("carLength", tv_carlength.getText().toString());//车长
        params.put("carType", tv_cartype.getText().toString());//车辆类型
        params.put("biddingTime", tv_bid_time.getText().toString());//开始竞标时间
        params.put("carTime", tv_loading_time.getText().toString());//装货时间
        params.put("loadingPerson", et_expediter.getText().toString());
        params.put("loadingMobile", et_expediter_phone.getText().toString());
        params.put("consingneeTime", tv_receipt_time.getText().toString());//收货时间
        params.put("consingneePerson", et_receipt_people.getText().toString());//收货人
        params.put("consingneeMobile", et_receipt_phone.getText().toString());//收货人电话
        params.put("remark", et_issue_goods_remark.getText().toString());
        task.execute(params);
    }

    /**
     * 验证上传数据
     */
    private boolean checkAll() {
        // Checks run top to bottom and stop at the first failure, so this order decides which
        // message the user sees when several fields are missing.
        if (TextUtils.isEmpty(frompid)) {
            showToast("请填写起始地");
            return false;
        }
        if (TextUtils.isEmpty(et_fromaddress.getText().toString())) {
            showToast("请填写起始地地址详情");
            return false;
        }

        if (TextUtils.isEmpty(topid)) {
            showToast("请填写目的地");
            return false;
        }
        if (TextUtils.isEmpty(et_toaddress.getText().toString())) {
            showToast("请填写目的地地址详情");
            return false;
        }

        if (TextUtils.isEmpty(tv_mileage.getText().toString())) {
            showToast("请填写里程数");
            return false;
        }

        // Mileage comes from another screen as free text, so it gets the same numeric test as the
        // typed fields before being parsed.
        if (!VerifyUtil.isNumeric(tv_mileage.getText().toString())) {
            showToast("里程数最多输入8位整数+2位小数!");
            return false;
        }

        // Double.valueOf throws NumberFormatException on text it cannot parse, so this must stay
        // after the isNumeric check above. The bound 100000000 is 10^8, so 99999999.99 passes and
        // 100000000 fails, which allows at most 8 integer digits.
        if (Double.valueOf(tv_mileage.getText().toString()) >= 100000000) {
            showToast("里程数最多输入8位整数+2位小数!");
            return false;
        }

        // Weight repeats the three-step pattern: not empty, numeric, then below 10^8.
        if (TextUtils.isEmpty(et_total_weight.getText().toString())) {
            showToast("请填写重量");
            return false;
        }
        if (!VerifyUtil.isNumeric(et_total_weight.getText().toString())) {
            showToast("重量最多输入8位整数+3位小数!");
            return false;
        }

        if (Double.valueOf(et_total_weight.getText().toString()) >= 100000000) {
            showToast("重量最多输入8位整数+3位小数!");
            return false;
        }

        // Only the price field of the active mode is validated, matching what saveGoods sends.
        if (rb_unit_price.isSelected()) {
            if (TextUtils.isEmpty(et_unit_price.getText().toString())) {
                showToast("请填写单价上限");
                return false;
            }
            if (!VerifyUtil.isNumeric(et_unit_price.getText().toString())) {
                showToast("价格最多输入8位整数+2位小数!");
                return false;
            }

            if (Double.valueOf(et_unit_price.getText().toString()) >= 100000000) {
                showToast("价格最多输入8位整数+2位小数!");
                return false;
            }

        } else {
            if (TextUtils.isEmpty(et_tatal_price.getText().toString())) {
                showToast("请填写总价上限");
                return false;
            }
            if (!VerifyUtil.isNumeric(et_tatal_price.getText().toString())) {
                showToast("价格最多输入8位整数+2位小数!");
                return false;
            }

            if (Double.valueOf(et_tatal_price.getText().toString()) >= 100000000) {
                showToast("价格最多输入8位整数+2位小数!");
                return false;
            }
        }

        if (TextUtils.isEmpty(tv_ratio.getText().toString())) {
            showToast("请选择服务价,运输价比例");
            return false;
        }

        // A credit grade is required only when the ratio text is exactly "0:10". For every other
        // ratio it may stay empty.
        if ("0:10".equals(tv_ratio.getText().toString())
                && TextUtils.isEmpty(tv_credit_grade.getText().toString())) {
            showToast("请选择司机需达到的信用服务评分");
            return false;
        }

        if (TextUtils.isEmpty(tv_goods.getText().toString())) {
            showToast("请选择货品名称");
            return false;
        }

        if (TextUtils.isEmpty(tv_carlength.getText().toString())) {
            showToast("请选择车长");
            return false;
        }

        if (TextUtils.isEmpty(tv_cartype.getText().toString())) {
            showToast("请选择车辆类型");
            return false;
        }

        if (TextUtils.isEmpty(tv_bid_time.getText().toString())) {
            showToast("请选择竞标时间");
            return false;
        }

        // The bid start must not be earlier than the moment of the confirm tap. For example, a bid
        // time of 10:00 checked at 10:05 fails, while a time equal to now passes because the test
        // uses a strict greater-than.
        if (System.currentTimeMillis() > DateUtil.getTimeMillis(
                tv_bid_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
            showToast("开始竞标时间必须大于当前时间");
            return false;
        }
        // Loading and receipt times are optional here. They are compared only when both are
        // filled, and equal times pass because only receipt earlier than loading is rejected.
        if (!TextUtils.isEmpty(tv_receipt_time.getText().toString()) && !TextUtils.isEmpty(tv_loading_time.getText().toString()) &&
                DateUtil.getTimeMillis(tv_receipt_time.getText().toString(), "yyyy-MM-dd HH:mm") < DateUtil.getTimeMillis(
                        tv_loading_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
            showToast("收货时间必须大于装货时间");
            return false;
        }
        return true;
    }

    /**
     * Option lists start empty and are replaced wholesale by initDatas. If an asset fails to load,
     * its list stays empty for the dialog.
     */
    private ArrayList<String> goods = new ArrayList<String>();
    private ArrayList<String> carType = new ArrayList<String>();
    private ArrayList<String> carLength = new ArrayList<String>();
    private ArrayList<String> ratio = new ArrayList<String>();
    private ArrayList<String> creditGrade = new ArrayList<String>();

    /**
     * 读取XML文件
     */
    private void initDatas(int flag, String path) {
        // Opens the named asset and parses it with a SAX parser into XmlParserHandler, whose data
        // list then becomes the list chosen by flag.
        AssetManager asset = getAssets(); // 获得assets资源管理器
        // 打开assets目录中的xml文件
        try {
            InputStream input = asset.open(path);
            // 实例化SAXParserFactory对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 从SAX工厂实例中获得SAX解析器
            SAXParser parser = spf.newSAXParser();
            // 实例化数据处理器
            XmlParserHandler handler = new XmlParserHandler();
            // 解析输入流 得到数据
            parser.parse(input, handler);
            input.close();
            // Flags 1 to 5 map to goods, car type, car length, ratio and credit grade. Any other
            // flag parses the file but keeps no result.
            if (flag == 1) {
                goods = handler.getDataList();
            } else if (flag == 2) {
                carType = handler.getDataList();
            } else if (flag == 3) {
                carLength = handler.getDataList();
            } else if (flag == 4) {
                ratio = handler.getDataList();
            } else if (flag == 5) {
                creditGrade = handler.getDataList();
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
     * Receives the chosen values from MyDialog and DateDialog on the main thread. msg.what picks
     * the TextView using the codes passed in onClick, and msg.obj is converted with String.valueOf
     * before display.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 服务费比例
                    tv_ratio.setText(String.valueOf(msg.obj));
                    break;
                case 2: // 货品
                    tv_goods.setText(String.valueOf(msg.obj));
                    break;
                case 3: // 所需车长
                    tv_carlength.setText(String.valueOf(msg.obj));
                    break;
                case 4: // 货车类型
                    tv_cartype.setText(String.valueOf(msg.obj));
                    break;
                case 5: // 信用服务评分
                    tv_credit_grade.setText(String.valueOf(msg.obj));
                    break;
                case 6: // 选择开始竞标时间
                    tv_bid_time.setText(String.valueOf(msg.obj));
                    break;
                case 7: // 选择装货时间
                    tv_loading_time.setText(String.valueOf(msg.obj));
                    break;
                case 8: // 收货时间
                    tv_receipt_time.setText(String.valueOf(msg.obj));
                    break;
            }
        }

        ;
    };
}

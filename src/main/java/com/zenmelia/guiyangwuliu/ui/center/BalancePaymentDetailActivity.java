/*
 * Lists the user's income and expense records in pages of ten, filtered by start date, end date
 * and income or expense type. The top-bar rows open pickers that report back through mHandler with
 * what 1, 2 or 3, and each change resets page to 0 and reloads. Pulling down reloads page 0 and
 * pulling up requests the next page. onSuccess replaces or appends rows depending on page. list is
 * the adapter's backing list, assigned only in findView and changed in place afterwards.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.BalancePaymentAdapter;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.BilldetailVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.DateDialog;
import com.zenmelia.guiyangwuliu.widget.MyDialog;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @描述 收支明细
 */
public class BalancePaymentDetailActivity extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * The three top-bar rows for start date, end date and type; only these carry click listeners.
     */
    private LinearLayout ll_topbar1, ll_topbar2, ll_topbar3;
    private ImageView iv_check_start_date, iv_check_end_date, iv_check_payment_type;
    private TextView tv_title_start_date, tv_title_end_date, tv_title_payment_type;

    private PullToRefreshView lv_pull;
    private ListView lv_list;
    /**
     * Backing list shared with the adapter, so onSuccess changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<BilldetailVo> list;
    private BalancePaymentAdapter adapter;
    /**
     * Zero-based page index sent as nextPage; starts at 0 as an int field.
     */
    private int page;
    /**
     * Filter values sent with every request; each stays null until first chosen, and the dates
     * hold whatever string the date dialog posts.
     */
    private String begindate, enddate, type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar1:
                // The fourth argument is the message code the picker posts to mHandler: 2 for the
                // start date here and 3 for the end date below, matching the cases in
                // handleMessage.
                DateDialog.showDateTimePicker(this, 4, mHandler, 2, 1949, 9999);
                break;
            case R.id.ll_topbar2:
                DateDialog.showDateTimePicker(this, 4, mHandler, 3, 1949, 9999);
                break;
            case R.id.ll_topbar3:
                ArrayList<String> paymentType = new ArrayList<String>();
                paymentType.add("收入");
                paymentType.add("支出");
                // The chosen label comes back to mHandler as message 1 with the text as obj. The
                // handler compares that text, not its position in this list.
                MyDialog.showDialog(this, paymentType, "收支类型", mHandler, 1);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDBILLDETAILLIST:
                // Page 0 replaces the rows; a later page is appended to them.
                ArrayList<BilldetailVo> bills = (ArrayList<BilldetailVo>) res.getObject();
                // A null result still clears the rows when page is 0, and adds nothing on later
                // pages.
                if (page == 0) {
                    list.clear();
                }
                if (bills != null) {
                    list.addAll(bills);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public BalancePaymentDetailActivity() {
        super(R.layout.balance_payment_detail);
    }

    @Override
    protected void getData() {
        findBilldetailList();
    }

    @Override
    protected void findView() {
        tv_title.setText("收支明细");
        ll_topbar1 = findViewById(R.id.ll_topbar1);
        ll_topbar1.setOnClickListener(this);
        ll_topbar2 = findViewById(R.id.ll_topbar2);
        ll_topbar2.setOnClickListener(this);
        ll_topbar3 = findViewById(R.id.ll_topbar3);
        ll_topbar3.setOnClickListener(this);
        tv_title_start_date = findViewById(R.id.tv_title_start_date);

        tv_title_end_date = findViewById(R.id.tv_title_end_date);
        tv_title_payment_type = findViewById(R.id.tv_title_payment_type);

        lv_pull = findViewById(R.id.lv_pull);
        lv_pull.setOnFooterRefreshListener(this);
        lv_pull.setOnHeaderRefreshListener(this);
        lv_list = findViewById(R.id.lv_list);
        list = new ArrayList<BilldetailVo>();
        adapter = new BalancePaymentAdapter(this, list);
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void refreshView() {

    }

    /**
     * Paging moves the page counter, closes the refresh indicator and loads that page, which
     * onSuccess appends.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        lv_pull.onFooterRefreshComplete();
        // Example: after two pulls up on a freshly opened screen, page is 2 and the request asks
        // for nextPage "2" with pageSize "10". The counter moves even if that page comes back
        // empty.
        page++;
        findBilldetailList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets the counter to 0, its value when the screen opens, and reloads the rows.
        lv_pull.onHeaderRefreshComplete();
        page = 0;
        findBilldetailList();
    }

    /**
     * Every filter change stores its value, updates the label in the top bar, and reloads the list
     * from page 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Resetting before the switch means every message zeroes the page, though only what 1,
            // 2 and 3 trigger a reload.
            page = 0;
            switch (msg.what) {
                case 1:
                    // Example: choosing "收入" sends type "2", while "支出" or any other text sends
                    // "1".
                    if ("收入".equals(String.valueOf(msg.obj))) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    tv_title_payment_type.setText(String.valueOf(msg.obj));
                    findBilldetailList();
                    break;
                case 2:
                    begindate = String.valueOf(msg.obj);
                    tv_title_start_date.setText(String.valueOf(msg.obj));
                    findBilldetailList();
                    break;
                case 3:
                    enddate = String.valueOf(msg.obj);
                    tv_title_end_date.setText(String.valueOf(msg.obj));
                    findBilldetailList();
                    break;
            }
        }
    };

    /**
     * 查询收支明细列表
     */
    private void findBilldetailList() {
        // Requests one page of ten records under INF_FINDBILLDETAILLIST. A filter that was never chosen is sent
        // as a null value, and page starts at 0.
        Type t = new TypeToken<BaseModel<ArrayList<BilldetailVo>>>() {
        }.getType();
        BaseAsyncTask<ArrayList<BilldetailVo>> task = new BaseAsyncTask<ArrayList<BilldetailVo>>(this, t, InterfaceFinals.INF_FINDBILLDETAILLIST, false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("nextPage", page + "");
        params.put("pageSize", "10");
        params.put("type", type);
        params.put("begindate", begindate);
        params.put("enddate", enddate);
        task.execute(params);
    }
}

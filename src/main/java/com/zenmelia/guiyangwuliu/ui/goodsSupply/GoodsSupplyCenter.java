/*
 * Shows a paged list of goods offers from the server, filtered by one of four status tabs and by
 * route and vehicle criteria that come back from a search screen. Each trigger (initial load, tab
 * click, pull-down, pull-up, search result) first sets the page index and filter fields, then
 * calls findGoodsList, which sends all of them as request parameters. onSuccess merges the
 * returned page into the list that backs the adapter and switches between the list and the
 * empty-result text. The list and adapter are created in findView, and the click, result and
 * response handlers all read them.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.GoodsSupplyCenterAdapter;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsSupplyCenter extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private LinearLayout ll_search;
    private RelativeLayout rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4;
    private TextView tv_result;
    private PullToRefreshView lv_pull;
    private ListView lv_list;
    private GoodsSupplyCenterAdapter adapter;
    private ArrayList<GoodsVo> list;
    /**
     * Zero-based page index sent as nextPage; footer refresh raises it, and onSuccess lowers it
     * again when a later page comes back empty.
     */
    private int page;
    /**
     * Tab filter sent as bidstatus: the first tab uses "" and the other three use "1", "2" and
     * "3".
     */
    private String bidstatus;
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    public final int SEARCHINDE = 21500;

    /**
     * Route and vehicle filters all start empty, so the first request sends empty criteria; a
     * search result overwrites every one of them at once.
     */
    private String sprovince = "";
    private String sprovinceid = "";
    private String scity = "";
    private String scityid = "";
    private String sdistrict = "";
    private String sdistrictid = "";
    private String name = "";
    private String type = "";
    private String length = "";

    private String eprovince = "";
    private String eprovinceid = "";
    private String ecity = "";
    private String ecityid = "";
    private String edistrict = "";
    private String edistrictid = "";

    public GoodsSupplyCenter() {
        super(R.layout.good_supply_center);
    }

    @Override
    public void onClick(View v) {
        // Each tab case resets to the first page and clears the list at once, so old rows
        // disappear before the response arrives. It then marks only its own tab as selected and
        // sends a new request.
        switch (v.getId()) {
            case R.id.rl_topbar1:
                bidstatus = "";
                page = 0;
                if (page == 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                rl_topbar1.setSelected(true);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(false);
                findGoodsList();
                break;
            case R.id.rl_topbar2:
                bidstatus = "1";
                page = 0;
                if (page == 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(true);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(false);
                findGoodsList();
                break;
            case R.id.rl_topbar3:
                bidstatus = "2";
                page = 0;
                if (page == 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(true);
                rl_topbar4.setSelected(false);
                findGoodsList();
                break;
            case R.id.rl_topbar4:
                bidstatus = "3";
                page = 0;
                if (page == 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                rl_topbar1.setSelected(false);
                rl_topbar2.setSelected(false);
                rl_topbar3.setSelected(false);
                rl_topbar4.setSelected(true);
                findGoodsList();
                break;
            case R.id.ll_search:
                // Opens the search screen; its criteria come back through onActivityResult with
                // this request code.
                startActivityForResult(HomeSearchActivity.class, null, SEARCHINDE);
                break;
        }

    }

    @Override
    public void onSuccess(BaseModel res) {
        // Responses are told apart by interface code, and only the goods-list response is handled.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDGOODSLIST:
                ArrayList<GoodsVo> goodsObjs = (ArrayList<GoodsVo>) res.getObject();
                // A response for page 0 replaces the list, while any later page is appended.
                if (page == 0) {
                    list.clear();
                }
                if (null != goodsObjs && goodsObjs.size() > 0) {
                    list.addAll(goodsObjs);
                } else {
                    // For example, at page 2 a footer pull sets page 3; if that page comes back
                    // empty, page returns to 2, so the next pull asks for page 3 again instead of
                    // skipping to 4.
                    if (page != 0) {
                        page -= 1;
                    }
                }
                // The empty-result text replaces the list only when the first page has no rows; an
                // empty later page leaves the loaded rows visible.
                if (page == 0 && list.size() == 0) {
                    lv_pull.setVisibility(View.GONE);
                    tv_result.setVisibility(View.VISIBLE);
                } else {
                    lv_pull.setVisibility(View.VISIBLE);
                    tv_result.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // The first load asks for status "1", which matches the second tab that findView
        // preselects.
        bidstatus = "1";
        findGoodsList();
    }

    @Override
    protected void findView() {
        tv_title.setText("货源中心");

        ll_search = findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);

        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        // Preselected to match the bidstatus that getData uses for the first request.
        rl_topbar2.setSelected(true);
        rl_topbar3 = findViewById(R.id.rl_topbar3);
        rl_topbar3.setOnClickListener(this);
        rl_topbar4 = findViewById(R.id.rl_topbar4);
        rl_topbar4.setOnClickListener(this);

        tv_result = findViewById(R.id.tv_result);

        lv_pull = findViewById(R.id.lv_pull);
        lv_pull.setOnHeaderRefreshListener(this);
        lv_pull.setOnFooterRefreshListener(this);

        lv_list = findViewById(R.id.lv_list);
        list = new ArrayList<GoodsVo>();
        adapter = new GoodsSupplyCenterAdapter(this, list);
        lv_list.setAdapter(adapter);

        // Item taps reported by the adapter open the detail screen with the tapped goods' tid;
        // position indexes the same list the adapter shows.
        adapter.setOnCustomListener(new OnCustomListener() {

            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_center:
                        startActivity(GoodsSupplyDetatilsActivity.class, list.get(position).getTid());
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed search is handled. Every filter field is replaced from the returned
        // extras, and the current tab's bidstatus is kept.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case SEARCHINDE:
                    sprovince = data.getStringExtra("sprovince");
                    sprovinceid = data.getStringExtra("sprovinceid");
                    scity = data.getStringExtra("scity");
                    scityid = data.getStringExtra("scityid");
                    sdistrict = data.getStringExtra("sdistrict");
                    sdistrictid = data.getStringExtra("sdistrictid");
                    eprovince = data.getStringExtra("eprovince");
                    eprovinceid = data.getStringExtra("eprovinceid");
                    ecity = data.getStringExtra("ecity");
                    ecityid = data.getStringExtra("ecityid");
                    edistrict = data.getStringExtra("edistrict");
                    edistrictid = data.getStringExtra("edistrictid");
                    name = data.getStringExtra("name");
                    type = data.getStringExtra("type");
                    length = data.getStringExtra("length");
                    // Resetting to page 0 makes onSuccess replace the list rather than append the
                    // filtered results.
                    page = 0;
                    findGoodsList();
                    break;

                default:
                    break;
            }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer spinner is closed at once, before the request finishes; the page is then
        // advanced and the next page is requested.
        lv_pull.onFooterRefreshComplete();
        page++;
        findGoodsList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down restarts from page 0, so the response replaces the whole list with the
        // current filters.
        lv_pull.onHeaderRefreshComplete();
        page = 0;
        findGoodsList();
    }

    // 货源列表
    private void findGoodsList() {
        // The TypeToken keeps the full generic type, so the response parser can build a BaseModel
        // holding an ArrayList of GoodsVo, which onSuccess casts back out of getObject.
        Type t = new TypeToken<BaseModel<ArrayList<GoodsVo>>>() {
        }.getType();
        BaseAsyncTask<ArrayList<GoodsVo>> task = new BaseAsyncTask<ArrayList<GoodsVo>>(this, t, InterfaceFinals.INF_FINDGOODSLIST, false);
        HashMap<String, String> params = new HashMap<String, String>();
        // Identity fields come from the stored user data and DeviceUtil.getIMEI. The page size is
        // fixed at 10, and nextPage is the page index as text.
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("nextPage", page + "");
        params.put("pageSize", "10");
        params.put("bidstatus", bidstatus);
        // Filter ids, name, type and length are always sent, even when they are empty strings.
        params.put("fromProvinceID", sprovinceid);
        params.put("fromCityID", scityid);
        params.put("fromDistrictID", sdistrictid);
        params.put("names", name);
        params.put("toProvinceID", eprovinceid);
        params.put("toCityID", ecityid);
        params.put("toDistrictID", edistrictid);
        params.put("cartype", type);
        params.put("carlength", length);
        // Runs in the background; the result comes back through onSuccess under INF_FINDGOODSLIST.
        task.execute(params);
    }
}

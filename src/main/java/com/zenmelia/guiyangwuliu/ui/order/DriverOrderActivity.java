/*
 * Shows a driver's own orders in six swipeable tabs, one per order status filter, each tab a
 * pull-to-refresh list with its own list and adapter. Tapping a tab header or swiping the pager
 * both end in selectIndex, which highlights one header, picks the status filter, resets paging and
 * requests the first page. Pulling a list's header reloads page 0 and pulling its footer asks for
 * the next page. Replies land in onSuccess, which fills whichever tab currentIndex names. The
 * fields currentIndex, page and orderStatus are shared by all six tabs, and row taps from the
 * adapters open order details or place phone calls.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.DriverOrderAdapter;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.OrdersVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 司机订单列表
 */
public class DriverOrderActivity extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnCustomListener {
    /**
     * Tab headers rl_topbar1 to rl_topbar5 move the pager to pages 1 to 5, while rl_all moves it
     * to page 0, so header numbers equal tab indexes.
     */
    private RelativeLayout rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4, rl_topbar5;
    private ViewPager viewPager;
    /**
     * Numbered one past the tab index: lv_pull belongs to tab 0, lv_pull2 to tab 1, up to lv_pull6
     * for tab 5. The views, lists and adapters below follow the same numbering.
     */
    private PullToRefreshView lv_pull, lv_pull2, lv_pull3, lv_pull4, lv_pull5, lv_pull6;
    private View view1, view2, view3, view4, view5, view6;  //六个页面
    private ListView lv_list1, lv_list2, lv_list3, lv_list4, lv_list5, lv_list6;
    /**
     * Each tab's rows. An adapter is built over the same list object, so onSuccess edits these
     * lists in place and then notifies the matching adapter. They are created in InitViewPager.
     */
    private ArrayList<OrdersVo> list, list2, list3, list4, list5, list6;
    private DriverOrderAdapter adapter, adapter2, adapter3, adapter4, adapter5, adapter6;
    private List<View> views;// Tab页面列表
    private RelativeLayout rl_all;
    /**
     * Zero-based page counter shared by every tab and sent as nextPage. selectIndex and header
     * pulls set it to 0, footer pulls raise it, and an empty later page in onSuccess lowers it
     * again.
     */
    private int page;
    private final int CENCLEORDERINDEX = 21601;
    private int offset = 0;
    /**
     * Index 0 to 5 of the shown pager page; every per-tab branch in this class picks its list,
     * adapter or pull view by this value.
     */
    private int currentIndex = 0;// 当前页卡编号
    /**
     * Status filter of the shown tab, sent as orderStatus; the empty string belongs to tab 0,
     * which is not filtered.
     */
    private String orderStatus = "";
    private OrdersVo mOrdersVo;

    public DriverOrderActivity() {
        super(R.layout.order_driver);
    }

    /**
     * Left empty; loading starts from findView through selectIndex.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        tv_title.setText("我的订单");
        rl_all = findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);

        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        // selectIndex(0) at the end of this method clears this highlight again and selects rl_all
        // instead.
        rl_topbar1.setSelected(true);

        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        rl_topbar3 = findViewById(R.id.rl_topbar3);
        rl_topbar3.setOnClickListener(this);
        rl_topbar4 = findViewById(R.id.rl_topbar4);
        rl_topbar4.setOnClickListener(this);
        rl_topbar5 = findViewById(R.id.rl_topbar5);
        rl_topbar5.setOnClickListener(this);

        viewPager = findViewById(R.id.vPager);
        // Starts on tab 0 and sends the first request, for all statuses and page 0.
        selectIndex(0);
    }

    @Override
    protected void refreshView() {
        // Builds the six pages; onSuccess, the pull callbacks and onCustomerListener all work on
        // the lists, adapters and pull views made there.
        InitViewPager();
    }

    @Override
    public void onClick(View v) {
        // Header taps only move the pager; the resulting onPageSelected call runs selectIndex,
        // which does the highlighting and the loading.
        switch (v.getId()) {
            case R.id.rl_topbar1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_topbar2:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_topbar3:
                viewPager.setCurrentItem(3);
                break;
            case R.id.rl_topbar4:
                viewPager.setCurrentItem(4);
                break;
            case R.id.rl_topbar5:
                viewPager.setCurrentItem(5);
                break;
        }
    }

    /**
     * Makes index the shown tab: highlights one header, maps the index to a status filter and
     * reloads from page 0. Mapping: 0 gives "", 1 to 4 give "1" to "4", and 5 gives "-1". An index
     * outside 0 to 5 still resets page and reloads, but keeps the previous highlights and
     * orderStatus.
     */
    private void selectIndex(int index) {
        currentIndex = index;
        if (index == 0) {
            rl_all.setSelected(true);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            rl_topbar5.setSelected(false);
            orderStatus = "";
        } else if (index == 1) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(true);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            rl_topbar5.setSelected(false);
            orderStatus = "1";
        } else if (index == 2) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(true);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            rl_topbar5.setSelected(false);
            orderStatus = "2";
        } else if (index == 3) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(true);
            rl_topbar4.setSelected(false);
            rl_topbar5.setSelected(false);
            orderStatus = "3";
        } else if (index == 4) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(true);
            rl_topbar5.setSelected(false);
            orderStatus = "4";
        } else if (index == 5) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            rl_topbar5.setSelected(true);
            orderStatus = "-1";
        }

        // Paging restarts on every tab change because page is shared; a tab left at page 3 starts
        // again from page 0 when shown again.
        page = 0;
        findMyOrderList(orderStatus);
    }

    /**
     * Only page selection has work to do: it routes both swipes and setCurrentItem calls into
     * selectIndex.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectIndex(position);
        }
    }

    /**
     * Serves the six prebuilt views by position and creates nothing, so each page keeps its list
     * and adapter while off-screen.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListView;

        public MyViewPagerAdapter(List<View> views) {
            mListView = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view only; it stays in mListView and instantiateItem adds the same
            // object back later.
            container.removeView(mListView.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListView.get(position));
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return mListView.get(position);
        }

        @Override
        public int getCount() {
            return mListView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Inflates one page layout six times, so each page has its own lv_pull and lv_list, found by
     * the same ids inside that page. Each list gets its own DriverOrderAdapter, and every adapter
     * reports row taps to this activity.
     */
    private void InitViewPager() {
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.viewpage_order_driver, null);
        view2 = inflater.inflate(R.layout.viewpage_order_driver, null);
        view3 = inflater.inflate(R.layout.viewpage_order_driver, null);
        view4 = inflater.inflate(R.layout.viewpage_order_driver, null);
        view5 = inflater.inflate(R.layout.viewpage_order_driver, null);
        view6 = inflater.inflate(R.layout.viewpage_order_driver, null);

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        views.add(view6);
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so that call cannot reach selectIndex; the first
        // load comes from findView instead.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页卡切换监听
        lv_pull = view1.findViewById(R.id.lv_pull);
        // All six pull views share this activity as listener; the callbacks ignore which view
        // fired and act on currentIndex.
        lv_pull.setOnFooterRefreshListener(this);
        lv_pull.setOnHeaderRefreshListener(this);
        lv_pull2 = view2.findViewById(R.id.lv_pull);
        lv_pull2.setOnFooterRefreshListener(this);
        lv_pull2.setOnHeaderRefreshListener(this);
        lv_pull3 = view3.findViewById(R.id.lv_pull);
        lv_pull3.setOnFooterRefreshListener(this);
        lv_pull3.setOnHeaderRefreshListener(this);
        lv_pull4 = view4.findViewById(R.id.lv_pull);
        lv_pull4.setOnFooterRefreshListener(this);
        lv_pull4.setOnHeaderRefreshListener(this);
        lv_pull5 = view5.findViewById(R.id.lv_pull);
        lv_pull5.setOnFooterRefreshListener(this);
        lv_pull5.setOnHeaderRefreshListener(this);
        lv_pull6 = view6.findViewById(R.id.lv_pull);
        lv_pull6.setOnFooterRefreshListener(this);
        lv_pull6.setOnHeaderRefreshListener(this);
        lv_list1 = view1.findViewById(R.id.lv_list);
        lv_list2 = view2.findViewById(R.id.lv_list);
        lv_list3 = view3.findViewById(R.id.lv_list);
        lv_list4 = view4.findViewById(R.id.lv_list);
        lv_list5 = view5.findViewById(R.id.lv_list);
        lv_list6 = view6.findViewById(R.id.lv_list);
        list = new ArrayList<OrdersVo>();
        list2 = new ArrayList<OrdersVo>();
        list3 = new ArrayList<OrdersVo>();
        list4 = new ArrayList<OrdersVo>();
        list5 = new ArrayList<OrdersVo>();
        list6 = new ArrayList<OrdersVo>();
        // Each adapter keeps the list passed here, which onSuccess later clears and fills.
        adapter = new DriverOrderAdapter(this, list);
        adapter2 = new DriverOrderAdapter(this, list2);
        adapter3 = new DriverOrderAdapter(this, list3);
        adapter4 = new DriverOrderAdapter(this, list4);
        adapter5 = new DriverOrderAdapter(this, list5);
        adapter6 = new DriverOrderAdapter(this, list6);
        lv_list1.setAdapter(adapter);
        lv_list2.setAdapter(adapter2);
        lv_list3.setAdapter(adapter3);
        lv_list4.setAdapter(adapter4);
        lv_list5.setAdapter(adapter5);
        lv_list6.setAdapter(adapter6);
        adapter.setOnCustomListener(this);
        adapter2.setOnCustomListener(this);
        adapter3.setOnCustomListener(this);
        adapter4.setOnCustomListener(this);
        adapter5.setOnCustomListener(this);
        adapter6.setOnCustomListener(this);

    }

    /**
     * Ends the pull animation at once instead of when the reply arrives, then asks for the next
     * page. Example: with page 1 loaded, a footer pull sends nextPage 2; if that reply is empty,
     * onSuccess sets page back to 1, so the next pull asks for 2 again.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (currentIndex == 0) {
            lv_pull.onFooterRefreshComplete();
        } else if (currentIndex == 1) {
            lv_pull2.onFooterRefreshComplete();
        } else if (currentIndex == 2) {
            lv_pull3.onFooterRefreshComplete();
        } else if (currentIndex == 3) {
            lv_pull4.onFooterRefreshComplete();
        } else if (currentIndex == 4) {
            lv_pull5.onFooterRefreshComplete();
        } else if (currentIndex == 5) {
            lv_pull6.onFooterRefreshComplete();
        }
        page++;
        findMyOrderList(orderStatus);
    }

    /**
     * Ends the pull animation at once and asks for page 0, which onSuccess uses to replace the
     * tab's rows instead of appending.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (currentIndex == 0) {
            lv_pull.onHeaderRefreshComplete();
        } else if (currentIndex == 1) {
            lv_pull2.onHeaderRefreshComplete();
        } else if (currentIndex == 2) {
            lv_pull3.onHeaderRefreshComplete();
        } else if (currentIndex == 3) {
            lv_pull4.onHeaderRefreshComplete();
        } else if (currentIndex == 4) {
            lv_pull5.onHeaderRefreshComplete();
        } else if (currentIndex == 5) {
            lv_pull6.onHeaderRefreshComplete();
        }
        page = 0;
        findMyOrderList(orderStatus);
    }

    /**
     * Handles only INF_FINDMYORDERLIST replies; other codes pass through the switch untouched.
     */
    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDMYORDERLIST://我的订单列表
                // Unchecked cast; the payload type comes from the TypeToken in findMyOrderList,
                // and the value may be null, which the check below handles.
                ArrayList<OrdersVo> orderObjs = (ArrayList<OrdersVo>) res.getObject();
                // The first page replaces the tab's contents and later pages append to them. The
                // reply is for the tab still shown (findMyOrderList drops any other).
                if (page == 0) {
                    if (currentIndex == 0) {
                        list.clear();
                    } else if (currentIndex == 1) {
                        list2.clear();
                    } else if (currentIndex == 2) {
                        list3.clear();
                    } else if (currentIndex == 3) {
                        list4.clear();
                    } else if (currentIndex == 4) {
                        list5.clear();
                    } else if (currentIndex == 5) {
                        list6.clear();
                    }
                }
                // A null or empty reply adds no rows, so on page 0 the tab is left empty by the
                // clearing above.
                if (orderObjs != null && orderObjs.size() > 0) {
                    if (currentIndex == 0) {
                        list.addAll(orderObjs);
                    } else if (currentIndex == 1) {
                        list2.addAll(orderObjs);
                    } else if (currentIndex == 2) {
                        list3.addAll(orderObjs);
                    } else if (currentIndex == 3) {
                        list4.addAll(orderObjs);
                    } else if (currentIndex == 4) {
                        list5.addAll(orderObjs);
                    } else if (currentIndex == 5) {
                        list6.addAll(orderObjs);
                    }
                } else {
                    // Undoes the footer pull's increment so page stays at the last page that
                    // returned rows; at page 0 nothing is lowered, so the counter never goes below
                    // zero.
                    if (page != 0)
                        page--;
                }
                // Notified even when no rows were added, so a cleared first page shows as empty.
                if (currentIndex == 0) {
                    adapter.notifyDataSetChanged();
                } else if (currentIndex == 1) {
                    adapter2.notifyDataSetChanged();
                } else if (currentIndex == 2) {
                    adapter3.notifyDataSetChanged();
                } else if (currentIndex == 3) {
                    adapter4.notifyDataSetChanged();
                } else if (currentIndex == 4) {
                    adapter5.notifyDataSetChanged();
                } else if (currentIndex == 5) {
                    adapter6.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Requests one page of ten orders for the logged-in user, filtered by orderStatus. nextPage is
     * the page counter as a decimal string, starting at 0. The reply is parsed as
     * BaseModel<ArrayList<OrdersVo>> and comes back to onSuccess with INF_FINDMYORDERLIST.
     */
    private void findMyOrderList(String orderStatus) {
        // The anonymous subclass keeps the full generic type, so Gson can parse the reply into
        // BaseModel<ArrayList<OrdersVo>>.
        Type t = new TypeToken<BaseModel<ArrayList<OrdersVo>>>() {
        }.getType();
        // Tab that sent the request, compared with currentIndex when the reply arrives.
        final int index = currentIndex;
        BaseAsyncTask<ArrayList<OrdersVo>> task = new BaseAsyncTask<ArrayList<OrdersVo>>(this, t, InterfaceFinals.INF_FINDMYORDERLIST, false) {
            @Override
            protected void onPostExecute(BaseModel<ArrayList<OrdersVo>> result) {
                // A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
                if (index == currentIndex) {
                    super.onPostExecute(result);
                }
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        // Identifies the user by the stored tid and token, and the device by the value
        // DeviceUtil.getIMEI returns.
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        // Sends page as it is at call time, while onSuccess reads the field when the reply
        // arrives.
        params.put("nextPage", page + "");
        params.put("pageSize", "10");
        // The parameter, not the field; every caller passes the field orderStatus.
        params.put("orderStatus", orderStatus);
        task.execute(params);
    }

    /**
     * Called by a tab's adapter with the tapped view and its row position; the position indexes
     * the list that currentIndex picks.
     */
    @Override
    public void onCustomerListener(View v, int position) {
        switch (v.getId()) {
            // A row tap opens OrderDetatilsActivity with that order's tid; the size check skips
            // taps while the tab's list is empty.
            case R.id.item_parent_driver:
                if (currentIndex == 0) {
                    if (list.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list.get(position).getTid());
                } else if (currentIndex == 1) {
                    if (list2.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list2.get(position).getTid());
                } else if (currentIndex == 2) {
                    if (list3.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list3.get(position).getTid());
                } else if (currentIndex == 3) {
                    if (list4.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list4.get(position).getTid());
                } else if (currentIndex == 4) {
                    if (list5.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list5.get(position).getTid());
                } else if (currentIndex == 5) {
                    if (list6.size() > 0)
                        startActivity(OrderDetatilsActivity.class, list6.get(position).getTid());
                }
                break;
            // ACTION_CALL dials at once instead of opening the dialer, and needs the CALL_PHONE
            // permission; rows with an empty loading number do nothing.
            case R.id.tv_driver_loading_phone://装货方电话
                if (currentIndex == 0) {
                    if (!TextUtils.isEmpty(list.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                } else if (currentIndex == 1) {
                    if (!TextUtils.isEmpty(list2.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list2.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                } else if (currentIndex == 2) {
                    if (!TextUtils.isEmpty(list3.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list3.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                } else if (currentIndex == 3) {
                    if (!TextUtils.isEmpty(list4.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list4.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                } else if (currentIndex == 4) {
                    if (!TextUtils.isEmpty(list5.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list5.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                } else if (currentIndex == 5) {
                    if (!TextUtils.isEmpty(list6.get(position).getLoadingMobile())) {
                        Intent loadingTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list6.get(position).getLoadingMobile()));
                        startActivity(loadingTell);
                    }
                }
                break;
            // Same as the loading phone case, using the consignee number from getConsingneeMobile.
            case R.id.tv_driver_consignee_phone:
                if (currentIndex == 0) {
                    if (!TextUtils.isEmpty(list.get(position).getConsingneeMobile())) {
                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                } else if (currentIndex == 1) {
                    if (!TextUtils.isEmpty(list2.get(position).getConsingneeMobile())) {
                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list2.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                } else if (currentIndex == 2) {
                    if (!TextUtils.isEmpty(list3.get(position).getConsingneeMobile())) {
                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list3.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                } else if (currentIndex == 3) {
                    if (!TextUtils.isEmpty(list4.get(position).getConsingneeMobile())) {

                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list4.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                } else if (currentIndex == 4) {
                    if (!TextUtils.isEmpty(list5.get(position).getConsingneeMobile())) {
                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list5.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                } else if (currentIndex == 5) {
                    if (!TextUtils.isEmpty(list6.get(position).getConsingneeMobile())) {
                        Intent consigneeTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list6.get(position).getConsingneeMobile()));
                        startActivity(consigneeTell);
                    }
                }
                break;

        }
    }
}

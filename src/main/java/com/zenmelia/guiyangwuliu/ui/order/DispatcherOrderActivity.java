/*
 * Shows the user's orders in six swipeable tabs and loads them page by page from the
 * INF_FINDMYORDERLIST interface. Each tab has its own pre-inflated page, pull-to-refresh view,
 * list and adapter, and tab i of the tab bar maps to page i of the ViewPager. Choosing a tab, by
 * tap or swipe, goes through onPageSelected into selectIndex, which sets the status filter, resets
 * the shared page counter and calls findMyOrderList. Header and footer pulls reset or advance that
 * counter and request again. Replies land in onSuccess, which fills the list picked by
 * currentIndex, and taps inside rows come back through onCustomerListener to open details or place
 * a call.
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
import com.zenmelia.guiyangwuliu.adapter.DispatcherOrderAdapter;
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
 * The activity is the listener for tab clicks, pull-to-refresh and row callbacks on all six tabs,
 * and it tells the tabs apart only through currentIndex.
 */
public class DispatcherOrderActivity extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnCustomListener {
    /**
     * rl_all is tab 0 and rl_topbar1 to rl_topbar5 are tabs 1 to 5; onClick and selectIndex both
     * depend on this order.
     */
    private RelativeLayout rl_all, rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4, rl_topbar5;
    /**
     * Pull views for pages 0 to 5 in order: lv_pull is page 0, and from lv_pull2 on, lv_pullN is
     * page N-1.
     */
    private PullToRefreshView lv_pull, lv_pull2, lv_pull3, lv_pull4, lv_pull5, lv_pull6;
    private ListView lv_list1, lv_list2, lv_list3, lv_list4, lv_list5, lv_list6;
    /**
     * Each adapter is paired one to one with the list of the same suffix (adapter with list for
     * page 0); onSuccess changes a list and then notifies the adapter of the same page.
     */
    private DispatcherOrderAdapter adapter, adapter2, adapter3, adapter4, adapter5, adapter6;
    private ViewPager viewPager;
    /**
     * Rows shown in each page, created empty in InitViewPager; position values from row callbacks
     * index into the list of the current page.
     */
    private ArrayList<OrdersVo> list, list2, list3, list4, list5, list6;
    private View view1, view2, view3, view4, view5, view6;
    /**
     * Pages in tab order; MyViewPagerAdapter serves this list directly as its pages.
     */
    private List<View> views;// Tab页面列表
    private int offset = 0;
    /**
     * Ranges from 0 to 5; every callback uses it to pick which pull view, list and adapter to
     * touch.
     */
    private int currentIndex = 0;// 当前页卡编号
    /**
     * Page number sent as nextPage and shared by all tabs: reset to 0 on a tab change or header
     * pull, raised by one on a footer pull, and lowered again when that page comes back empty.
     */
    private int page;
    /**
     * Status filter for the current tab, set by selectIndex and sent with every request.
     */
    private String orderStatus = "";

    public DispatcherOrderActivity() {
        super(R.layout.order_dispatcher);
    }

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
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        rl_topbar3 = findViewById(R.id.rl_topbar3);
        rl_topbar3.setOnClickListener(this);
        rl_topbar4 = findViewById(R.id.rl_topbar4);
        rl_topbar4.setOnClickListener(this);
        rl_topbar5 = findViewById(R.id.rl_topbar5);
        rl_topbar5.setOnClickListener(this);
        viewPager = findViewById(R.id.vPager);
        // Marks tab 0 and sends the first request at once. The reply is written in onSuccess into
        // the lists and adapters that InitViewPager creates, so those must exist by the time it
        // arrives.
        selectIndex(0);
    }

    @Override
    protected void refreshView() {
        // Builds all six pages together with their lists and adapters.
        InitViewPager();
    }

    /**
     * Inflates the same page layout six times so each tab has its own pull view and list, then
     * wires every piece back to this activity.
     */
    private void InitViewPager() {
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        view2 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        view3 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        view4 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        view5 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        view6 = inflater.inflate(R.layout.viewpage_order_dispatcher, null);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        views.add(view6);
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        // The page change listener is set only after this call, so moving to page 0 here does not
        // reach selectIndex; findView has already selected tab 0.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // All six pages share the same ids, so each lookup goes through its own page root.
        lv_pull = view1.findViewById(R.id.lv_pull);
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
        // Each adapter is given its own list; onSuccess later changes that list and calls
        // notifyDataSetChanged on the same adapter.
        adapter = new DispatcherOrderAdapter(this, list);
        adapter2 = new DispatcherOrderAdapter(this, list2);
        adapter3 = new DispatcherOrderAdapter(this, list3);
        adapter4 = new DispatcherOrderAdapter(this, list4);
        adapter5 = new DispatcherOrderAdapter(this, list5);
        adapter6 = new DispatcherOrderAdapter(this, list6);
        lv_list1.setAdapter(adapter);
        lv_list2.setAdapter(adapter2);
        lv_list3.setAdapter(adapter3);
        lv_list4.setAdapter(adapter4);
        lv_list5.setAdapter(adapter5);
        lv_list6.setAdapter(adapter6);
        // Row taps from all six adapters come back to onCustomerListener, which uses currentIndex
        // to find the list that holds the row.
        adapter.setOnCustomListener(this);
        adapter2.setOnCustomListener(this);
        adapter3.setOnCustomListener(this);
        adapter4.setOnCustomListener(this);
        adapter5.setOnCustomListener(this);
        adapter6.setOnCustomListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap only moves the pager; tab state and the request come from onPageSelected calling
        // selectIndex. ViewPager does not report a selection when the tab shown is tapped again,
        // so that tap does not reload.
        switch (v.getId()) {
            case R.id.rl_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_topbar1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_topbar2:
                viewPager.setCurrentItem(2);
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
     * Routes each page change, whether from a swipe or from onClick, to selectIndex, which keeps
     * the tab bar, filter and data in step with the visible page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            selectIndex(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * 定义一个ViewPager适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Pages built once by InitViewPager; the adapter only attaches and detaches them, so a
         * page keeps its rows while it is off screen.
         */
        private List<View> mListView;

        public MyViewPagerAdapter(List<View> mListView) {
            this.mListView = mListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page without discarding it, so instantiateItem can add the same view
            // again later.
            container.removeView(mListView.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            container.addView(mListView.get(position));
            return mListView.get(position);
        }

        @Override
        public int getCount() {
            // Six, the number of pages InitViewPager puts into the list.
            return mListView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Maps the tab index to a status filter: 0 to an empty string, 1 to 4 to "1" to "4", and 5 to
     * "-1". An index outside 0 to 5 changes neither the tab state nor the filter, but still resets
     * the page and sends a request.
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
            // Tab 0 sends an empty status filter.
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
            // Tab 5 sends "-1", not "5".
            orderStatus = "-1";
        }
        // The chosen tab starts again at its first page, so onSuccess clears that tab's list
        // before filling it.
        page = 0;
        findMyOrderList(orderStatus);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator of the current tab is closed before the request goes out, not when
        // the reply comes back.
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
        // Asks for the next page. For example, with page 1 loaded a pull asks for page 2; if page
        // 2 comes back empty, onSuccess sets page back to 1, and the next pull asks for page 2
        // again.
        page++;
        findMyOrderList(orderStatus);
    }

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
        // Reloads from the first page; because page is 0, onSuccess clears the list before adding
        // the reply.
        page = 0;
        findMyOrderList(orderStatus);
    }

    /**
     * The parameter shadows the field of the same name; each caller passes that field.
     */
    private void findMyOrderList(String orderStatus) {
        // The full generic type is captured through an anonymous TypeToken subclass, since a plain
        // class literal loses the type arguments; it is handed to BaseAsyncTask along with the
        // interface code.
        Type t = new TypeToken<BaseModel<ArrayList<OrdersVo>>>() {
        }.getType();
        // The tab shown at send time is captured so the reply can be matched against the tab shown
        // when it arrives.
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
        // Sends the user's id and token, the device IMEI as signature, and the paging and filter
        // values; page counts from 0 and each request asks for 10 orders.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("nextPage", page + "");
        params.put("pageSize", "10");
        params.put("orderStatus", orderStatus);
        // Runs asynchronously, so this method returns before the reply reaches onSuccess.
        task.execute(params);
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Only the order list interface is handled; replies with other codes do nothing here.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDMYORDERLIST:
                // Unchecked cast that depends on the reply having been parsed with the TypeToken
                // built in findMyOrderList.
                ArrayList<OrdersVo> orderObjs = (ArrayList<OrdersVo>) res.getObject();
                // The reply is for the tab still shown (findMyOrderList drops any other), so
                // currentIndex picks its list.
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
                // Rows are appended after the ones already there, so a footer pull adds the next
                // page below the earlier pages.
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
                    // A null or empty reply means there was nothing on that page. The counter is
                    // lowered so the next footer pull asks for the same number again, and page 0
                    // stays at 0.
                    if (page != 0) {
                        page--;
                    }
                }
                // The adapter is notified on every list response, empty ones included, so a cleared
                // list is shown as empty.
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

    @Override
    public void onCustomerListener(View view, int position) {
        // position indexes into the list of the tab shown now. Each of the three phone cases does
        // nothing when its number is empty.
        switch (view.getId()) {
            case R.id.item_parent_dispatcher:
                if (currentIndex == 0) {
                    // Opens the order detail screen, passing the tapped order's tid.
                    startActivity(OrderDetatilsActivity.class, list.get(position).getTid());
                } else if (currentIndex == 1) {
                    startActivity(OrderDetatilsActivity.class, list2.get(position).getTid());
                } else if (currentIndex == 2) {
                    startActivity(OrderDetatilsActivity.class, list3.get(position).getTid());
                } else if (currentIndex == 3) {
                    startActivity(OrderDetatilsActivity.class, list4.get(position).getTid());
                } else if (currentIndex == 4) {
                    startActivity(OrderDetatilsActivity.class, list5.get(position).getTid());
                } else if (currentIndex == 5) {
                    startActivity(OrderDetatilsActivity.class, list6.get(position).getTid());
                }
                break;
            case R.id.tv_dispather_loading_phone:
                if (currentIndex == 0) {
                    if (!TextUtils.isEmpty(list.get(position).getLoadingMobile())) {
                        // ACTION_CALL places the call directly instead of opening the dialer, and
                        // on Android it needs the CALL_PHONE permission.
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
            // Same pattern as the loading phone, using the number from getBearerMobile.
            case R.id.tv_dispatcher_driver_phone:
                if (currentIndex == 0) {
                    if (!TextUtils.isEmpty(list.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                } else if (currentIndex == 1) {
                    if (!TextUtils.isEmpty(list2.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list2.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                } else if (currentIndex == 2) {
                    if (!TextUtils.isEmpty(list3.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list3.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                } else if (currentIndex == 3) {
                    if (!TextUtils.isEmpty(list4.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list4.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                } else if (currentIndex == 4) {
                    if (!TextUtils.isEmpty(list5.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list5.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                } else if (currentIndex == 5) {
                    if (!TextUtils.isEmpty(list6.get(position).getBearerMobile())) {
                        Intent driverTell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list6.get(position).getBearerMobile()));
                        startActivity(driverTell);
                    }
                }
                break;
            // Same pattern, using the number from getConsingneeMobile.
            case R.id.tv_dispatcher_consignee_phone:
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

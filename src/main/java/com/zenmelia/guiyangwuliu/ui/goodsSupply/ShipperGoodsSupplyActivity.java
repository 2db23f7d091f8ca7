/*
 * Shows the shipper's goods in five ViewPager pages, each page owning its own ListView, adapter,
 * backing list and pull-to-refresh view. A top-bar click and a page swipe both end in selectIndex,
 * which highlights that tab, picks the bidStatus filter, resets paging and calls findMyGoodsList.
 * A single page counter and a single bidStatus are shared by all five pages, so currentIndex alone
 * decides which list a reply fills, which pull view is completed and which row a returning detail
 * screen removes. InitViewPager uses the viewPager found in findView, so findView has to run
 * first. Tapping a row opens the details screen for a result, and on RESULT_OK that row is dropped
 * from the current page's list.
 */
package com.zenmelia.guiyangwuliu.ui.goodsSupply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.adapter.ShipperGoodsSupplyAdapter;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的货源
 */
public class ShipperGoodsSupplyActivity extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * One adapter per page, matched by position: adapter serves page 0 (list), and adapter1 to
     * adapter4 serve pages 1 to 4 (list1 to list4).
     */
    private ShipperGoodsSupplyAdapter adapter, adapter1, adapter2, adapter3, adapter4;
    /**
     * Backing lists handed to the adapters in InitViewPager; they are cleared and refilled in
     * place rather than replaced, so each adapter keeps seeing the same list object.
     */
    private ArrayList<GoodsVo> list, list1, list2, list3, list4;
    /**
     * Zero-based page number sent as nextPage, shared by every tab; selectIndex and a header pull
     * reset it to 0, and a footer pull adds one.
     */
    private int page;
    /**
     * Request code for the details screen, matched in onActivityResult to know a row should be
     * removed.
     */
    private final int REQUESTCODEINDEX = 21500 + 1;

    /**
     * lv_pull belongs to page 0 and lv_pull1 to lv_pull4 to pages 1 to 4; the lv_list fields are
     * numbered one higher than their page.
     */
    private PullToRefreshView lv_pull, lv_pull1, lv_pull2, lv_pull3, lv_pull4;
    private ListView lv_list1, lv_list2, lv_list3, lv_list4, lv_list5;
    private ViewPager viewPager;
    private View view1, view2, view3, view4, view5;
    private RelativeLayout rl_all;
    private RelativeLayout rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4;
    private int offset = 0;
    /**
     * Starts at 1 because page 1 is the first one shown and rl_topbar1 starts selected.
     */
    private int currentIndex = 1;
    private List<View> views;// Tab页面列表
    /**
     * Filter sent with every request; it begins as "0", the value selectIndex gives tab 1, so the
     * first load and the first selected tab agree.
     */
    private String bidStatus = "0";

    public ShipperGoodsSupplyActivity() {
        super(R.layout.shipper_goods_supply);
    }

    @Override
    public void onClick(View v) {
        // Each tab button sets currentIndex before calling selectIndex so the reply lands in that
        // tab's list; moving the pager also fires onPageSelected whenever the page actually
        // changes.
        switch (v.getId()) {
            case R.id.rl_all:

                currentIndex = 0;
                viewPager.setCurrentItem(0);
                selectIndex(0);
                break;
            case R.id.rl_topbar1:
                currentIndex = 1;
                viewPager.setCurrentItem(1);
                selectIndex(1);
                break;
            case R.id.rl_topbar2:
                currentIndex = 2;
                viewPager.setCurrentItem(2);
                selectIndex(2);
                break;
            case R.id.rl_topbar3:
                currentIndex = 3;
                viewPager.setCurrentItem(3);
                selectIndex(3);
                break;
            case R.id.rl_topbar4:
                currentIndex = 4;
                viewPager.setCurrentItem(4);
                selectIndex(4);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps exactly one tab button selected and maps the tab to its filter: 0 → "", 1 → "0", 2 →
     * "1", 3 → "2", 4 → "3". Any other index leaves the buttons and the filter unchanged but still
     * reloads.
     */
    private void selectIndex(int index) {
        if (index == 0) {
            rl_all.setSelected(true);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            bidStatus = "";
        } else if (index == 1) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(true);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            bidStatus = "0";
        } else if (index == 2) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(true);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(false);
            bidStatus = "1";
        } else if (index == 3) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(true);
            rl_topbar4.setSelected(false);
            bidStatus = "2";
        } else if (index == 4) {
            rl_all.setSelected(false);
            rl_topbar1.setSelected(false);
            rl_topbar2.setSelected(false);
            rl_topbar3.setSelected(false);
            rl_topbar4.setSelected(true);
            bidStatus = "3";
        }
        // Switching tab always starts that tab again from page 0, so onSuccess clears its list
        // before adding the first page.
        page = 0;
        findMyGoodsList();
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Stays null for any other interface code, which only reaches the default branch.
        ArrayList<GoodsVo> goodsObjs = null;
        // Results are stored in the list of the tab that is current when the response arrives,
        // which is the tab that sent the request: findMyGoodsList drops the reply of another tab.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDMYGOODSLIST:
                goodsObjs = (ArrayList<GoodsVo>) res.getObject();
                // Only a first-page reply replaces the list; later pages are appended below what
                // is already shown.
                if (page == 0) {
                    if (currentIndex == 0) {
                        list.clear();
                    } else if (currentIndex == 1) {
                        list1.clear();
                    } else if (currentIndex == 2) {
                        list2.clear();
                    } else if (currentIndex == 3) {
                        list3.clear();
                    } else if (currentIndex == 4) {
                        list4.clear();
                    }
                }
                // A null or empty reply adds nothing, but the adapter below is still notified, so
                // a cleared first page shows as an empty list.
                if (null != goodsObjs && goodsObjs.size() > 0) {
                    if (currentIndex == 0) {
                        list.addAll(goodsObjs);
                    } else if (currentIndex == 1) {
                        list1.addAll(goodsObjs);
                    } else if (currentIndex == 2) {
                        list2.addAll(goodsObjs);
                    } else if (currentIndex == 3) {
                        list3.addAll(goodsObjs);
                    } else if (currentIndex == 4) {
                        list4.addAll(goodsObjs);
                    }
                } else {
                    // Undoes the footer pull's page++ when nothing came back, so the next pull
                    // asks for the same page again; e.g. page 2 pulled to 3, empty reply returns
                    // it to 2, next pull requests 3 once more.
                    if (page != 0) {
                        page--;
                    }

                }
                if (currentIndex == 0) {
                    adapter.notifyDataSetChanged();
                } else if (currentIndex == 1) {
                    adapter1.notifyDataSetChanged();
                } else if (currentIndex == 2) {
                    adapter2.notifyDataSetChanged();
                } else if (currentIndex == 3) {
                    adapter3.notifyDataSetChanged();
                } else if (currentIndex == 4) {
                    adapter4.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // First load uses the initial page 0, the "0" filter and currentIndex 1, which matches the
        // page shown by InitViewPager.
        findMyGoodsList();
    }

    @Override
    protected void findView() {
        tv_title.setText("我的货源");
        rl_all = findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);
        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        // Only the initial highlight; rl_all and the other tabs start unselected until selectIndex
        // runs.
        rl_topbar1.setSelected(true);
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        rl_topbar3 = findViewById(R.id.rl_topbar3);
        rl_topbar3.setOnClickListener(this);
        rl_topbar4 = findViewById(R.id.rl_topbar4);
        rl_topbar4.setOnClickListener(this);
        viewPager = findViewById(R.id.vPager);
    }

    @Override
    protected void refreshView() {
        InitViewPager();
    }

    /**
     * 初始化ViewPage
     */
    @SuppressLint("CutPasteId")
    private void InitViewPager() {
        // All five pages inflate the same layout, so each page's views are looked up on its own
        // root below rather than through the activity.
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.viewpage_supply_goods, null);
        view2 = inflater.inflate(R.layout.viewpage_supply_goods, null);
        view3 = inflater.inflate(R.layout.viewpage_supply_goods, null);
        view4 = inflater.inflate(R.layout.viewpage_supply_goods, null);
        view5 = inflater.inflate(R.layout.viewpage_supply_goods, null);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);

        // Item 1 is set before the page-change listener is attached, so this initial jump does not
        // call selectIndex or trigger a second request.
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(1);// 初始页
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Every pull view reports to this activity, which tells the pages apart only by
        // currentIndex, not by the view argument.
        lv_pull = view1.findViewById(R.id.lv_pull);
        lv_pull.setOnFooterRefreshListener(this);
        lv_pull.setOnHeaderRefreshListener(this);
        lv_pull1 = view2.findViewById(R.id.lv_pull);
        lv_pull1.setOnFooterRefreshListener(this);
        lv_pull1.setOnHeaderRefreshListener(this);
        lv_pull2 = view3.findViewById(R.id.lv_pull);
        lv_pull2.setOnFooterRefreshListener(this);
        lv_pull2.setOnHeaderRefreshListener(this);
        lv_pull3 = view4.findViewById(R.id.lv_pull);
        lv_pull3.setOnFooterRefreshListener(this);
        lv_pull3.setOnHeaderRefreshListener(this);
        lv_pull4 = view5.findViewById(R.id.lv_pull);
        lv_pull4.setOnFooterRefreshListener(this);
        lv_pull4.setOnHeaderRefreshListener(this);

        lv_list1 = view1.findViewById(R.id.lv_list);
        lv_list2 = view2.findViewById(R.id.lv_list);
        lv_list3 = view3.findViewById(R.id.lv_list);
        lv_list4 = view4.findViewById(R.id.lv_list);
        lv_list5 = view5.findViewById(R.id.lv_list);
        // Lists are created here, so onSuccess and the click handlers rely on InitViewPager having
        // run before any reply or tap.
        list = new ArrayList<GoodsVo>();
        list1 = new ArrayList<GoodsVo>();
        list2 = new ArrayList<GoodsVo>();
        list3 = new ArrayList<GoodsVo>();
        list4 = new ArrayList<GoodsVo>();

        adapter = new ShipperGoodsSupplyAdapter(this, list);
        adapter1 = new ShipperGoodsSupplyAdapter(this, list1);
        adapter2 = new ShipperGoodsSupplyAdapter(this, list2);
        adapter3 = new ShipperGoodsSupplyAdapter(this, list3);
        adapter4 = new ShipperGoodsSupplyAdapter(this, list4);
        lv_list1.setAdapter(adapter);
        lv_list2.setAdapter(adapter1);
        lv_list3.setAdapter(adapter2);
        lv_list4.setAdapter(adapter3);
        lv_list5.setAdapter(adapter4);
        // The five listeners differ only in which list they read; each records the tapped position
        // and opens the details screen with that item's tid.
        adapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_supply:
                        // Remembered for onActivityResult, which removes this position from
                        // whichever tab is current when the result arrives.
                        listIndex = position;
                        startActivityForResult(ShipperGoodsSupplyDetatilsActivity.class, list.get(position).getTid(), REQUESTCODEINDEX);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter1.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_supply:
                        listIndex = position;
                        startActivityForResult(ShipperGoodsSupplyDetatilsActivity.class, list1.get(position).getTid(), REQUESTCODEINDEX);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter2.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_supply:
                        listIndex = position;
                        startActivityForResult(ShipperGoodsSupplyDetatilsActivity.class, list2.get(position).getTid(), REQUESTCODEINDEX);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter3.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_supply:
                        listIndex = position;
                        startActivityForResult(ShipperGoodsSupplyDetatilsActivity.class, list3.get(position).getTid(), REQUESTCODEINDEX);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter4.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_goods_supply:
                        listIndex = position;
                        startActivityForResult(ShipperGoodsSupplyDetatilsActivity.class, list4.get(position).getTid(), REQUESTCODEINDEX);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator is closed right away rather than when the reply arrives, then the
        // next page is requested.
        if (currentIndex == 0) {
            lv_pull.onFooterRefreshComplete();
        } else if (currentIndex == 1) {
            lv_pull1.onFooterRefreshComplete();
        } else if (currentIndex == 2) {
            lv_pull2.onFooterRefreshComplete();
        } else if (currentIndex == 3) {
            lv_pull3.onFooterRefreshComplete();
        } else if (currentIndex == 4) {
            lv_pull4.onFooterRefreshComplete();
        }
        // Advances before the request; onSuccess steps back if the page turns out to be empty.
        page++;
        findMyGoodsList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Same as a footer pull, but the indicator is closed and paging restarts at 0 so the list
        // is replaced.
        if (currentIndex == 0) {
            lv_pull.onHeaderRefreshComplete();
        } else if (currentIndex == 1) {
            lv_pull1.onHeaderRefreshComplete();
        } else if (currentIndex == 2) {
            lv_pull2.onHeaderRefreshComplete();
        } else if (currentIndex == 3) {
            lv_pull3.onHeaderRefreshComplete();
        } else if (currentIndex == 4) {
            lv_pull4.onHeaderRefreshComplete();
        }
        page = 0;
        findMyGoodsList();
    }

    /**
     * 我的货源
     */
    private void findMyGoodsList() {
        // TypeToken keeps the generic type BaseModel<ArrayList<GoodsVo>> at runtime so the reply
        // can be parsed into that type.
        Type t = new TypeToken<BaseModel<ArrayList<GoodsVo>>>() {
        }.getType();
        // INF_FINDMYGOODSLIST is the value onSuccess switches on to recognise this response.
        final int index = currentIndex;
        // index is captured when the request is sent, so a reply can be matched against the tab
        // shown when it arrives.
        BaseAsyncTask<ArrayList<GoodsVo>> task = new BaseAsyncTask<ArrayList<GoodsVo>>(this, t, InterfaceFinals.INF_FINDMYGOODSLIST, false) {
            @Override
            protected void onPostExecute(BaseModel<ArrayList<GoodsVo>> result) {
                // A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
                if (index == currentIndex) {
                    super.onPostExecute(result);
                }
            }
        };
        // Each request sends the user's tid and token, the device IMEI as signature, the shared
        // bidStatus and page, and a fixed page size of 10.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());

        params.put("bidStatus", bidStatus);
        params.put("nextPage", page + "");
        params.put("pageSize", "10");
        task.execute(params);
    }

    /**
     * 页卡切换监听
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
            // Setting currentIndex before selectIndex makes the reload and its reply belong to the
            // page just swiped to.
            currentIndex = position;
            selectIndex(position);
        }
    }

    /**
     * viewpage适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * The same five View instances for the whole activity, so a page removed from the pager
         * and added again keeps its list and adapter.
         */
        private List<View> mListView;

        public MyViewPagerAdapter(List<View> mListView) {
            this.mListView = mListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page view; it is kept in mListView and added back by
            // instantiateItem.
            container.removeView(mListView.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned key is the view itself, which is why isViewFromObject can compare by
            // identity.
            container.addView(mListView.get(position));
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
     * Position of the last tapped row, set by the item listeners; -1 means no row is pending.
     */
    private int listIndex = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the lists and listIndex unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODEINDEX:
                    // Removes the stored position from the list of the tab current now, so it
                    // assumes the tab has not changed since the row was tapped.
                    if (currentIndex == 0) {
                        list.remove(listIndex);
                        adapter.notifyDataSetChanged();
                    } else if (currentIndex == 1) {
                        list1.remove(listIndex);
                        adapter1.notifyDataSetChanged();
                    } else if (currentIndex == 2) {
                        list2.remove(listIndex);
                        adapter2.notifyDataSetChanged();
                    } else if (currentIndex == 3) {
                        list3.remove(listIndex);
                        adapter3.notifyDataSetChanged();
                    } else if (currentIndex == 4) {
                        list4.remove(listIndex);
                        adapter4.notifyDataSetChanged();
                    }
                    // Reset so a later result cannot remove a row again without a new tap.
                    listIndex = -1;
                    break;
                default:
                    break;
            }
        }
    }
}

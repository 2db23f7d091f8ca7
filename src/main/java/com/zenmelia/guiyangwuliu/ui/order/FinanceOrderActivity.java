/*
 * Shows the current user's orders in six swipeable tabs, each a pull-to-refresh list filtered by
 * an order status. Tapping a header or swiping moves the ViewPager, whose page listener calls
 * selectIndex; that sets currentIndex and orderStatus, resets page to 0 and calls findMyOrderList.
 * A reply is passed on only while its tab is still shown, and onSuccess then fills the list and
 * adapter chosen by currentIndex. Header pulls reload from page 0 and footer pulls fetch the next
 * page; one page counter and one status are shared by all tabs, so they always describe the tab on
 * screen.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.FinanceOrderAdapter;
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

public class FinanceOrderActivity extends BaseInteractActivity implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, OnCustomListener {

	/**
	 * The six tab pages in tab order; entry i is ViewPager page i and matches currentIndex i.
	 */
	private List<View> views;
	private View view1, view2, view3, view4, view5, view6;
	private ViewPager viewPager;
	private ListView lv_list1, lv_list2, lv_list3, lv_list4, lv_list5, lv_list6;
	private PullToRefreshView lv_pull, lv_pull2, lv_pull3, lv_pull4, lv_pull5, lv_pull6;
	/**
	 * The views, lists, pull views and adapters are grouped by number: the first of each group
	 * (list, lv_list1, lv_pull, adapter) serves page 0, and the sixth serves page 5.
	 */
	private FinanceOrderAdapter adapter, adapter2, adapter3, adapter4, adapter5, adapter6;

	private RelativeLayout rl_all, rl_topbar1, rl_topbar2, rl_topbar3, rl_topbar4, rl_topbar5;
	private ImageView iv_checkBox2;
	private TextView tv_all_check;
	private LinearLayout ll_order_finance_bottom;
	private final int CENCLEORDERINDEX = 5000;
	/**
	 * Backing data for the six adapters; they are cleared and appended in place and never
	 * reassigned after InitViewPager.
	 */
	private ArrayList<OrdersVo> list, list2, list3, list4, list5, list6;

	private int offset = 0;
	/**
	 * Also chooses which list, adapter and pull view onSuccess, the refresh callbacks and item
	 * taps act on.
	 */
	private int currentIndex = 0;// 当前页卡编号
	/**
	 * Zero-based page number sent as nextPage; it is reset to 0 on every tab change and header
	 * pull.
	 */
	private int page;
	/**
	 * Status filter of the shown tab: empty for tab 0, "1" to "4" for tabs 1 to 4, "-1" for tab 5.
	 */
	private String orderStatus = "";

	public FinanceOrderActivity() {
		super(R.layout.order_finance);
	}

	/**
	 * 头标点击监听
	 */
	@Override
	public void onClick(View v) {
		// Header taps only move the ViewPager; the load starts when the page listener reports the
		// new page and calls selectIndex.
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
		case R.id.iv_checkBox2:
		case R.id.tv_all_check:
			// The image and its label both flip the image's selected state.
			if (iv_checkBox2.isSelected()) {
				iv_checkBox2.setSelected(false);
			} else {
				iv_checkBox2.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Makes position the current tab: exactly one header is marked, the filter is set and the
	 * first page is requested. Example: position 3 selects rl_topbar3, sets orderStatus to "3" and
	 * page to 0, then sends nextPage=0 with orderStatus=3. A position outside 0 to 5 leaves
	 * headers and filter as they were but still resets page and sends a request.
	 */
	private void selectIndex(int position) {
		currentIndex = position;
		if (position == 0) {
			rl_all.setSelected(true);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			rl_topbar5.setSelected(false);
			orderStatus = "";
		} else if (position == 1) {
			rl_all.setSelected(false);
			rl_topbar1.setSelected(true);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			rl_topbar5.setSelected(false);
			orderStatus = "1";
		} else if (position == 2) {
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(true);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			rl_topbar5.setSelected(false);
			orderStatus = "2";
		} else if (position == 3) {
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(true);
			rl_topbar4.setSelected(false);
			rl_topbar5.setSelected(false);
			orderStatus = "3";
		} else if (position == 4) {
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(true);
			rl_topbar5.setSelected(false);
			orderStatus = "4";
		} else if (position == 5) {
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			rl_topbar5.setSelected(true);
			orderStatus = "-1";
		}
		// With page at 0, onSuccess clears this tab's list before adding the reply, so the tab is
		// reloaded rather than appended to.
		page = 0;
		findMyOrderList(orderStatus);
	}

	/**
	 * 为选项卡绑定监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Swipes and header taps both arrive here, so this is where a tab switch starts a
			// load.
			selectIndex(index);
		}

	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * The page views live in this list for the adapter's whole life, so a page removed and
		 * added again keeps its list contents.
		 */
		private List<View> mListView;

		public MyViewPagerAdapter(List<View> mListViews) {
			mListView = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity and destroyItem removes the same view.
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
		rl_topbar1.setSelected(true);
		rl_topbar2 = findViewById(R.id.rl_topbar2);
		rl_topbar2.setOnClickListener(this);
		rl_topbar3 = findViewById(R.id.rl_topbar3);
		rl_topbar3.setOnClickListener(this);
		rl_topbar4 = findViewById(R.id.rl_topbar4);
		rl_topbar4.setOnClickListener(this);
		rl_topbar5 = findViewById(R.id.rl_topbar5);
		rl_topbar5.setOnClickListener(this);
		iv_checkBox2 = findViewById(R.id.iv_checkBox2);
		iv_checkBox2.setOnClickListener(this);
		tv_all_check = findViewById(R.id.tv_all_check);
		tv_all_check.setOnClickListener(this);
		ll_order_finance_bottom = findViewById(R.id.ll_order_finance_bottom);
		viewPager = findViewById(R.id.vPager);
		// Marks the "all" header and sends the first request; this selection replaces the one set
		// on rl_topbar1 above.
		selectIndex(0);
	}

	@Override
	protected void refreshView() {
		// Builds the six pages, lists and adapters that onSuccess and the refresh callbacks rely
		// on.
		InitViewPager();
	}

	private void InitViewPager() {
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.viewpage_order_finance, null);
		view2 = inflater.inflate(R.layout.viewpage_order_finance, null);
		view3 = inflater.inflate(R.layout.viewpage_order_finance, null);
		view4 = inflater.inflate(R.layout.viewpage_order_finance, null);
		view5 = inflater.inflate(R.layout.viewpage_order_finance, null);
		view6 = inflater.inflate(R.layout.viewpage_order_finance, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		views.add(view6);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		// The listener is set after setCurrentItem(0), so that call starts no load; the first
		// request comes from findView.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// All pages come from the same layout and share ids, so each lookup must go through its
		// own page view to get that page's widget.
		lv_pull = view1.findViewById(R.id.lv_pull);
		// One listener serves all six pull views; the callbacks use currentIndex, not their view
		// argument, to tell which tab pulled.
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

		adapter = new FinanceOrderAdapter(this, list);
		adapter2 = new FinanceOrderAdapter(this, list2);
		adapter3 = new FinanceOrderAdapter(this, list3);
		adapter4 = new FinanceOrderAdapter(this, list4);
		adapter5 = new FinanceOrderAdapter(this, list5);
		adapter6 = new FinanceOrderAdapter(this, list6);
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
	 * The pull indicator is closed at once, before the request goes out. Example: page 1 becomes 2
	 * and nextPage=2 is sent; if that reply is empty, onSuccess steps page back to 1.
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
		// Page 0 makes onSuccess clear the list before filling it, so a header pull replaces the
		// tab's content.
		page = 0;
		findMyOrderList(orderStatus);
	}

	private int selectIndex = -1;

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_FINDMYORDERLIST:// 查询订单列表
			// The result goes to the tab that sent the request: findMyOrderList drops it once another
			// tab is shown.
			ArrayList<OrdersVo> orderObjs = (ArrayList<OrdersVo>) res.getObject();
			// Clearing only on page 0 turns a first page into a reload and later pages into
			// appends.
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
			// A null reply is treated like an empty one.
			if ((orderObjs != null) && (orderObjs.size() > 0)) {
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
				// An empty later page undoes the footer's page++, so the next footer pull asks for
				// the same page again; an empty first page leaves the list cleared.
				if (page != 0) {
					page--;
				}
			}
			// Only the shown tab's adapter is refreshed, since only its list changed.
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
		default:
			break;
		}
	}

	@Override
	public void onCustomerListener(View v, int position) {
		// position indexes the list of the tab shown now, the same list whose adapter produced the
		// tapped row.
		switch (v.getId()) {
		case R.id.item_parent_finance:
			if(currentIndex == 0){
				// The order's tid is passed on so the detail screen knows which order to show.
				startActivity(OrderDetatilsActivity.class, list.get(position).getTid());
			}else if(currentIndex == 1){
				startActivity(OrderDetatilsActivity.class, list2.get(position).getTid());
			}else if(currentIndex == 2){
				startActivity(OrderDetatilsActivity.class, list3.get(position).getTid());
			}else if(currentIndex == 3){
				startActivity(OrderDetatilsActivity.class, list4.get(position).getTid());
			}else if(currentIndex == 4){
				startActivity(OrderDetatilsActivity.class, list5.get(position).getTid());
			}else if(currentIndex == 5){
				startActivity(OrderDetatilsActivity.class, list6.get(position).getTid());
			}
			break;
		case R.id.iv_zhifu:
			// The payment button only shows a notice.
			showToast("支付功能暂未开放");
			break;
		default:
			break;
		}
	}

	/**
	 * Requests one page of orders for the current user with the given status filter. The reply
	 * comes back through onSuccess with INF_FINDMYORDERLIST.
	 */
	private void findMyOrderList(String orderStatus) {
		// The TypeToken keeps the full generic type, so the reply can be parsed as BaseModel
		// holding an ArrayList of OrdersVo.
		Type t = new TypeToken<BaseModel<ArrayList<OrdersVo>>>() {
		}.getType();
		// The tab is recorded when the request is made and compared with currentIndex when the
		// reply arrives.
		final int index = currentIndex;
		BaseAsyncTask<ArrayList<OrdersVo>> task = new BaseAsyncTask<ArrayList<OrdersVo>>(this, t,
				InterfaceFinals.INF_FINDMYORDERLIST, false) {
			@Override
			protected void onPostExecute(BaseModel<ArrayList<OrdersVo>> result) {
				// A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
				if (index == currentIndex) {
					super.onPostExecute(result);
				}
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		// Sent as a decimal string; the first page is "0".
		params.put("nextPage", page + "");
		// Ten orders per page; onSuccess treats only an empty reply as the end of the data.
		params.put("pageSize", "10");
		params.put("orderStatus", orderStatus);
		task.execute(params);
	}

}

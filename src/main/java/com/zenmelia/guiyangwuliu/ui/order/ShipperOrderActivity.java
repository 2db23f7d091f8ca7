/*
 * Shows the signed-in user's orders in six swipeable tabs, each a pull-to-refresh list with its
 * own data list and ShipperOrderAdapter. findView wires the tab headers and calls selectIndex(0),
 * and refreshView builds the pages, lists and adapters. Tab taps move the ViewPager, whose page
 * listener calls selectIndex to set currentIndex, the status filter and page before loading.
 * onSuccess puts each reply into the list of the tab in currentIndex, so that field is the routing
 * key for all state. Row buttons open other screens with request codes, and onActivityResult
 * patches the row saved in selectedPosition.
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
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.adapter.ShipperOrderAdapter;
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

public class ShipperOrderActivity extends BaseInteractActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, OnCustomListener {
	/**
	 * Tab headers: rl_all opens page 0, and rl_topbar1 to rl_topbar5 open pages 1 to 5, as mapped
	 * in onClick.
	 */
	private RelativeLayout rl_all, rl_topbar1, rl_topbar2, rl_topbar3,
			rl_topbar4, rl_topbar5;
	private View view1, view2, view3, view4, view5, view6;
	/**
	 * One pull-to-refresh container per page, in the same order as the pages; the footer and
	 * header callbacks pick one by currentIndex.
	 */
	private PullToRefreshView lv_pull, lv_pull2, lv_pull3, lv_pull4, lv_pull5,
			lv_pull6;
	private ListView lv_list1, lv_list2, lv_list3, lv_list4, lv_list5, lv_list6;
	private ViewPager viewPager;
	private List<View> views;
	private int offset = 0;
	/**
	 * Rows for page 0, backing adapter1; list2 to list6 likewise back adapter2 to adapter6 for
	 * pages 1 to 5.
	 */
	private ArrayList<OrdersVo> list;
	private ArrayList<OrdersVo> list2;
	private ArrayList<OrdersVo> list3;
	private ArrayList<OrdersVo> list4;
	private ArrayList<OrdersVo> list5;
	private ArrayList<OrdersVo> list6;
	private ShipperOrderAdapter adapter1;
	private ShipperOrderAdapter adapter2;
	private ShipperOrderAdapter adapter3;
	private ShipperOrderAdapter adapter4;
	private ShipperOrderAdapter adapter5;
	private ShipperOrderAdapter adapter6;
	/**
	 * Index of the tab on screen, from 0 to 5; every branch on tab-specific lists, adapters and
	 * pull views reads it.
	 */
	private int currentIndex = 0;
	/**
	 * Page number sent as nextPage, starting at 0; one counter serves all tabs and is reset to 0
	 * on every tab switch and header pull.
	 */
	private int page;
	private OrdersVo mOrdersVo;
	/**
	 * Request codes for the child screens, matched again in onActivityResult.
	 */
	private final int QUXIAOINDEX = 3004;
	private final int SIGNININDEX = 3005;
	private final int PUBLISHEVALUATE = 3006;
	private final int FAHUOINDEX = 3007;
	/**
	 * Status filter sent with each request: "" for the All tab, "1" to "4" for tabs 1 to 4 and
	 * "-1" for tab 5.
	 */
	private String orderStatus = "";
	/**
	 * Row index of the last cancel, sign-in, evaluate or ship tap; it stays -1 until one of those
	 * taps happens.
	 */
	private int selectedPosition = -1;

	public ShipperOrderActivity() {
		// Passes the screen layout to the base activity, which inflates it.
		super(R.layout.order_shipper);
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager; the selection and the load happen when the pager reports the new
		// page to MyOnPageChangeListener.
		switch (v.getId()) {
		case R.id.rl_all:// 所有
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
	 * Marks one header as selected, sets the filter for that tab and reloads from the first page.
	 * For example, index 3 selects rl_topbar3, sets orderStatus to "3" and requests page 0.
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
		// With page at 0, onSuccess clears the tab's list before adding rows, so the reload
		// replaces the old rows instead of appending to them.
		page = 0;
		findMyOderList(orderStatus);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(BaseModel res) {
		// Only order-list replies are handled; other interface codes fall through to default and
		// are ignored.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_FINDMYORDERLIST:
			ArrayList<OrdersVo> orderObjs = (ArrayList<OrdersVo>) res
					.getObject();
			// A first-page reply replaces the tab's contents; later pages append.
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
			// Adds rows to the same list object the adapter holds, so the adapter sees them after
			// notifyDataSetChanged.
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
			} else if (page != 0) {
				// An empty later page undoes the increment from onFooterRefresh: if page 2 comes
				// back empty, page drops to 1, and the next footer pull asks for page 2 again.
				page--;
			}
			if (currentIndex == 0) {
				adapter1.notifyDataSetChanged();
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
	protected void getData() {
	}

	@Override
	protected void findView() {
		tv_title.setText("我的订单");
		rl_all = findViewById(R.id.rl_all);
		rl_all.setOnClickListener(this);
		rl_topbar1 = findViewById(R.id.rl_topbar1);
		rl_topbar1.setOnClickListener(this);
		// This selection does not last, because selectIndex(0) below sets rl_topbar1 back to
		// unselected.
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
		// Selects the All tab and starts the first load. The lists and adapters used in onSuccess
		// are created in InitViewPager, so they must exist before that reply arrives.
		selectIndex(0);
	}

	@Override
	protected void refreshView() {
		InitViewPager();
	}

	/**
	 * All six pages are inflated from one layout, so lv_pull and lv_list repeat and must be looked
	 * up inside each page view, not in the activity.
	 */
	private void InitViewPager() {
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		view2 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		view3 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		view4 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		view5 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		view6 = inflater.inflate(R.layout.viewpage_order_shipper, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		views.add(view6);
		// The adapter keeps the views list, so page positions 0 to 5 match view1 to view6 and the
		// header indices used in onClick.
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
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
		// The adapters keep references to these list objects, so later code changes their contents
		// and never replaces them.
		list = new ArrayList<>();
		list2 = new ArrayList<>();
		list3 = new ArrayList<>();
		list4 = new ArrayList<>();
		list5 = new ArrayList<>();
		list6 = new ArrayList<>();
		adapter1 = new ShipperOrderAdapter(ShipperOrderActivity.this, list);
		adapter2 = new ShipperOrderAdapter(ShipperOrderActivity.this, list2);
		adapter3 = new ShipperOrderAdapter(ShipperOrderActivity.this, list3);
		adapter4 = new ShipperOrderAdapter(ShipperOrderActivity.this, list4);
		adapter5 = new ShipperOrderAdapter(ShipperOrderActivity.this, list5);
		adapter6 = new ShipperOrderAdapter(ShipperOrderActivity.this, list6);
		lv_list1.setAdapter(adapter1);
		lv_list2.setAdapter(adapter2);
		lv_list3.setAdapter(adapter3);
		lv_list4.setAdapter(adapter4);
		lv_list5.setAdapter(adapter5);
		lv_list6.setAdapter(adapter6);
		adapter1.setOnCustomListener(this);
		adapter2.setOnCustomListener(this);
		adapter3.setOnCustomListener(this);
		adapter4.setOnCustomListener(this);
		adapter5.setOnCustomListener(this);
		adapter6.setOnCustomListener(this);
	}

	/**
	 * * ViewPager页面切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each page change becomes a tab change, which resets page to 0 and reloads that tab.
			selectIndex(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * * ViewPager适配器
	 * 
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * The page views, kept for the life of the adapter; a page is added to or removed from the
		 * container, never rebuilt.
		 */
		private List<View> mListView;

		public MyViewPagerAdapter(List<View> views) {
			mListView = views;
		}

		/**
		 * * 显示数目
		 */
		@Override
		public int getCount() {
			return mListView.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the same instance is attached again by instantiateItem.
			container.removeView(mListView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListView.get(position));
			// The view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return mListView.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the current tab's footer animation at once, before the request is sent, not when
		// the reply comes.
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
		// Asks for the next page; onSuccess steps page back if that page comes back empty.
		page++;
		findMyOderList(orderStatus);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (currentIndex == 0) {
			// Ends the header animation at once, as the footer handler does.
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
		// Resets to the first page so onSuccess clears the tab's list before adding the reply.
		page = 0;
		findMyOderList(orderStatus);
	}

	private void findMyOderList(String orderStatus) {
		// Full type of the reply, including the generic list element, for the base task to parse
		// the JSON into.
		Type t = new TypeToken<BaseModel<ArrayList<OrdersVo>>>() {
		}.getType();
		// Captures the tab this request was made for, so the check in onPostExecute can compare it
		// with the tab shown when the reply comes.
		final int index = currentIndex;
		BaseAsyncTask<ArrayList<OrdersVo>> task = new BaseAsyncTask<ArrayList<OrdersVo>>(this, t,
				InterfaceFinals.INF_FINDMYORDERLIST, false) {
			@Override
			protected void onPostExecute(BaseModel<ArrayList<OrdersVo>> result) {
				// A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
				if (index == currentIndex) {
					// Hands the result to the base task's handling, which reaches onSuccess for
					// this interface code.
					super.onPostExecute(result);
				}
			}
		};
		HashMap<String, String> params = new HashMap<>();
		// User id and token come from the stored login data, and the device IMEI is sent as the
		// signature.
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(this));
		params.put("token", getUserData().getToken());
		params.put("nextPage", page + "");
		// Pages hold 10 rows each; page counts from 0.
		params.put("pageSize", "10");
		params.put("orderStatus", orderStatus);
		task.execute(params);
	}

	@Override
	public void onCustomerListener(View v, int position) {
		Intent driverTell;
		HashMap<String, String> map;
		switch (v.getId()) {
		// Cancel is handled only on tabs 0 and 1; a tap on another tab does nothing except store
		// the position.
		case R.id.iv_quxiao2:
			// 调取取消订单的页面
			selectedPosition = position;
			if (currentIndex == 0) {
				startActivityForResult(CencleOrderActivity.class,
						list.get(position).getTid(), QUXIAOINDEX);
			} else if (currentIndex == 1) {
				startActivityForResult(CencleOrderActivity.class,
						list2.get(position).getTid(), QUXIAOINDEX);
			}
			break;
		// Sign-in opens only from tabs 0 and 2 and passes five order fields to the sign-in screen
		// as a map.
		case R.id.iv_qianshou:
			// 调取签收的页面
			selectedPosition = position;
			map = new HashMap<String, String>();
			if (currentIndex == 0) {
				map.put("id", list.get(position).getTid());
				map.put("billcode", list.get(position).getBillCode());
				map.put("shippername", list.get(position).getShippersName());
				map.put("bidweight", list.get(position).getSendWeight());
				map.put("distance", list.get(position).getBidDistance());
				startActivityForResult(ShipperSignInActivity.class, map,
						SIGNININDEX);
			} else if (currentIndex == 2) {
				map.put("id", list3.get(position).getTid());
				map.put("billcode", list3.get(position).getBillCode());
				map.put("shippername", list3.get(position).getShippersName());
				map.put("bidweight", list3.get(position).getSendWeight());
				map.put("distance", list3.get(position).getBidDistance());
				startActivityForResult(ShipperSignInActivity.class, map,
						SIGNININDEX);
			}
			break;
		// Evaluation opens only from tabs 0, 3 and 4.
		case R.id.iv_pingjia:
			// 调取评价的页面
			selectedPosition = position;
			if (currentIndex == 0) {
				startActivityForResult(ShipperPublishEvaluateActivity.class,
						list.get(position).getTid(), PUBLISHEVALUATE);
			} else if (currentIndex == 3) {
				startActivityForResult(ShipperPublishEvaluateActivity.class,
						list4.get(position).getTid(), PUBLISHEVALUATE);
			} else if (currentIndex == 4) {
				startActivityForResult(ShipperPublishEvaluateActivity.class,
						list5.get(position).getTid(), PUBLISHEVALUATE);
			}
			break;
		// Tapping a row opens its details on every tab; there is no result to process, so
		// selectedPosition is left as is.
		case R.id.item_parent_shipper:
			if (currentIndex == 0) {
				startActivity(OrderDetatilsActivity.class, list.get(position)
						.getTid());
			} else if (currentIndex == 1) {
				startActivity(OrderDetatilsActivity.class, list2.get(position)
						.getTid());
			} else if (currentIndex == 2) {
				startActivity(OrderDetatilsActivity.class, list3.get(position)
						.getTid());
			} else if (currentIndex == 3) {
				startActivity(OrderDetatilsActivity.class, list4.get(position)
						.getTid());
			} else if (currentIndex == 4) {
				startActivity(OrderDetatilsActivity.class, list5.get(position)
						.getTid());
			} else if (currentIndex == 5) {
				startActivity(OrderDetatilsActivity.class, list6.get(position)
						.getTid());
			}
			break;
		// Uses ACTION_CALL, which dials at once and needs the CALL_PHONE permission; an empty
		// driver number does nothing.
		case R.id.tv_shipper_driver_phone:
			// 获得司机的手机号并拨打
			if (currentIndex == 0) {
				if (!TextUtils.isEmpty(list.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			} else if (currentIndex == 1) {
				if (!TextUtils.isEmpty(list2.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list2.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			} else if (currentIndex == 2) {
				if (!TextUtils.isEmpty(list3.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list3.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			} else if (currentIndex == 3) {
				if (!TextUtils.isEmpty(list4.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list4.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			} else if (currentIndex == 4) {
				if (!TextUtils.isEmpty(list5.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list5.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			} else if (currentIndex == 5) {
				if (!TextUtils.isEmpty(list6.get(position).getBearerMobile())) {
					driverTell = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
									+ list6.get(position).getBearerMobile()));
					startActivity(driverTell);
				}
			}
			break;
		// Shipping opens only from tabs 0 and 1.
		case R.id.iv_fahuo:
			selectedPosition = position;
			if (currentIndex == 0) {
				startActivityForResult(ShipperShipmentsActivity.class, list
						.get(position).getTid(), FAHUOINDEX);
			} else if (currentIndex == 1) {
				startActivityForResult(ShipperShipmentsActivity.class, list2
						.get(position).getTid(), FAHUOINDEX);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// On the All tab the row stays and its status becomes "2". On tab 1 the row is
			// removed, since it no longer matches that tab's filter "1".
			case FAHUOINDEX:
				if (currentIndex == 0) {
					list.get(selectedPosition).setOrderStatus("2");
					adapter1.notifyDataSetChanged();
				} else if (currentIndex == 1) {
					// Removing by index relies on selectedPosition still pointing at the row that was
					// tapped.
					list2.remove(selectedPosition);
					adapter2.notifyDataSetChanged();
				}
				break;
			// After an evaluation the row stays on every tab and is only marked as commented with
			// "1".
			case PUBLISHEVALUATE:
				if (currentIndex == 0) {
					list.get(selectedPosition).setIsComments("1");
					adapter1.notifyDataSetChanged();
				} else if (currentIndex == 3) {
					list4.get(selectedPosition).setIsComments("1");
					adapter4.notifyDataSetChanged();
				} else if (currentIndex == 4) {
					list5.get(selectedPosition).setIsComments("1");
					adapter5.notifyDataSetChanged();
				}
				break;
			// Sign-in sets status "3" on the All tab and removes the row from tab 2, whose filter
			// is "2".
			case SIGNININDEX:
				if (currentIndex == 0) {
					list.get(selectedPosition).setOrderStatus("3");
					adapter1.notifyDataSetChanged();
				} else if (currentIndex == 2) {
					list3.remove(selectedPosition);
					adapter3.notifyDataSetChanged();
				}
				break;
			// Cancel sets status "-1" on the All tab, the value tab 5 filters on, and removes the
			// row from tab 1.
			case QUXIAOINDEX:
				if (currentIndex == 0) {
					list.get(selectedPosition).setOrderStatus("-1");
					adapter1.notifyDataSetChanged();
				} else if (currentIndex == 1) {
					list2.remove(selectedPosition);
					adapter2.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}
}

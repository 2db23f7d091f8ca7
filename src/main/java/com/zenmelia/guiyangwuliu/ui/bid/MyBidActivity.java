/*
 * Shows the user's bids in five tabs, each a pull-to-refresh list on its own ViewPager page, with
 * one header view per tab. Picking a tab, by click or by swipe, goes through selectIndex: it
 * highlights that header, sets the status filter, resets paging and sends a paged request.
 * onSuccess then clears or appends the rows of whichever tab is current. Pulling a list either
 * reloads from the first page or asks for the next one. currentIndex, page and bidStatus are
 * shared by the request and the reply, so they only describe the tab being shown.
 */
package com.zenmelia.guiyangwuliu.ui.bid;

import android.annotation.SuppressLint;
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
import com.zenmelia.guiyangwuliu.adapter.MyBidAdapter;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的竞标
 */
public class MyBidActivity extends BaseInteractActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Header views; onClick maps rl_all to page 0 and rl_topbar1 to rl_topbar4 to pages 1 to 4.
	 */
	private RelativeLayout rl_topbar1; // 标题栏
	private RelativeLayout rl_topbar2;

	private RelativeLayout rl_all;
	private RelativeLayout rl_topbar3;
	private RelativeLayout rl_topbar4;

	private ViewPager viewPager; // 用来放置界面切换

	/**
	 * Each list is paired with the adapter built on it in InitViewPager; onSuccess changes the
	 * list for currentIndex and then notifies the matching adapter.
	 */
	private ArrayList<BidVo> list; //全部
	private MyBidAdapter adapter;
	private ArrayList<BidVo> list2;
	private MyBidAdapter adapter2;
	private ArrayList<BidVo> list3;
	private MyBidAdapter adapter3;
	private ArrayList<BidVo> list4;
	private MyBidAdapter adapter4;
	private ArrayList<BidVo> list5;
	private MyBidAdapter adapter5;

	/**
	 * This activity is the header and footer listener of all five; the handlers pick which one to
	 * finish by currentIndex, not by the view passed in.
	 */
	private PullToRefreshView lv_pull;
	private PullToRefreshView lv_pull2;
	private PullToRefreshView lv_pull3;
	private PullToRefreshView lv_pull4;
	private PullToRefreshView lv_pull5;

	private ListView lv_list1;
	private ListView lv_list2;
	private ListView lv_list3;
	private ListView lv_list4;
	private ListView lv_list5;


	private List<View> views;
	private View view1, view2, view3, view4, view5 ;

	private int offset = 0;

	/**
	 * Range 0 to 4; it picks the list, adapter and pull view the handlers touch, and each request
	 * captures it so that replies for other tabs are dropped.
	 */
	private int currentIndex = 0;// 当前页卡编号


	/**
	 * Zero-based page sent as nextPage; reset to 0 on tab change and header pull, raised by a
	 * footer pull, and lowered again when that later page comes back empty.
	 */
	private int page=0;
	/**
	 * Filter sent with each request, set by selectIndex: empty for tab 0, "0" to "3" for tabs 1 to
	 * 4.
	 */
	private String bidStatus="";

	public MyBidActivity() {
		super(R.layout.act_bid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_topbar1:
				// Moves the pager, then updates header state, filter and data through selectIndex.
				viewPager.setCurrentItem(1);
				selectIndex(1);
				break;
			case R.id.rl_topbar2:
				viewPager.setCurrentItem(2);
				selectIndex(2);
				break;
			case R.id.rl_all:
				viewPager.setCurrentItem(0);
				selectIndex(0);
				break;
			case R.id.rl_topbar3:
				viewPager.setCurrentItem(3);
				selectIndex(3);
				break;
			case R.id.rl_topbar4:
				viewPager.setCurrentItem(4);
				selectIndex(4);
				break;
			default:
				break;
		}
	}

	/**
	 * Pages are the five prebuilt views; instantiateItem returns the view itself as the page key,
	 * which is why isViewFromObject compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListView;

		public MyViewPagerAdapter(List<View> mListView) {// 构造方法，参数是页卡
			this.mListView = mListView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// An Android view can have only one parent, so it must be detached here before
			// instantiateItem adds it again.
			container.removeView(mListView.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListView.get(position));// 添加页卡
			return mListView.get(position);
		}

		@Override
		public int getCount() {
			return mListView.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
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
		public void onPageSelected(int page) {
			// Swipe path; it keeps the headers, filter and data in step with the page, as the
			// click path does.
			currentIndex = page;
			selectIndex(page);
		}
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressLint("CutPasteId")
	private void InitViewPager() {
		views = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The same layout is inflated five times so each tab has its own pull view and list; the
		// ids repeat, so every lookup below is made on its own page view.
		view1 = mInflater.inflate(R.layout.viewpage_bid_item, null);
		view2 = mInflater.inflate(R.layout.viewpage_bid_item, null);
		view3 = mInflater.inflate(R.layout.viewpage_bid_item, null);
		view4 = mInflater.inflate(R.layout.viewpage_bid_item, null);
		view5 = mInflater.inflate(R.layout.viewpage_bid_item, null);

		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);

		viewPager.setAdapter(new MyViewPagerAdapter(views));//数据适配器
		viewPager.setCurrentItem(0);//显示第一项
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener()); //页面变化时的监听器


		// Each pull view reports both pulls to this activity.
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

		lv_list1 = view1.findViewById(R.id.lv_list);
		lv_list2 = view2.findViewById(R.id.lv_list);
		lv_list3 = view3.findViewById(R.id.lv_list);
		lv_list4 = view4.findViewById(R.id.lv_list);
		lv_list5 = view5.findViewById(R.id.lv_list);

		// onSuccess fills these lists, so they must exist before a reply is handled.
		list=new ArrayList<BidVo>();
		list2=new ArrayList<BidVo>();
		list3=new ArrayList<BidVo>();
		list4=new ArrayList<BidVo>();
		list5=new ArrayList<BidVo>();

		adapter = new MyBidAdapter(this,list);
		adapter2 = new MyBidAdapter(this,list2);
		adapter3 = new MyBidAdapter(this,list3);
		adapter4 = new MyBidAdapter(this,list4);
		adapter5 = new MyBidAdapter(this,list5);

		lv_list1.setAdapter(adapter);
		lv_list2.setAdapter(adapter2);
		lv_list3.setAdapter(adapter3);
		lv_list4.setAdapter(adapter4);
		lv_list5.setAdapter(adapter5);
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
			// The rows go to the current tab, which is the one that sent the request: other replies
			// are dropped in findBidByConsumerId.
			case InterfaceFinals.INF_FINDBIDBYCONSUMERID:
				ArrayList<BidVo> bidObjs = (ArrayList<BidVo>)res.getObject();
				// Page 0 is a fresh load, so the tab's rows are cleared first; later pages only
				// append.
				if (page==0) {
					if(currentIndex==0){
						list.clear();
					}else if(currentIndex==1){
						list2.clear();
					}else if(currentIndex==2){
						list3.clear();
					}else if(currentIndex==3){
						list4.clear();
					}else if(currentIndex==4){
						list5.clear();
					}
				}
				if (bidObjs != null && bidObjs.size() > 0) {
					if(currentIndex==0){
						list.addAll(bidObjs);
					}else if(currentIndex==1){
						list2.addAll(bidObjs);
					}else if(currentIndex==2){
						list3.addAll(bidObjs);
					}else if(currentIndex==3){
						list4.addAll(bidObjs);
					}else if(currentIndex==4){
						list5.addAll(bidObjs);
					}
				} else {
					// An empty or null page undoes the footer's increment. Example: at page 2 a
					// footer pull asks for 3; nothing comes back, page returns to 2, and the next
					// pull asks for 3 again.
					if(page!=0) {
						page--;
					}
				}
				// Only the current tab's adapter is notified, matching the only list changed
				// above.
				if(currentIndex==0){
					adapter.notifyDataSetChanged();
				}else if(currentIndex==1){
					adapter2.notifyDataSetChanged();
				}else if(currentIndex==2){
					adapter3.notifyDataSetChanged();
				}else if(currentIndex==3){
					adapter4.notifyDataSetChanged();
				}else if(currentIndex==4){
					adapter5.notifyDataSetChanged();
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
		tv_title.setText("我的竞标");
		rl_all = this.findViewById(R.id.rl_all);
		rl_all.setOnClickListener(this);
		viewPager = this.findViewById(R.id.vPager);
		rl_topbar1 = this.findViewById(R.id.rl_topbar1);
		rl_topbar1.setOnClickListener(this);
		rl_topbar2 = this.findViewById(R.id.rl_topbar2);
		rl_topbar2.setOnClickListener(this);
		rl_topbar3 = this.findViewById(R.id.rl_topbar3);
		rl_topbar3.setOnClickListener(this);
		rl_topbar4 = this.findViewById(R.id.rl_topbar4);
		rl_topbar4.setOnClickListener(this);

		// Starts on tab 0, which also sends the first request with an empty filter.
		selectIndex(0);
	}

	@Override
	protected void refreshView() {
		// Builds the pages, lists and adapters.
		InitViewPager();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The pull indicator is closed at once, before the request is sent.
		if(currentIndex==0){
			lv_pull.onFooterRefreshComplete();
		}else if(currentIndex==1){
			lv_pull2.onFooterRefreshComplete();
		}else if(currentIndex==2){
			lv_pull3.onFooterRefreshComplete();
		}else if(currentIndex==3){
			lv_pull4.onFooterRefreshComplete();
		}else if(currentIndex==4){
			lv_pull5.onFooterRefreshComplete();
		}
		// The next page's rows are appended by onSuccess.
		page++;
		findBidByConsumerId(bidStatus);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(currentIndex==0){
			lv_pull.onHeaderRefreshComplete();
		}else if(currentIndex==1){
			lv_pull2.onHeaderRefreshComplete();
		}else if(currentIndex==2){
			lv_pull3.onHeaderRefreshComplete();
		}else if(currentIndex==3){
			lv_pull4.onHeaderRefreshComplete();
		}else if(currentIndex==4){
			lv_pull5.onHeaderRefreshComplete();
		}
		// Back to the first page, so onSuccess replaces the tab's rows.
		page=0;
		findBidByConsumerId(bidStatus);
	}

	/**
	 * Only indexes 0 to 4 change the headers and filter; any other value still sets currentIndex,
	 * resets page and sends a request with the previous bidStatus.
	 */
	private void selectIndex(int index) {
		currentIndex = index;
		if(index==0){
			rl_all.setSelected(true);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			bidStatus="";
		}else if(index==1){
			rl_all.setSelected(false);
			rl_topbar1.setSelected(true);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			bidStatus="0";
		}else if(index==2){
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(true);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(false);
			bidStatus="1";
		}else if(index==3){
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(true);
			rl_topbar4.setSelected(false);
			bidStatus="2";
		}else if(index==4){
			rl_all.setSelected(false);
			rl_topbar1.setSelected(false);
			rl_topbar2.setSelected(false);
			rl_topbar3.setSelected(false);
			rl_topbar4.setSelected(true);
			bidStatus="3";
		}
		// Every selection, even of the tab already shown, reloads it from the first page.
		page=0;
		findBidByConsumerId(bidStatus);
	}

	/**
	 * 根据消费者查询  竞投订单信息
	 * @param bidStatus
	 */
	private void findBidByConsumerId(String bidStatus){
		// The anonymous TypeToken subclass keeps the full generic type, so the reply can be parsed
		// as a BaseModel holding a list of BidVo.
		Type t = new TypeToken<BaseModel<ArrayList<BidVo>>>() {
		}.getType();
		// Captured at send time; the check below compares it with the tab shown when the reply
		// arrives.
		final int index = currentIndex;
		BaseAsyncTask<ArrayList<BidVo>> task = new BaseAsyncTask<ArrayList<BidVo>>(
				this, t, InterfaceFinals.INF_FINDBIDBYCONSUMERID, false) {
			@Override
			protected void onPostExecute(BaseModel<ArrayList<BidVo>> result) {
				// A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
				if (index == currentIndex) {
					super.onPostExecute(result);
				}
			}
		};
		// All parameters are strings; the user id and token come from the stored user data, the
		// device IMEI goes in as signature, and page is turned to text by concatenation with a
		// fixed page size of 10.
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("consumerId", getUserData().getTid());
		map.put("signature", DeviceUtil.getIMEI(this));
		map.put("token", getUserData().getToken());
		map.put("nextPage", page + "");
		map.put("pageSize","10");
		map.put("bidStatus",bidStatus);
		task.execute(map);
	}

}

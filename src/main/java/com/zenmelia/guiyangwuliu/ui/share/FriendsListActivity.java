/*
 * Loads the friend list of the share platform named by the "data" extra, 30 per page, and returns
 * the tapped friend as an "@" mention in the "result" extra. refreshView resets all paging state
 * and asks for page 0. Each onComplete parses that page into friends and requests the next, until
 * hasNext is false; the handler then assigns index letters and fills shownFriends. localSearch
 * filters the loaded friends in memory, and a tap ends the activity with RESULT_OK.
 */
package com.zenmelia.guiyangwuliu.ui.share;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zenmelia.guiyangwuliu.BaseActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.FriendsListAdapter;
import com.zenmelia.guiyangwuliu.obj.FriendObj;
import com.zenmelia.guiyangwuliu.util.Pinyin4jUtil;
import com.zenmelia.guiyangwuliu.widget.AlphaListView;
import com.zenmelia.guiyangwuliu.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友列表
 */
public class FriendsListActivity extends BaseActivity implements PlatformActionListener, View.OnClickListener {
	private Platform platform;

	private ClearEditText et_search;
	private AlphaListView lv_friends;
	/**
	 * After it is handed to the adapter, this list is only cleared and refilled, never replaced,
	 * and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<FriendObj> shownFriends;// 页面显示数据
	private FriendsListAdapter friAdapter;

	private ProgressDialog proDialog;// 进度条
	private Handler handler;

	/**
	 * Keyed by uid, so a friend returned on two pages is added to friends only once.
	 */
	private HashMap<String, FriendObj> map;
	private ArrayList<FriendObj> friends; // 所有好友
	private boolean hasNext = true; // 是否还有下一页好友
	/**
	 * Starts at -1 so the pre-increment in nextPageFriends asks for page 0 first.
	 */
	private int page = -1;

	public FriendsListActivity() {
		super(R.layout.act_friend_list);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void getData() {
		ShareSDK.initSDK(this);
		friends = new ArrayList<FriendObj>();
		map = new HashMap<String, FriendObj>();
		String plat = getIntent().getStringExtra("data");
		platform = ShareSDK.getPlatform(this, plat);

	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void findView() {
		ImageView iv_search = findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		et_search = findViewById(R.id.et_search);
		lv_friends = findViewById(R.id.lv_friends);
		shownFriends = new ArrayList<FriendObj>();
		friAdapter = new FriendsListAdapter(this, shownFriends);
		lv_friends.setAdapter(friAdapter);
		lv_friends.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// For Tencent, getNick holds the API's "name" field (parseList swaps the two), so
				// both branches put the platform's "name" value after the "@".
				if (platform.getName().equals(TencentWeibo.NAME)) {
					intent.putExtra("result", "@" + shownFriends.get(position).getNick());
				} else {
					intent.putExtra("result", "@" + shownFriends.get(position).getName());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 1: a page failed (onError), which is told.
				if (msg.what == 1) {
					showToast("好友列表加载失败");
				}
				// This runs once all pages are fetched, or one failed. It gives each friend an index
				// letter: the upper-cased first pinyin letter, or "#" for an empty name or a non A–Z
				// start.
				for (FriendObj friend : friends) {
					if (TextUtils.isEmpty(friend.getName())) {
						friend.setLetter("#");
					} else {
						String pin = Pinyin4jUtil.getPinyinFirstToUpperCase(friend.getName()).substring(0, 1).toUpperCase();
						if (pin.charAt(0) >= 'A' && pin.charAt(0) <= 'Z') {
							friend.setLetter(pin);
						} else {
							friend.setLetter("#");
						}
					}
				}
				// refreshView clears shownFriends first, so a reload does not duplicate entries.
				shownFriends.addAll(friends);
				lv_friends.notifyDataSetChanged();
				if (proDialog != null) {
					proDialog.dismiss();
					proDialog = null;
				}
			}
		};
		// Registering here routes the listFriend callbacks to this activity's onComplete and
		// onError.
		platform.setPlatformActionListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText(getResources().getString(R.string.friend_list));
		friends.clear();
		shownFriends.clear();
		hasNext = true;
		page = -1;
		map.clear();
		showDialog();
		nextPageFriends();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		parseList(res);
		nextPageFriends();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		// The chain of pages ends here: the handler shows what came and closes the dialog.
		handler.sendEmptyMessage(1);
	}

	private void nextPageFriends() {
		if (hasNext) {
			// Asks for 30 friends at the next page number: 0, then 1, and so on.
			platform.listFriend(30, ++page, null);
		} else {
			// what 0 means every page arrived; the handler builds the list without an error toast.
			handler.sendEmptyMessage(0);
		}
	}

	private void showDialog() {
		// Touching outside does not close the dialog; only the handler dismisses it once loading
		// ends.
		proDialog = new ProgressDialog(this);
		proDialog.setMessage(getResources().getString(R.string.LoadingData));
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.show();
	}

	@SuppressWarnings("unchecked")
	private void parseList(HashMap<String, Object> res) {
		// A null or empty response adds no friends and leaves hasNext as it was.
		if (res != null && !res.isEmpty()) {
			if (SinaWeibo.NAME.equals(platform.getName())) {
				ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) res.get("users");
				for (HashMap<String, Object> user : users) {
					FriendObj friend = new FriendObj();
					friend.setUid(String.valueOf(user.get("id")));
					friend.setName(String.valueOf(user.get("name")));
					friend.setHead(String.valueOf(user.get("profile_image_url")));
					if (!map.containsKey(friend.getUid())) {
						map.put(friend.getUid(), friend);
						friends.add(friend);
					}
				}
				// Sina pages stop once the unique friends collected reach total_number, e.g. a
				// total of 75 gives pages of 30, 60 and then 75, where hasNext turns false.
				hasNext = (Integer) res.get("total_number") > friends.size();
			} else if (TencentWeibo.NAME.equals(platform.getName())) {
				// For Tencent, a "hasnext" of 0 means more pages follow.
				hasNext = (Integer) res.get("hasnext") == 0;
				ArrayList<HashMap<String, Object>> infos = (ArrayList<HashMap<String, Object>>) res.get("info");
				if (infos != null && !infos.isEmpty()) {
					for (HashMap<String, Object> info : infos) {
						FriendObj friend = new FriendObj();
						friend.setUid(String.valueOf(info.get("openid")));
						friend.setName(String.valueOf(info.get("nick")));
						friend.setNick(String.valueOf(info.get("name")));
						// "/100" is appended to the head value before it is stored as the avatar
						// address.
						friend.setHead(String.valueOf(info.get("head") + "/100"));
						if (!map.containsKey(friend.getUid())) {
							map.put(friend.getUid(), friend);
							friends.add(friend);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			localSearch();
			break;
		// Reloads everything from page 0 through refreshView.
		case R.id.tv_right:
			refreshView();
			break;
		}
	}

	// 本地内存搜索
	private void localSearch() {
		shownFriends.clear();
		String search = et_search.getText().toString();
		if (TextUtils.isEmpty(search)) {
			shownFriends.addAll(friends);
		} else {
			for (FriendObj friend : friends) {
				// A case-sensitive substring match on the name; an empty search restores the full
				// list.
				if (friend.getName().contains(search)) {
					shownFriends.add(friend);
				}
			}
		}
		lv_friends.notifyDataSetChanged();
	}

}

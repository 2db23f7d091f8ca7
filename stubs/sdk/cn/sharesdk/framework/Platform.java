// Stand-in for the ShareSDK platform class cn.sharesdk.framework.Platform (not on Maven Central).
// No network: authorize() just marks the platform bound, removeAccount() unbinds it.
//
// listFriend reads the friends from a UTF-8 text file whose path is the system property
// "sharesdk.friends". One friend per line, fields separated by tabs:
//     platformName<TAB>id<TAB>name<TAB>nick<TAB>head
// platformName is a platform's NAME (e.g. SinaWeibo, TencentWeibo); only the lines of this
// platform count, in file order. Trailing fields may be left out (they read as ""); blank lines
// are skipped. No property or no readable file means no friends.
// Each page answers onComplete (action 2) on the calling thread, before listFriend returns:
//   SinaWeibo:    "users" = ArrayList<HashMap<String,Object>> of {id, name, profile_image_url=head},
//                 "total_number" = Integer, the number of distinct ids.
//   TencentWeibo: "info" = ArrayList<HashMap<String,Object>> of {openid=id, name, nick, head},
//                 "hasnext" = Integer, 0 while later pages have friends, 1 on the last page.
//   For TencentWeibo, name is the account name (FriendsListActivity @-mentions it) and nick the
//   display name (listed and indexed).
// Other platforms have no friend list and answer onError.
package cn.sharesdk.framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class Platform {
	/** Action codes given to the listener (the SDK's ACTION_AUTHORIZING, ACTION_GETTING_FRIEND_LIST). */
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_GETTING_FRIEND_LIST = 2;
	private static final String FRIENDS_PROPERTY = "sharesdk.friends";

	private final String name;
	private boolean valid;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** True once authorize() has run and removeAccount() has not since. */
	public boolean isValid() {
		return valid;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Binds at once and answers onComplete on the calling thread. */
	public void authorize() {
		valid = true;
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	public void removeAccount() {
		valid = false;
	}

	/**
	 * Answers one page (0-based, count friends long) of this platform's friends; account is
	 * ignored.
	 */
	public void listFriend(int count, int page, String account) {
		if (listener == null) {
			return;
		}
		boolean sina = SinaWeibo.NAME.equals(name);
		boolean tencent = TencentWeibo.NAME.equals(name);
		if (!sina && !tencent) {
			listener.onError(this, ACTION_GETTING_FRIEND_LIST,
					new UnsupportedOperationException(name + " has no friend list"));
			return;
		}
		ArrayList<String[]> all = readFriends();
		int from = Math.min(page * count, all.size());
		int to = Math.min(from + count, all.size());
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (String[] f : all.subList(from, to)) {
			HashMap<String, Object> friend = new HashMap<String, Object>();
			if (sina) {
				friend.put("id", f[1]);
				friend.put("name", f[2]);
				friend.put("profile_image_url", f[4]);
			} else {
				friend.put("openid", f[1]);
				friend.put("name", f[2]);
				friend.put("nick", f[3]);
				friend.put("head", f[4]);
			}
			list.add(friend);
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		if (sina) {
			HashSet<String> ids = new HashSet<String>();
			for (String[] f : all) {
				ids.add(f[1]);
			}
			res.put("users", list);
			res.put("total_number", Integer.valueOf(ids.size()));
		} else {
			res.put("info", list);
			res.put("hasnext", Integer.valueOf(to < all.size() ? 0 : 1));
		}
		listener.onComplete(this, ACTION_GETTING_FRIEND_LIST, res);
	}

	/** This platform's lines of the friends file, each as {platform, id, name, nick, head}. */
	private ArrayList<String[]> readFriends() {
		ArrayList<String[]> friends = new ArrayList<String[]>();
		String path = System.getProperty(FRIENDS_PROPERTY);
		if (path == null || !new File(path).canRead()) {
			return friends;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] parts = line.split("\t", -1);
				String[] f = new String[5];
				for (int i = 0; i < f.length; i++) {
					f[i] = i < parts.length ? parts[i] : "";
				}
				if (f[0].equals(name)) {
					friends.add(f);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return friends;
	}
}

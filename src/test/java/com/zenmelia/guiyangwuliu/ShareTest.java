/*
 * Tests the share screens, each started by an intent whose data extra names a platform. One screen
 * binds and unbinds share accounts with on/off switches. The other loads friends page by page,
 * groups them under letter headers, jumps by an index bar, searches, and returns the chosen friend
 * as an @ mention. The friends come from a temp file whose path is passed in the sharesdk.friends
 * system property, which is cleared after each test.
 */
package com.zenmelia.guiyangwuliu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.zenmelia.guiyangwuliu.ui.share.BindActivity;
import com.zenmelia.guiyangwuliu.ui.share.FriendsListActivity;
import com.zenmelia.guiyangwuliu.widget.AlphaListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding share accounts, and picking a friend to mention; both screens are started by intent. */
public class ShareTest extends AppTest {

    @After
    public void dropFriends() {
        System.clearProperty("sharesdk.friends");
    }

    private void start(Class<? extends Activity> cls, String platform) {
        // The platform name goes in the data extra; BindActivity is started with null.
        host.start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", platform));
    }

    @Test
    public void bindThenUnbindSina() {
        // Starts with no Sina account, whatever an earlier test left behind.
        ShareSDK.getPlatform(null, SinaWeibo.NAME).removeAccount();
        start(BindActivity.class, null);
        assertEquals("分享设置", host.text("tv_title"));
        assertEquals("off off off", switches());
        host.tap("iv_sina");
        assertEquals("绑定成功", host.toast());
        assertEquals("on off off", switches());
        // the binding outlives the screen
        host.back();
        // A new screen reads the switch states again.
        start(BindActivity.class, null);
        assertEquals("on off off", switches());
        host.tap("iv_sina");
        assertEquals("解除绑定成功", host.toast());
        assertEquals("off off off", switches());
        host.back();
        start(BindActivity.class, null);
        assertEquals("off off off", switches());
    }

    @Test
    public void eachSwitchBindsItsOwnAccount() {
        start(BindActivity.class, null);
        host.tap("iv_tencent");
        assertEquals("off on off", switches());
        host.tap("iv_qzone");
        assertEquals("off on on", switches());
        // Unbinds two accounts in a row; the last toast is the unbind message.
        host.tap("iv_tencent").tap("iv_qzone");
        assertEquals("解除绑定成功", host.toast());
        assertEquals("off off off", switches());
    }

    /** The Sina, Tencent and QZone switches: on or off. */
    private String switches() {
        StringBuilder sb = new StringBuilder();
        for (String id : new String[]{"iv_sina", "iv_tencent", "iv_qzone"}) {
            ImageView iv = (ImageView) host.view(id);
            // Reads the name of the drawable's resource and keeps what follows btn_switch_, which
            // is on or off.
            String res = iv.getResources().getResourceEntryName(shadowOf(iv.getDrawable()).getCreatedFromResId());
            sb.append(sb.length() > 0 ? " " : "").append(res.substring("btn_switch_".length()));
        }
        return sb.toString();
    }

    /**
     * Writes a friends file: for each platform 33 friends, two pages of 30, with Chinese, Latin,
     * digit-led and empty names on both pages. Sina lists the name, Tencent the nick (the name
     * there is the account).
     */
    private void friendsFile() throws IOException {
        String[][] some = {{"1", "zhangsan", "张三"}, {"2", "bob", "bob"}, {"3", "no9", "9号"},
                {"31", "lisi", "李四"}, {"32", "zhangwei", "张伟"}, {"33", "anon", ""}};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 33; i++) {
            // Rows 0–2 take the first three entries of some, and rows 30–32 take the last three (i
            // - 27 gives 3 to 5). The 27 rows between get u<i> as the account and Mei<i> as the
            // name.
            String[] f = i < 3 ? some[i] : i >= 30 ? some[i - 27] : new String[]{"" + (i + 1), "u" + i, "Mei" + i};
            // A Sina line holds the platform, id, name, an empty field, and h followed by the id.
            sb.append(SinaWeibo.NAME + "\t" + f[0] + "\t" + f[2] + "\t\th" + f[0] + "\n");
            // A Tencent line holds the platform, id, account, nick, and h followed by the id.
            sb.append(TencentWeibo.NAME + "\t" + f[0] + "\t" + f[1] + "\t" + f[2] + "\th" + f[0] + "\n");
        }
        File f = File.createTempFile("friends", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("sharesdk.friends", f.getPath());
    }

    @Test
    public void pickSinaFriendAcrossPages() throws IOException {
        friendsFile();
        start(FriendsListActivity.class, SinaWeibo.NAME);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载数据...", shadowOf((ProgressDialog) loading).getMessage());
        // The loading dialog carries its message and is closed once the list is shown.
        assertFalse(loading.isShowing());
        assertEquals("好友列表", host.text("tv_title"));
        AlphaListView alpha = (AlphaListView) host.view("lv_friends");
        ListView lv = alpha.getListView();
        assertEquals(33, lv.getAdapter().getCount());
        // Sections follow row order page by page, so Z and # each appear twice: Z for 张三, B for
        // bob, # for 9号, M for the Mei rows, L for 李四, Z for 张伟 and # for the empty name.
        assertEquals("[Z, B, #, M, L, Z, #]", Arrays.toString(((SectionIndexer) lv.getAdapter()).getSections()));
        assertEquals(allRows(), rows());
        // the bar's fifth letter, L, jumps to the second page's first friend
        View bar = alpha.getChildAt(2);
        // The bar has seven letters, and 4.5/7 of its height is the middle of the fifth letter, L.
        float y = bar.getHeight() * 4.5f / 7;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        host.settle();
        // the list shows 李四 (row 30) and the rows after it to the end
        assertTrue(lv.getFirstVisiblePosition() <= 30);
        assertEquals(32, lv.getLastVisiblePosition());
        host.type("et_search", "MEI").tap("iv_search");
        // MEI matches nothing although the names hold Mei, so the search is case-sensitive.
        assertEquals("", rows());
        host.type("et_search", "张").tap("iv_search");
        // 张 finds both names that contain it and shows a single Z header for them.
        assertEquals("Z 张三 张伟", rows());
        FriendsListActivity screen = host.top(FriendsListActivity.class);
        host.tap("tv_name", 1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Tapping name row 1, 张伟, ends the screen with RESULT_OK and an @ mention of the name.
        assertEquals("@张伟", host.lastResult.getStringExtra("result"));
    }

    @Test
    public void pickTencentFriendMentionsAccount() throws IOException {
        friendsFile();
        start(FriendsListActivity.class, TencentWeibo.NAME);
        assertEquals(33, ((AlphaListView) host.view("lv_friends")).getListView().getAdapter().getCount());
        assertEquals(allRows(), rows());
        host.tap("tv_name", 0);
        // For Tencent the mention uses the account, zhangsan, while the rows show the nick.
        assertEquals("@zhangsan", host.lastResult.getStringExtra("result"));
    }

    @Test
    public void failedFriendListClosesTheLoadingDialog() {
        // No friends file is set, so the load fails; the dialog must be closed and a failure toast
        // shown.
        start(FriendsListActivity.class, QZone.NAME);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("好友列表加载失败", host.toast());
    }

    /** Every row of the friends file's list, as rows() gives it: both pages, in the app's order. */
    private static String allRows() {
        StringBuilder sb = new StringBuilder("Z 张三 B bob # 9号 M");
        for (int i = 3; i < 30; i++) {
            sb.append(" Mei").append(i);
        }
        return sb + " L 李四 Z 张伟 #";
    }

    /** The shown rows' letter headers and names. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (String line : host.screen().split("\n")) {
            if (line.startsWith("tv_letter: ") || line.startsWith("tv_name: ")) {
                // Keeps the text after the first space of each tv_letter or tv_name line, in
                // screen order.
                sb.append(sb.length() > 0 ? " " : "").append(line.substring(line.indexOf(' ') + 1));
            }
        }
        return sb.toString();
    }
}

/*
 * Checks the message screen, reached through the app after logins and server calls. It covers the
 * registration message in the system tab, its details page and read marking, order messages
 * reaching both parties, ten-row paging of the system tab, and a late reply that must stay out of
 * the tab shown after it.
 */
package com.zenmelia.guiyangwuliu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.obj.MessageVo;
import com.zenmelia.guiyangwuliu.obj.UserObj;

import com.zenmelia.guiyangwuliu.ui.message.MessageActivity;
import com.zenmelia.guiyangwuliu.ui.message.MessageDetailsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message lists and a message's details. */
public class MessageTest extends AppTest {

    /**
     * BLACK is the title colour of an unread row, GREY the colour once the message has been
     * opened.
     */
    private static final int BLACK = 0xff000000, GREY = 0xff939393;

    @Test
    public void newUserReadsRegistrationMessage() {
        loginAs("13800000001", 2);
        host.tap("ll_shipper_message");
        host.top(MessageActivity.class);
        assertEquals("消息", host.text("tv_title"));
        // The order tab opens first and is empty, so its tv_log placeholder shows.
        assertTrue(host.view("tv_log").isShown());

        host.tap("rl_topbar2");
        assertEquals("注册成功", host.text("tv_message_system_title"));
        assertEquals(BLACK, ((TextView) host.view("tv_message_system_title")).getCurrentTextColor());
        assertEquals(View.VISIBLE, host.view("iv_dot").getVisibility());

        host.tap("item_message_system");
        host.top(MessageDetailsActivity.class);
        assertEquals("注册成功", host.text("tv_message_details_title"));
        // The time must read as yyyy-MM-dd HH:mm:ss.
        assertTrue(host.text("tv_message_details_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The body is loaded into the WebView with loadDataWithBaseURL, and it must contain the
        // registered mobile.
        String content = shadowOf((WebView) host.view("webView")).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("13800000001"));

        host.back();
        host.top(MessageActivity.class);
        assertEquals(GREY, ((TextView) host.view("tv_message_system_title")).getCurrentTextColor());
        // The dot turns INVISIBLE, which keeps its space, and a fresh load of the tab keeps the
        // title grey, so the read mark survives a reload.
        assertEquals(View.INVISIBLE, host.view("item_message_system").findViewById(R.id.iv_dot).getVisibility());
        host.tap("rl_topbar2");
        assertEquals(GREY, ((TextView) host.view("tv_message_system_title")).getCurrentTextColor());
    }

    @Test
    public void lateReplyOfTheSystemTabStaysOutOfTheOrderTab() {
        loginAs("13800000001", 2);
        host.tap("ll_shipper_message");
        List<Runnable> held = hold();
        // The system tab is asked for first, then the order tab. The order tab's reply is let
        // through first, so the system tab's late reply must not fill lv_list1.
        host.tap("rl_topbar2").tap("rl_topbar1");
        held.get(1).run();
        host.settle();
        held.get(0).run();
        host.settle();
        assertEquals(0, ((ListView) host.view("lv_list1")).getCount());
        assertTrue(host.view("tv_log").isShown());
    }

    @Test
    public void orderMessageReachesBothPartiesUnderTheOrderTab() {
        UserObj shipper = register("13800000003", 2);
        UserObj driver = register("13800000004", 3);
        // Creating an order between the two users gives each of them an order message.
        order(shipper, driver, "100");

        login("13800000004");
        host.tap("ll_driver_message");
        assertEquals("订单已生成", host.text("tv_message_order_title"));
        assertFalse(host.top().findViewById(R.id.tv_log).isShown());
        host.tap("rl_topbar2");
        // The system tab holds one row.
        assertEquals(1, ((ListView) host.view("lv_list2")).getCount());
        // the shipper has it too
        assertEquals("订单已生成", as(shipper, "message/findMessageList", "type", "1", "nextPage", "0",
                "pageSize", "10")
                .getAsJsonArray("object").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void systemTabPagesByTenAndMarksTheOpenedRow() {
        UserObj u = register("13800000002", 3);
        // Each saved person certification adds one system message, which with the registration
        // message makes 12.
        for (int i = 0; i < 11; i++) {
            as(u, "personAuthorized/savePersonAuthorized", "signature", "test");
        }
        login("13800000002");
        host.tap("ll_driver_message").tap("rl_topbar2");
        ListView list = (ListView) host.view("lv_list2");
        assertEquals(10, list.getCount());

        // A pull-up loads the next page, giving 12 rows. The oldest row, the registration message,
        // comes last, and a further pull adds nothing.
        host.pull("lv_pull2", true);
        assertEquals(12, list.getCount());
        assertEquals("注册成功", ((MessageVo) list.getItemAtPosition(11)).getTitle());
        host.pull("lv_pull2", true);
        assertEquals(12, list.getCount());

        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(11, list.getPositionForView(last));
        last.performClick();
        host.settle().back();
        // isRead is 2 for the opened row and 1 for the unopened row before it.
        assertEquals("2", ((MessageVo) list.getItemAtPosition(11)).getIsRead());
        assertEquals("1", ((MessageVo) list.getItemAtPosition(10)).getIsRead());

        // A pull-down reloads from the first page, so the list is back to 10 rows.
        host.pull("lv_pull2", false);
        assertEquals(10, list.getCount());
    }
}

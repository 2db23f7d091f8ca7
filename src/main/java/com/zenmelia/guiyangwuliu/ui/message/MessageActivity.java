/*
 * Shows a two-tab message screen: type "1" uses the order list and type "2" the system list, and
 * each tab has its own list, adapter and pull-to-refresh view. findMessageList sends a paged
 * request tagged with the tab type and the shared page counter. onSuccess then fills whichever
 * list belongs to the selected top bar: it clears that list on page 0, appends the rows, or steps
 * the page back when a page comes back empty. Tapping a row opens MessageDetailsActivity with that
 * message's tid and remembers its position, and onActivityResult marks the row read when the
 * details screen returns RESULT_OK. Both tabs share the page counter, and the selection state of
 * rl_topbar1 decides which list every reply, refresh and result touches.
 */
package com.zenmelia.guiyangwuliu.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.MessageOrderAdapter;
import com.zenmelia.guiyangwuliu.adapter.MessageSystemAdapter;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.MessageVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MessageActivity extends BaseInteractActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private RelativeLayout rl_topbar1;
    private RelativeLayout rl_topbar2;
    private LinearLayout ll_message_order;
    private LinearLayout ll_message_system;
    private ListView lv_list1;
    private ListView lv_list2;
    private ArrayList<MessageVo> orderMessages;
    private MessageOrderAdapter orderAdapter;
    private ArrayList<MessageVo> systemMessages;
    private MessageSystemAdapter systemAdapter;
    private PullToRefreshView lv_pull1;
    private TextView tv_log;
    private PullToRefreshView lv_pull2;


    /**
     * Page number shared by both tabs and sent as nextPage. It is reset to 0 on a tab switch or
     * header pull, raised by a footer pull, and lowered again when the requested page comes back
     * empty.
     */
    private int page;

    public MessageActivity() {
        super(R.layout.act_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_topbar1:
                // Clearing before the request leaves the tab empty until the reply arrives.
                // onSuccess clears it again because page is 0.
                orderMessages.clear();
                orderAdapter.notifyDataSetChanged();
                rl_topbar1.setSelected(true);
                rl_topbar2.setSelected(false);
                ll_message_order.setVisibility(View.VISIBLE);
                ll_message_system.setVisibility(View.GONE);
                // The new tab always starts from the first page, whatever page the other tab had
                // reached.
                page = 0;
                findMessageList("1");
                break;
            case R.id.rl_topbar2:
                systemMessages.clear();
                systemAdapter.notifyDataSetChanged();
                rl_topbar2.setSelected(true);
                rl_topbar1.setSelected(false);
                ll_message_order.setVisibility(View.GONE);
                ll_message_system.setVisibility(View.VISIBLE);
                page = 0;
                findMessageList("2");
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDMESSAGELIST1:
                // This unchecked cast matches the TypeToken built in findMessageList for this
                // interface code.
                ArrayList<MessageVo> messageList = (ArrayList<MessageVo>) res.getObject();
                if (page == 0) {
                    // The selected tab is the one the request was sent for: findMessageList drops
                    // a reply for the other tab.
                    if (rl_topbar1.isSelected()) {
                        orderMessages.clear();
                    } else {
                        systemMessages.clear();
                    }
                }
                if (messageList != null && messageList.size() > 0) {
                    if (rl_topbar1.isSelected()) {
                        orderMessages.addAll(messageList);
                        tv_log.setVisibility(View.GONE);
                    } else {
                        systemMessages.addAll(messageList);
                    }
                } else {
                    // Example: on page 2, a footer pull sets page to 3; an empty reply sets it
                    // back to 2, so the next pull asks for page 3 again instead of skipping ahead.
                    if (page != 0) {
                        page--;
                    }
                    // The empty hint belongs to the order tab: rows arriving there hide it (above),
                    // and an empty page shows it while the tab has no rows.
                    if (rl_topbar1.isSelected()) {
                        if (orderMessages.size() > 0) {
                            tv_log.setVisibility(View.GONE);
                        } else {
                            tv_log.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Only the selected tab's list changed, so only its adapter is told to redraw.
                if (rl_topbar1.isSelected()) {
                    orderAdapter.notifyDataSetChanged();
                } else {
                    systemAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void getData() {
        page = 0;
        findMessageList("1");
    }

    @Override
    protected void findView() {
        tv_title.setText("消息");
        rl_topbar1 = findViewById(R.id.rl_topbar1);
        rl_topbar1.setOnClickListener(this);
        // Tab 1 starts selected; every later choice between the order and system lists reads this
        // flag.
        rl_topbar1.setSelected(true);
        rl_topbar2 = findViewById(R.id.rl_topbar2);
        rl_topbar2.setOnClickListener(this);
        ll_message_order = findViewById(R.id.ll_message_order);
        ll_message_order.setOnClickListener(this);
        ll_message_system = findViewById(R.id.ll_message_system);
        ll_message_system.setOnClickListener(this);
        lv_list1 = findViewById(R.id.lv_list1);
        lv_list2 = findViewById(R.id.lv_list2);
        // The activity keeps and changes these same list objects through clear and addAll, and
        // each change is followed by notifyDataSetChanged on the matching adapter.
        orderMessages = new ArrayList<MessageVo>();
        systemMessages = new ArrayList<MessageVo>();
        orderAdapter = new MessageOrderAdapter(this, orderMessages);
        systemAdapter = new MessageSystemAdapter(this, systemMessages);
        lv_list1.setAdapter(orderAdapter);
        lv_list2.setAdapter(systemAdapter);

        lv_pull1 = findViewById(R.id.lv_pull1);
        lv_pull1.setOnFooterRefreshListener(this);
        lv_pull1.setOnHeaderRefreshListener(this);
        tv_log = findViewById(R.id.tv_log);

        lv_pull2 = findViewById(R.id.lv_pull2);
        lv_pull2.setOnFooterRefreshListener(this);
        lv_pull2.setOnHeaderRefreshListener(this);

        orderAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_message_order:
                        // The position is stored so that onActivityResult can find the opened row
                        // when the details screen returns.
                        selectedMessage = position;
                        startActivityForResult(MessageDetailsActivity.class, orderMessages.get(position).getTid(), SELECTMESSAGEINDEX);
                        break;

                    default:
                        break;
                }

            }
        });


        systemAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_message_system:
                        selectedMessage = position;
                        startActivityForResult(MessageDetailsActivity.class, systemMessages.get(position).getTid(), SELECTMESSAGEINDEX);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void refreshView() {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is raised before the request, so nextPage carries the next page; onSuccess
        // undoes this if that page is empty.
        page++;
        if (rl_topbar1.isSelected()) {
            // The footer indicator is closed at once, without waiting for the reply.
            lv_pull1.onFooterRefreshComplete();
            findMessageList("1");
        } else {
            lv_pull2.onFooterRefreshComplete();
            findMessageList("2");
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to page 0 makes onSuccess clear the selected list before adding the fresh
        // first page.
        page = 0;
        if (rl_topbar1.isSelected()) {
            lv_pull1.onHeaderRefreshComplete();
            findMessageList("1");
        } else {
            lv_pull2.onHeaderRefreshComplete();
            findMessageList("2");
        }

    }


    private void findMessageList(final String type) {
        // The TypeToken keeps the full generic type BaseModel<ArrayList<MessageVo>>, so the reply
        // can be parsed into a typed list.
        Type t = new TypeToken<BaseModel<ArrayList<MessageVo>>>() {
        }.getType();
        BaseAsyncTask<ArrayList<MessageVo>> task = new BaseAsyncTask<ArrayList<MessageVo>>(this, t, InterfaceFinals.INF_FINDMESSAGELIST1, false) {
            @Override
            protected void onPostExecute(BaseModel<ArrayList<MessageVo>> result) {
                // A reply for a tab that is no longer shown is dropped; showing that tab again reloads it.
                if ("1".equals(type) == rl_topbar1.isSelected()) {
                    super.onPostExecute(result);
                }
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("type", type);
        // Pages are numbered from 0 and hold 10 rows each.
        params.put("nextPage", page + "");
        params.put("pageSize", "10");

        task.execute(params);
    }

    /**
     * -1 means no row is waiting for a result from the details screen.
     */
    private int selectedMessage = -1;
    /**
     * Request code used to recognise the details screen's result in onActivityResult.
     */
    private final int SELECTMESSAGEINDEX = 21801;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK marks the row; any other result leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECTMESSAGEINDEX:
                    // The row is taken from the list of the tab selected now, at the position
                    // saved when it was tapped.
                    if (rl_topbar1.isSelected()) {
                        // isRead is set to "2" on the row, and the adapter redraws the list with
                        // it.
                        orderMessages.get(selectedMessage).setIsRead("2");
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        systemMessages.get(selectedMessage).setIsRead("2");
                        systemAdapter.notifyDataSetChanged();
                    }
                    // Cleared so that the stored position is not reused for a later result.
                    selectedMessage = -1;
                    break;

                default:
                    break;
            }
        }
    }
}

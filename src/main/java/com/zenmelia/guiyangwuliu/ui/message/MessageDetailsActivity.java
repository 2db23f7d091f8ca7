/*
 * Shows one message: getData reads the message id from the intent, and refreshView sends a
 * find-by-id request with the user's id, token and device id. onSuccess receives the reply for
 * that interface code and fills the title, the formatted time and an HTML body. It then sets
 * RESULT_OK for whoever started this screen.
 */
package com.zenmelia.guiyangwuliu.ui.message;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.MessageVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseInteractActivity {

    private TextView tv_message_details_title, tv_message_details_time;
    private WebView webView;
    private String messageId;

    public MessageDetailsActivity() {
        super(R.layout.message_details);
    }

    @Override
    public void onSuccess(BaseModel res) {
        // Replies are told apart by the interface code given to the task in findMessageById; codes
        // with no case are ignored.
        switch (res.getInfCode()) {
            case InterfaceFinals.INF_FINDMESSAGEBYID:
                MessageVo message = (MessageVo) res.getObject();
                tv_message_details_title.setText(message.getTitle());
                tv_message_details_time.setText(CommonUtils.getStrDate(Long.valueOf(message.getCreateTime()), CommonUtils.YYYYMMDDHHMMSS));
                // The content is HTML text rather than a URL, so it is loaded as data with no base
                // URL.
                webView.loadDataWithBaseURL(null, message.getContent(), "text/html", "utf-8", null);
                // 列表据此把该消息标为已读
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    protected void getData() {
        // The message id arrives in the "data" extra; it is sent as messageId in the request.
        messageId = getIntent().getStringExtra("data");
    }

    @Override
    protected void findView() {
        tv_title.setText("消息详情");
        tv_message_details_title = findViewById(R.id.tv_message_details_title);
        tv_message_details_time = findViewById(R.id.tv_message_details_time);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void refreshView() {
        // The request is sent from refreshView, so the views set up in findView exist before the
        // reply fills them.
        findMessageById();
    }

    private void findMessageById() {
        // The anonymous TypeToken subclass keeps the full generic type BaseModel<MessageVo>, which
        // a plain class literal would lose, so the reply body can be read as a MessageVo.
        Type t = new TypeToken<BaseModel<MessageVo>>() {
        }.getType();
        BaseAsyncTask<MessageVo> task = new BaseAsyncTask<MessageVo>(this, t, InterfaceFinals.INF_FINDMESSAGEBYID);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        // The signature parameter carries the device id from DeviceUtil, not a hash.
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("messageId", messageId);
        task.execute(params);
    }
}

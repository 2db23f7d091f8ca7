/*
 * Shows and toggles share bindings for Sina Weibo, Tencent Weibo and QZone through ShareSDK. Each
 * get*State method reads Platform.isValid, caches it in a flag and sets the matching switch image,
 * and onClick uses that flag to either remove the account at once or start authorize.
 * Authorization results arrive through the PlatformActionListener methods, which post a Message to
 * mHandler with arg1 as the outcome code (1 complete, 2 error, 3 cancel) and obj as the platform.
 * Toasts and state refreshes then run in handleMessage.
 */
package com.zenmelia.guiyangwuliu.ui.share;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zenmelia.guiyangwuliu.BaseActivity;
import com.zenmelia.guiyangwuliu.R;

import java.util.HashMap;

/**
 * 分享设置
 */
public class BindActivity extends BaseActivity implements PlatformActionListener, View.OnClickListener {
	
	private ImageView iv_sina, iv_tencent, iv_qzone;
	/**
	 * These flags mirror the last isValid read; onClick decides between bind and unbind from them,
	 * so they are re-read after every change.
	 */
	private boolean isSinaBind, isTecentBind, isQzoneBind;

	public BindActivity() {
		super(R.layout.act_bind);
	}

	@Override
	protected void getData() {
		// The SDK is initialised here, before refreshView and onClick call getPlatform.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void findView() {
		iv_sina = findViewById(R.id.iv_sina);
		iv_sina.setOnClickListener(this);
		iv_tencent = findViewById(R.id.iv_tencent);
		iv_tencent.setOnClickListener(this);
		iv_qzone = findViewById(R.id.iv_qzone);
		iv_qzone.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		tv_title.setText(getResources().getString(R.string.ShareSetup));
		getSinaState();
		getTencentState();
		getQzoneState();
	}

	private void getSinaState() {
		Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		isSinaBind = sina.isValid();
		if (isSinaBind) {
			iv_sina.setImageResource(R.drawable.btn_switch_on);
		} else {
			iv_sina.setImageResource(R.drawable.btn_switch_off);
		}
	}

	private void getTencentState() {
		Platform tencent = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		isTecentBind = tencent.isValid();
		if (isTecentBind) {
			iv_tencent.setImageResource(R.drawable.btn_switch_on);
		} else {
			iv_tencent.setImageResource(R.drawable.btn_switch_off);
		}
	}

	private void getQzoneState() {
		Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
		isQzoneBind = qzone.isValid();
		if (isQzoneBind) {
			iv_qzone.setImageResource(R.drawable.btn_switch_on);
		} else {
			iv_qzone.setImageResource(R.drawable.btn_switch_off);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		mHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1: { // 成功
				showToast(getResources().getString(R.string.BindSuccess));
				// Only a successful bind refreshes a switch; the platform name picks which one.
				// Error and cancel leave the images unchanged.
				String plat = ((Platform) msg.obj).getName();
				if (SinaWeibo.NAME.equals(plat)) {
					getSinaState();
				} else if (TencentWeibo.NAME.equals(plat)) {
					getTencentState();
				} else if (QZone.NAME.equals(plat)) {
					getQzoneState();
				}
			}
				break;
			case 2: { // 失败
				showToast(getResources().getString(R.string.BindFail));
			}
				break;
			case 3: { // 取消
				showToast(getResources().getString(R.string.BindStop));
			}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sina:
			Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			if (isSinaBind) {
				// Unbinding is local and gives no callback, so the state is re-read right away
				// instead of waiting for the handler.
				sina.removeAccount();
				getSinaState();
				showToast(getResources().getString(R.string.SuccessUnbind));
			} else {
				// The listener is set before authorize so the result comes back through
				// onComplete, onError or onCancel.
				sina.setPlatformActionListener(this);
				sina.authorize();
			}
			break;
		case R.id.iv_tencent:
			Platform tencent = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if (isTecentBind) {
				tencent.removeAccount();
				getTencentState();
				showToast(getResources().getString(R.string.SuccessUnbind));
			} else {
				tencent.setPlatformActionListener(this);
				tencent.authorize();
			}
			break;
		case R.id.iv_qzone:
			Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
			if (isQzoneBind) {
				qzone.removeAccount();
				getQzoneState();
				showToast(getResources().getString(R.string.SuccessUnbind));
			} else {
				qzone.setPlatformActionListener(this);
				qzone.authorize();
			}
			break;
		}
	}

}

/*
 * Finishes the receiving context, cast to an Activity, when the broadcast carries the finish-all
 * action; any other action is ignored.
 */
package com.zenmelia.guiyangwuliu.filter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收关闭界面广播，全部关闭
 */
public class FinishBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zenmelia.guiyangwuliu.finshAllActivity".equals(intent.getAction())) {
            ((Activity) context).finish();
        }
    }
}

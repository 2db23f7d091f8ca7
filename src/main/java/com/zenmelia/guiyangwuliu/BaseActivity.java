package com.zenmelia.guiyangwuliu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenmelia.guiyangwuliu.filter.FinishBroadcast;
import com.zenmelia.guiyangwuliu.finals.PreferenceFinals;
import com.zenmelia.guiyangwuliu.obj.CarAuthorizedVo;
import com.zenmelia.guiyangwuliu.obj.UserObj;

import java.io.Serializable;

/**
 * Base of every screen: sets the layout, binds the comm_title views, listens for the
 * "close all" broadcast and runs getData → findView → refreshView once in onCreate.
 */
public abstract class BaseActivity extends Activity {

    private static final String ACTION_FINISH_ALL = "com.zenmelia.guiyangwuliu.finshAllActivity";

    private final int layoutResID;
    private final boolean noTitle;
    private BroadcastReceiver finishBroadcast;

    // comm_title views, null when the layout has none
    protected TextView tv_title;
    protected TextView tv_right;
    protected ImageView iv_left;
    protected View ll_left;

    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher)
            .showImageOnFail(R.drawable.ic_launcher)
            .showImageForEmptyUri(R.drawable.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public BaseActivity(int layoutResID) {
        this(layoutResID, false);
    }

    public BaseActivity(int layoutResID, boolean noTitle) {
        this.layoutResID = layoutResID;
        this.noTitle = noTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (noTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(layoutResID);

        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_left = findViewById(R.id.iv_left);
        ll_left = findViewById(R.id.ll_left);
        if (ll_left != null) {
            ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // FinishBroadcast finishes the Activity it is handed. Android hands a receiver the context
        // that registered it, Robolectric the sender's, so this screen is handed over here.
        final FinishBroadcast finishAll = new FinishBroadcast();
        finishBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishAll.onReceive(BaseActivity.this, intent);
            }
        };
        registerReceiver(finishBroadcast, new IntentFilter(ACTION_FINISH_ALL));

        getData();
        findView();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        if (finishBroadcast != null) {
            unregisterReceiver(finishBroadcast);
            finishBroadcast = null;
        }
        super.onDestroy();
    }

    /** 获取数据 */
    protected abstract void getData();

    /** 初始化控件 */
    protected abstract void findView();

    /** 刷新界面 */
    protected abstract void refreshView();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The stored user (prefs file = package name), or null when nobody is logged in. */
    public UserObj getUserData() {
        String json = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                .getString(PreferenceFinals.KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserObj.class);
    }

    /** Stores the user as JSON; null clears it. */
    public void setUserData(UserObj user) {
        SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove(PreferenceFinals.KEY_USER);
        } else {
            editor.putString(PreferenceFinals.KEY_USER, new Gson().toJson(user));
        }
        editor.commit();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Opens cls with the String extra "data". */
    public void startActivity(Class<?> cls, String data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /** Opens cls for a result; a non-null data goes in as the extra "data". */
    public void startActivityForResult(Class<?> cls, Serializable data, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (data instanceof String) {
            intent.putExtra("data", (String) data);
        } else if (data != null) {
            intent.putExtra("data", data);
        }
        startActivityForResult(intent, requestCode);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when the stored user's truck is approved (audioStatus "2"); otherwise a toast. */
    public boolean isCarAuthorized() {
        UserObj user = getUserData();
        CarAuthorizedVo car = user == null ? null : user.getCarAuthorizedVo();
        if (car != null && "2".equals(car.getAudioStatus())) {
            return true;
        }
        showToast("请先通过货车认证");
        return false;
    }
}

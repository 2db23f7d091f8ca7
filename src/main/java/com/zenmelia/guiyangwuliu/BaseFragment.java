package com.zenmelia.guiyangwuliu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;

/**
 * Base of the home-screen fragments: inflates the layout, binds the comm_title views and runs
 * getData → findView → refreshView. Network results arrive through onSuccess/onFail/onCancel.
 */
public abstract class BaseFragment extends Fragment {

    private final int layoutId;
    private View mView;

    /** The host screen, set in onAttach */
    public BaseActivity homeActivity;

    // comm_title views, null when the layout has none
    protected TextView tv_title;
    protected TextView tv_right;
    protected ImageView iv_left;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(layoutId, container, false);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_right = mView.findViewById(R.id.tv_right);
        iv_left = mView.findViewById(R.id.iv_left);
        getData();
        findView();
        refreshView();
        return mView;
    }

    /** Looks the id up in this fragment's layout. */
    protected View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    /** 获取数据 */
    protected abstract void getData();

    /** 初始化控件 */
    protected abstract void findView();

    /** 刷新界面 */
    protected abstract void refreshView();

    public abstract void onSuccess(BaseModel result);

    public void onFail(BaseModel result) {
        showToast(result.getMessage());
    }

    /**
     * Same forced logout as BaseInteractActivity.onCancel; any other result (or none) is ignored.
     */
    public void onCancel(BaseModel result) {
        if (result != null && "你的帐号已在别处登录，请重新登录".equals(result.getMessage())) {
            Intent intent = new Intent();
            intent.setAction("com.zenmelia.guiyangwuliu.finshAllActivity");
            homeActivity.sendBroadcast(intent);
            setUserData(null);
            showToast(result.getMessage());
            startActivity(LoginActivity.class);
        }
    }

    public UserObj getUserData() {
        return homeActivity.getUserData();
    }

    public void setUserData(UserObj user) {
        homeActivity.setUserData(user);
    }

    public void startActivity(Class<?> cls) {
        homeActivity.startActivity(cls);
    }

    public void showToast(String text) {
        homeActivity.showToast(text);
    }
}

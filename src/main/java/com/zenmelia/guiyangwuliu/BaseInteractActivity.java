/*
 * Abstract activity base that gives each server reply, a BaseModel, one of three handlers:
 * subclasses must supply onSuccess, onFail shows the reply's message as a toast, and onCancel
 * forces a return to login.
 */
package com.zenmelia.guiyangwuliu;

import android.content.Intent;

import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;

/**
 * onSuccess onFail onCancel 处理相应的返回码*
 */
public abstract class BaseInteractActivity extends BaseActivity {

    public BaseInteractActivity(int layoutResID) {
        super(layoutResID);
    }

    public BaseInteractActivity(int layoutResID, boolean noTitle) {
        super(layoutResID, noTitle);

    }

    public abstract void onSuccess(BaseModel result);

    public void onFail(BaseModel result) {
        showToast(result.getMessage());
    }

    public void onCancel(BaseModel result) {

        // Only this exact message acts, and any other cancel reply is ignored; the finish-all
        // broadcast goes out before user data is set to null and the login screen opens.
        if ("你的帐号已在别处登录，请重新登录".equals(result.getMessage())) {

            Intent intent = new Intent();
            intent.setAction("com.zenmelia.guiyangwuliu.finshAllActivity");
            sendBroadcast(intent);
            setUserData(null);
            showToast(result.getMessage());
            startActivity(LoginActivity.class);
        }


    }
}

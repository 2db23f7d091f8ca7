/*
 * Runs one server call off the main thread and hands the decoded reply to the calling activity or
 * fragment. The constructor fixes the interface code, the Gson target type and whether a progress
 * dialog shows. onPreExecute opens that dialog, doInBackground maps the code to a request path and
 * sends the parameters, and parseJson turns the reply text into a BaseModel tagged with the code.
 * onPostExecute then closes the dialog and calls onSuccess, onFail or onCancel. The cancelled and
 * isException flags, set along the way, steer that last choice, and isFragment decides whether
 * fragment or mContext is used throughout.
 */
package com.zenmelia.guiyangwuliu.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.CheckModel;
import com.zenmelia.guiyangwuliu.util.MD5;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

@SuppressLint("NewApi")
public class BaseAsyncTask<T> extends AsyncTask<HashMap<String, String>, Integer, BaseModel<T>> {
    /**
     * True only for the fragment constructors; mContext then stays null, and resources, the
     * dialog's context and the callbacks all come from fragment.
     */
    private boolean isFragment;
    /**
     * Filled by the first Gson pass in parseJson; if the typed pass then throws, its code and
     * message are copied onto the reply.
     */
    protected CheckModel checkModel;
    protected boolean mIsShow = true;
    /**
     * Set when parsing throws; onPostExecute then calls onCancel instead of checking the reply
     * code.
     */
    protected boolean isException = false;
    /**
     * -1 matches no case in doInBackground, so a task must be built with a real INF_ code.
     */
    protected int infCode = -1;
    protected Context mContext;
    protected ProgressDialog proDialog;
    /**
     * Gson target for the whole reply; parseJson assigns the result to BaseModel<T>, so it must
     * describe a BaseModel type.
     */
    protected Type mType;
    protected BaseFragment fragment;
    protected String msg;
    /** Set when the user cancels this task's progress dialog; its reply then goes to onCancel. */
    private boolean cancelled;

    /**
     * 构造
     *
     * @param inf 接口编号
     * @param t   封装的model类型，根据接口编号对应
     */
    public BaseAsyncTask(Context ctx, Type t, int inf) {
        // Shows the progress dialog by default.
        this(ctx, t, inf, true);
    }

    /**
     * mContext must be a BaseInteractActivity, because onPostExecute casts it to one to deliver
     * the reply.
     */
    public BaseAsyncTask(Context ctx, Type t, int inf, boolean isShow) {
        mContext = ctx;
        infCode = inf;
        mType = t;
        mIsShow = isShow;
        msg = mContext.getResources().getString(R.string.net_request);
    }

    /**
     * Fragment form; mIsShow keeps its default of true.
     */
    public BaseAsyncTask(BaseFragment baseFragment, Type t, int inf) {
        fragment = baseFragment;
        isFragment = true;
        infCode = inf;
        mType = t;
        msg = fragment.getResources().getString(R.string.net_request);
    }

    public BaseAsyncTask(BaseFragment baseFragment, Type t, int inf, boolean isShow) {
        fragment = baseFragment;
        infCode = inf;
        isFragment = true;
        mType = t;
        mIsShow = isShow;
        msg = fragment.getResources().getString(R.string.net_request);
    }

    /**
     * Must be called before execute, because onPreExecute copies msg into the dialog only once.
     */
    public void setDialogMsg(String message) {
        msg = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Fragment tasks attach the dialog to fragment.homeActivity; activity tasks skip it when
        // the activity is already finishing, which leaves proDialog null so closeDialog does
        // nothing.
        if (isFragment && mIsShow) {
            proDialog = new ProgressDialog(fragment.homeActivity);
            proDialog.setMessage(msg);
            // Outside touches do not cancel, but a back press can, and that fires the listener
            // below.
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
            proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Calls the override directly rather than cancel(), so the background call
                    // keeps running and onPostExecute still follows; the cancelled flag set there
                    // routes its reply to onCancel.
                    onCancelled();
                }
            });
        } else if (mContext != null && mIsShow && !((Activity) mContext).isFinishing()) {
            proDialog = new ProgressDialog(mContext);
            proDialog.setMessage(msg);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
            proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelled();
                }
            });
        }
    }

    @Override
    protected BaseModel<T> doInBackground(HashMap<String, String>... params) {
        String infStr = null;
        BaseModel<T> resModel = null;
        // Maps the interface code to a path ending in '?' that is appended to URL_HEAD; for
        // example, INF_LOGIN posts params[0] as form fields to URL_HEAD +
        // /gywl/nologinConsumer/login?.
        switch (infCode) {
            case InterfaceFinals.INF_LOGIN:
                infStr = "/gywl/nologinConsumer/login?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_REGIST:
                infStr = "/gywl/nologinConsumer/regist?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_GETREGISTCODE:
                infStr = "/gywl/nologinConsumer/getRegistCode?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_RESETNEWPWDBYCODE:
                infStr = "/gywl/nologinConsumer/resetNewPwdByCode?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_REGISTSTEP:
                infStr = "/gywl/nologinConsumer/registStep?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMESSAGELIST://弃用，使用InterfaceFinals.INF_FINDMESSAGELIST1
                infStr = "/gywl/nologinConsumer/findMessageList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SAVEGOODS:
                infStr = "/gywl/goods/saveGoods?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_PROVINCE:
                infStr = "/gywl/dictionary/findAllProvince?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_CITY:
                infStr = "/gywl/dictionary/findCityByProvinceId?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_DISTINCT:
                infStr = "/gywl/dictionary/findDistrictByCityId?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDCONSUMERBYID:
                infStr = "/gywl/consumer/findConsumerById?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SAVEPERSONAUTHORIZED:
                infStr = "/gywl/personAuthorized/savePersonAuthorized?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_PHOTOUPLOAD:
                infStr = "/gywl/picture/photoUpload?";
                // Only the upload needs two maps, form fields in params[0] and files in params[1],
                // so it must be executed with both or indexing params[1] throws.
                resModel = postBitmap(infStr, params[0], params[1]);
                break;
            case InterfaceFinals.INF_FINDGOODSLIST:
                infStr = "/gywl/goods/findGoodsList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDGOODSVOBYID:
                infStr = "/gywl/goods/findGoodsVoById?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SAVECARAUTHORIZED:
                infStr = "/gywl/carAuthorized/saveCarAuthorized?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SAVEBANK:
                infStr = "/gywl/bank/saveBank?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDCOMMENTSBYID:
                infStr = "/gywl/comments/findCommentsById?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDBILLDETAILLIST:
                infStr = "/gywl/billdetail/findBilldetailList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMYGOODSLIST:
                infStr = "/gywl/goods/findMyGoodsList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMESSAGELIST1:
                infStr = "/gywl/message/findMessageList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMESSAGEBYID:
                infStr = "/gywl/message/findMessageById?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDBIDBYCONSUMERID:
                infStr = "/gywl/bid/findBidByConsumerId?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMYORDERLIST:
                infStr = "/gywl/orders/findMyOrderList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_GOODSBIDING:
                infStr = "/gywl/goods/Goodsbiding?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_CANCLEGOODS:
                infStr = "/gywl/goods/cancleGoods?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_CANCLEORDER:
                infStr = "/gywl/orders/cancleOrder?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDORDERBYID:
                infStr = "/gywl/orders/findOrderById?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SENDORDER:
                infStr = "/gywl/orders/sendOrder?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_SIGNORDER:
                infStr = "/gywl/orders/signOrder?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_CREATECOMMENTS:
                infStr = "/gywl/orders/createComments?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDMESSAGEBYCONSUMERID:
                infStr = "/gywl/message/findMessageByconsumerId?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_WITHDRAW:
                infStr = "/gywl/bank/withdraw?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDBIDBYGOODIDLIST:
                infStr = "/gywl/bid/findBidByGoodIdList?";
                resModel = postData(infStr, params[0]);
                break;
            case InterfaceFinals.INF_FINDORDERGPSINFO:
                infStr = "/gywl/orders/findOrderGPSInfo?";
                resModel = postData(infStr, params[0]);
                break;
            default:
                break;
        }
        // Stays null for a code with no case.
        return resModel;
    }

    protected BaseModel<T> getData(String infStr, HashMap<String, String> mapParams) {
        String params = getParamsByMap(mapParams);
        String res = HttpUtil.httpGet(InterfaceFinals.URL_HEAD + infStr + params);
        return parseJson(res);
    }

    protected BaseModel<T> postData(String infStr, HashMap<String, String> mapParams) {
        // The signature is computed over the map before it holds the signature key and is then
        // added, so the caller's map is changed; uploads through postBitmap carry no signature.
        mapParams.put("signature", MD5.generatorValidateCode(mapParams));
        String res = HttpUtil.httpPost(InterfaceFinals.URL_HEAD + infStr, mapParams);
        return parseJson(res);
    }

    protected BaseModel<T> postBitmap(String infStr, HashMap<String, String> mapParams, HashMap<String, String> mapfile) {
        String res = HttpUtil.postFile(InterfaceFinals.URL_HEAD + infStr, mapParams, mapfile);
        return parseJson(res);
    }

    /**
     * Always returns a model tagged with infCode; the non-JSON branches set only a message, so its
     * code keeps whatever BaseModel defaults to.
     */
    private BaseModel<T> parseJson(String res) {
        BaseModel<T> resModel = new BaseModel<T>();
        resModel.setInfCode(infCode);
        try {
            // A null or empty reply reads as a network error.
            if (TextUtils.isEmpty(res)) {
                resModel.setMessage(getStringById(R.string.err_net));
            } else if (res.contains("{")) {// 正常返回数据
                Gson gson = new Gson();
                checkModel = gson.fromJson(res, CheckModel.class);
                resModel = gson.fromJson(res, mType);
                resModel.setInfCode(infCode);
            } else if ("ClientProtocolException".equals(res)) {
                resModel.setMessage(getStringById(R.string.err_client));
            } else if ("ParseException".equals(res)) {
                resModel.setMessage(getStringById(R.string.err_parse));
            } else if ("IllegalArgumentException".equals(res)) {
                resModel.setMessage(getStringById(R.string.err_illeagal));
            } else if ("IOException".equals(res)) {
                resModel.setMessage(getStringById(R.string.err_io));
            } else if ("UnsupportedEncodingException".equals(res)) {
                resModel.setMessage(getStringById(R.string.err_unsupport));
            } else {// 未知错误
                resModel.setMessage(getStringById(R.string.err_unknow));
            }
        } catch (Exception e) {
            // If CheckModel parsed but the typed parse failed, the server's code and message are
            // kept on the otherwise empty model.
            isException = true;
            if (checkModel != null) {
                resModel.setCode(checkModel.getCode());
                resModel.setMessage(checkModel.getMessage());
            }
            e.printStackTrace();
        }
        return resModel;
    }

    private String getStringById(int resId) {
        // A task built for a fragment has no mContext.
        return (isFragment ? fragment.getResources() : mContext.getResources()).getString(resId);
    }

    @Override
    protected void onPostExecute(BaseModel<T> result) {
        // Closes the dialog first in every branch; after a cancel it is already null, so this does
        // nothing.
        closeDialog();
        // A reply code of 1 means success and any other code goes to onFail, e.g. code 0 calls
        // onFail; a parse exception sends the partly filled model to onCancel instead.
        if (!cancelled) {
            if (isFragment) {
                if (isException) {
                    fragment.onCancel(result);
                } else if (1 == result.getCode()) {
                    fragment.onSuccess(result);
                } else {
                    fragment.onFail(result);
                }
            } else {
                if (isException) {
                    ((BaseInteractActivity) mContext).onCancel(result);
                } else if (1 == result.getCode()) {
                    ((BaseInteractActivity) mContext).onSuccess(result);
                } else {
                    ((BaseInteractActivity) mContext).onFail(result);
                }
            }
        } else {
            // After a dialog cancel the reply still arrives and goes to onCancel whatever its
            // code.
            if (isFragment) {
                fragment.onCancel(result);
            } else {
                ((BaseInteractActivity) mContext).onCancel(result);
            }
        }
        super.onPostExecute(result);
    }

    /**
     * Builds a query string with a leading '?' and URL-encoded values joined by '&', in HashMap
     * iteration order; keys are not encoded. For {page: "1 2"} it yields ?page=1+2, and a null or
     * empty map yields an empty string.
     */
    protected String getParamsByMap(HashMap<String, String> params) {
        String encode = "UTF-8";
        String result;
        if (params != null && !params.isEmpty()) {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("?");
            for (String key : params.keySet()) {
                try {
                    sBuffer.append(key).append("=").
                            append(URLEncoder.encode(params.get(key), encode)).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing '&' left after the last pair.
            result = sBuffer.substring(0, sBuffer.length() - 1);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Reached from the dialog listener as well as from AsyncTask cancellation; the flag makes
     * onPostExecute, whenever it runs, call onCancel.
     */
    @Override
    protected void onCancelled() {
        closeDialog();
        cancelled = true;
        super.onCancelled();
    }

    private void closeDialog() {
        // An exception from dismiss is printed and swallowed so the reply is still delivered.
        try {
            // Dismissed only when the dialog was shown; nulling it makes the second call, from
            // onPostExecute after onCancelled, a no-op.
            if (proDialog != null && mIsShow) {
                proDialog.dismiss();
                proDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

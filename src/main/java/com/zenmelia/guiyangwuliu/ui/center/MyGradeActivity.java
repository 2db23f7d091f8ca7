/*
 * Shows the user's credit and service scores: five category averages, a total and a comment count.
 * One request carries the user's tid, token and signature. The reply is kept in mCommentsVo, and
 * each value is written straight into its TextView. Nothing is computed on the device; the
 * averages arrive ready-made in the reply.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.CommentsVo;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 信用服务评分
 */
public class MyGradeActivity extends BaseInteractActivity implements
		OnClickListener {
	private TextView tv_truckTime;//装车时效
	private TextView tv_travelRate;//行车安全
	private TextView tv_returnFormRate;//回单准确
	private TextView tv_serviceAttitude;//服务态度
	private TextView tv_cargoSafety;//货物安全
	private TextView tv_totalRate;//总平均分
	private TextView tv_credit_comments;// 评论
	/**
	 * Holds the last score reply. It stays null until INF_FINDCOMMENTSBYID arrives and is set only
	 * in onSuccess.
	 */
	private CommentsVo mCommentsVo;

	public MyGradeActivity() {
		super(R.layout.credit_grade);
	}

	/**
	 * findView sets no click listeners, so no view on this screen routes clicks here.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_FINDCOMMENTSBYID:
			// 根据id查看详情
			mCommentsVo = (CommentsVo) res.getObject();
			// Each getter's value is passed to setText as returned, with no formatting or
			// rounding. The view names and getter names don't match one to one: loading time reads
			// getLoadRateavg and return-form accuracy reads getRebackRateavg.
			tv_truckTime.setText(mCommentsVo.getLoadRateavg());
			tv_travelRate.setText(mCommentsVo.getTravelRateavg());
			tv_returnFormRate.setText(mCommentsVo.getRebackRateavg());
			tv_serviceAttitude.setText(mCommentsVo.getServiceRateavg());
			tv_cargoSafety.setText(mCommentsVo.getGoodsafeRateavg());
			tv_totalRate.setText(mCommentsVo.getTotalRate());
			tv_credit_comments.setText(mCommentsVo.getCommentconut());
			break;
		}
	}

	@Override
	protected void getData() {
		// The score request is sent from getData. Its reply arrives in onSuccess under INF_FINDCOMMENTSBYID,
		// the same code given to the task.
		findCommentsById();
	}

	@Override
	protected void findView() {
		tv_title.setText("信用服务评分");

		tv_truckTime = findViewById(R.id.tv_truckTime);
		tv_travelRate = findViewById(R.id.tv_travelRate);
		tv_returnFormRate = findViewById(R.id.tv_returnFormRate);
		tv_serviceAttitude = findViewById(R.id.tv_serviceAttitude);
		tv_cargoSafety = findViewById(R.id.tv_cargoSafety);
		tv_totalRate = findViewById(R.id.tv_totalRate);
		tv_credit_comments = findViewById(R.id.tv_credit_comments);
	}

	@Override
	protected void refreshView() {

	}

	/**
	 * 根据id查看评论详情
	 */
	private void findCommentsById() {
		// The anonymous TypeToken keeps BaseModel<CommentsVo> for Gson, which is what lets
		// onSuccess cast getObject() to CommentsVo.
		Type t = new TypeToken<BaseModel<CommentsVo>>() {
		}.getType();
		BaseAsyncTask<CommentsVo> task = new BaseAsyncTask<CommentsVo>(this, t,
				InterfaceFinals.INF_FINDCOMMENTSBYID, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());// 用户编码
		params.put("signature", DeviceUtil.getIMEI(this));// 签名
		params.put("token", getUserData().getToken());
		task.execute(params);
	}

}

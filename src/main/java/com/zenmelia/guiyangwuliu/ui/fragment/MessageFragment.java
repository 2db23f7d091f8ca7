/*
 * Shows a message page with two top tabs that work as a pair. onClick marks the tapped tab
 * selected and the other unselected, which keeps one tab selected at a time.
 */
package com.zenmelia.guiyangwuliu.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "MessageFragment";
	private RelativeLayout rl_topbar1, rl_topbar2;

	public MessageFragment() {
		super(R.layout.act_message);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void findView() {
		tv_title.setText("消息");
		iv_left.setVisibility(View.GONE);
		rl_topbar1 = (RelativeLayout) findViewById(R.id.rl_topbar1);
		rl_topbar1.setOnClickListener(this);
		// The first tab starts selected, matching the one-selected state that onClick keeps.
		rl_topbar1.setSelected(true);

		rl_topbar2 = (RelativeLayout) findViewById(R.id.rl_topbar2);
		rl_topbar2.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onSuccess(BaseModel res) {

	}

	@Override
	public void onClick(View v) {
		// A second tap on the already selected tab sets the same state again and changes nothing.
		switch (v.getId()) {
		case R.id.rl_topbar1:
			rl_topbar1.setSelected(true);
			rl_topbar2.setSelected(false);
			break;
		case R.id.rl_topbar2:
			rl_topbar2.setSelected(true);
			rl_topbar1.setSelected(false);
			break;

		default:
			break;
		}

	}
}

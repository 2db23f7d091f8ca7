/*
 * A fragment whose layout comes from the caller's layout id, and whose load, view-binding, refresh
 * and reply hooks all do nothing.
 */
package com.zenmelia.guiyangwuliu.ui.fragment;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

public class HomeFragment extends BaseFragment {
	
	public static final String TAG = "HomeFragment";

	public HomeFragment(int layoutId) {
		super(layoutId);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onSuccess(BaseModel res) {

	}

}

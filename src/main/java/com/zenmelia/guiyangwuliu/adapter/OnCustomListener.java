package com.zenmelia.guiyangwuliu.adapter;

import android.view.View;

/**
 * Receives the clicked view and the row position in the adapter list.
 */
public interface OnCustomListener {
	/**
	 * 自定义Listener响应事件
	 * 
	 * @param v
	 * @param position
	 */
	public void onCustomerListener(View v, int position);
}

package com.zenmelia.guiyangwuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The index strip of the area screen. The screen only shows or hides it, and keeps it hidden.
 */
public class SideBar extends View {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

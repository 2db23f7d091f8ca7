package com.zenmelia.guiyangwuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's plain input field; the layouts declare it by class name.
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

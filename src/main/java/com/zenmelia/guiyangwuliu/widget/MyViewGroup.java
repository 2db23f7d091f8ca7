package com.zenmelia.guiyangwuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout: children are placed left to right and wrap to a new row when the width is used
 * up. Children keep their own measured size; a fixed gap separates them.
 */
public class MyViewGroup extends ViewGroup {
	/** Gap between children, in dp. */
	private static final int SPACING_DP = 8;
	private final int spacing;

	public MyViewGroup(Context context) {
		this(context, null);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit everything goes in one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				// Wrap to the next row.
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			usedWidth = Math.max(usedWidth, x + w);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
		height += rowHeight;

		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		setMeasuredDimension(width,
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			child.layout(left, y, left + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}

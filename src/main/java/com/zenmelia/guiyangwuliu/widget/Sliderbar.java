/*
 * Vertical index bar that draws section labels evenly down its height. It maps a touch's y
 * position to one label, shows that label in the popup and scrolls the list to the matching
 * position. updateData fills mIndexList from the list adapter's SectionIndexer. onDraw and
 * onTouchEvent both read that list. setView must be called before updateData or any touch, because
 * both use mListView and the popup.
 */
package com.zenmelia.guiyangwuliu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class Sliderbar extends View {

	private Paint paint;
	private ArrayList<String> mIndexList;
	private TextView mShowCapital;
	private ListView mListView;
	private int selectColor;
	private int selectRes = -1;
	private SectionIndexer mSectionIndexer;

	public Sliderbar(Context context) {
		super(context);
		init();
	}

	public Sliderbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public Sliderbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(12);
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.CENTER);
		selectColor = Color.LTGRAY;
		mIndexList = new ArrayList<String>();
	}

	public void setSelectColor(int color) {
		selectColor = color;
	}

	public void setSelectRes(int resId) {
		selectRes = resId;
	}

	public void setView(ListView lv, TextView capital) {
		mListView = lv;
		mShowCapital = capital;
	}

	public void updateData() {
		// A null adapter leaves the label list empty; a non-null adapter must implement
		// SectionIndexer or the cast throws.
		mSectionIndexer = (SectionIndexer) mListView.getAdapter();
		mIndexList.clear();
		if (mSectionIndexer != null) {
			Object[] sectionsArr = mSectionIndexer.getSections();
			if (sectionsArr == null) {
				return;
			}
			for (int i = 0; i < sectionsArr.length; i++) {
				mIndexList.add(sectionsArr[i].toString());
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float widthCenter = getMeasuredWidth() / 2;
		if (mIndexList != null && !mIndexList.isEmpty()) {
			// Each label gets an equal band and is drawn at its middle: a 500-pixel height with 25
			// labels gives 20-pixel bands, so the first baseline is at 10.
			float height = (float) getMeasuredHeight() / mIndexList.size();
			for (int i = 0; i < mIndexList.size(); i++) {
				canvas.drawText(String.valueOf(mIndexList.get(i)), widthCenter,
						height * (i + 0.5f), paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (mIndexList != null && !mIndexList.isEmpty()) {
			float y = event.getY();
			// Scales y to a label index, e.g. y=255 with 25 labels over 500 pixels gives 12.75,
			// truncated to 12. The clamps keep drags above or below the bar on the first or last
			// label.
			int index = (int) (y * mIndexList.size() / getMeasuredHeight());
			if (index >= mIndexList.size()) {
				index = mIndexList.size() - 1;
			}
			if (index < 0) {
				index = 0;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.setBackgroundColor(selectColor);
				// A background resource, when set, overrides the selection colour.
				if (selectRes != -1) {
					this.setBackgroundResource(selectRes);
				}
				mShowCapital.setVisibility(View.VISIBLE);
				// 按下时同样定位到所触字母
			case MotionEvent.ACTION_MOVE:
				mShowCapital.setText(String.valueOf(mIndexList.get(index)));

				if (mSectionIndexer == null) {
					mSectionIndexer = (SectionIndexer) mListView.getAdapter();
				}
				// The label's first char is passed as its character code, e.g. "B" as 66, so the
				// adapter must read the section argument as a letter, not as an index into
				// getSections().
				int position = mSectionIndexer
						.getPositionForSection(mIndexList.get(index).charAt(0));
				// -1 means no row for this letter; the list keeps its position and the event is
				// still consumed.
				if (position == -1) {
					return true;
				}
				mListView.setSelection(position);
				break;
			case MotionEvent.ACTION_UP:
				this.setBackgroundColor(Color.TRANSPARENT);
				mShowCapital.setVisibility(View.GONE);
			default:
				break;
			}
			// Consuming the event keeps later MOVE and UP events coming to this view; with no
			// labels, touches pass through.
			return true;
		}
		return false;
	}
}

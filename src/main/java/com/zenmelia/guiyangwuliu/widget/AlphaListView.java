/*
 * Composite list that stacks three children: a full-size ListView, a centred letter popup hidden
 * by default, and a 50-pixel index bar on the right edge. setAdapter hands the list and the popup
 * to the Sliderbar. The bar gets its labels only when notifyDataSetChanged calls updateData. The
 * adapter must also implement SectionIndexer, because Sliderbar casts it to that type.
 */
package com.zenmelia.guiyangwuliu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlphaListView extends RelativeLayout {
	private ListView mListView;
	private Sliderbar mSliderbar;
	private TextView mShowText;
	private BaseAdapter adapter;

	public AlphaListView(Context context) {
		super(context);
		init(context);
	}

	public AlphaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlphaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {
		LayoutParams lp_match = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListView = new ListView(ctx);
		mListView.setLayoutParams(lp_match);
		addView(mListView);
		mShowText = new TextView(ctx);
		mShowText.setTextColor(Color.WHITE);
		mShowText.setTextSize(30);
		mShowText.setBackgroundColor(Color.GRAY);
		LayoutParams lp_popup = new RelativeLayout.LayoutParams(100, 100);
		lp_popup.addRule(RelativeLayout.CENTER_IN_PARENT);
		mShowText.setPadding(20, 20, 20, 20);
		mShowText.setLayoutParams(lp_popup);
		mShowText.setGravity(Gravity.CENTER);
		mShowText.setVisibility(View.GONE);
		// Children added later are drawn on top, so the popup overlays the list and the bar sits
		// above both.
		addView(mShowText);
		mSliderbar = new Sliderbar(ctx);
		LayoutParams lp_bar = new RelativeLayout.LayoutParams(50,
				LayoutParams.MATCH_PARENT);
		lp_bar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_bar.setMargins(0, 20, 0, 20);
		mSliderbar.setLayoutParams(lp_bar);
		addView(mSliderbar);
	}

	public void setSliderSelectBackColor(int color) {
		mSliderbar.setSelectColor(color);
	}

	public void setSliderSelectBackRes(int resId) {
		mSliderbar.setSelectRes(resId);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		mListView.setAdapter(adapter);
		mSliderbar.setView(mListView, mShowText);
	}

	public void notifyDataSetChanged() {
		// Requires setAdapter first, since adapter is null until then.
		adapter.notifyDataSetChanged();
		mSliderbar.updateData();
	}

	public ListView getListView() {
		return mListView;
	}
}

package com.zenmelia.guiyangwuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;

/**
 * Wraps a list (its child in the layout) with a header above it and a footer below it, both out
 * of sight. A vertical drag down while the list shows its top pulls the header in, a drag up while
 * the list shows its end pulls the footer in. Releasing once the header (footer) is fully shown
 * calls the header (footer) listener; onHeaderRefreshComplete/onFooterRefreshComplete hide it
 * again.
 * <p>
 * The header is R.layout.refresh_header with its TextView R.id.pull_to_refresh_text, the footer
 * R.layout.refresh_footer with its TextView R.id.pull_to_load_text.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int IDLE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;
	private static final int REFRESHING = 3;
	/** The views move half as far as the finger, so the pull feels heavier than the list. */
	private static final float FRICTION = 2f;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderText;
	private TextView mFooterText;
	private AdapterView<?> mAdapterView;
	private int mState = IDLE;
	private float mDownX, mDownY, mStartY;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		mHeaderText = mHeaderView.findViewById(R.id.pull_to_refresh_text);
		addView(mHeaderView, 0);
		setText(mHeaderText, R.string.pull_to_refresh_pull_label);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterText = mFooterView.findViewById(R.id.pull_to_load_text);
		addView(mFooterView);
		setText(mFooterText, R.string.pull_to_refresh_footer_pull_label);
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				break;
			}
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The list fills this view; header and footer keep their own height.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mHeaderView || child == mFooterView) {
				child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
						MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The header sits just above the visible area and the footer just below it; pulling
		// scrolls this view to bring one of them in.
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mHeaderView) {
				child.layout(0, -child.getMeasuredHeight(), width, 0);
			} else if (child == mFooterView) {
				child.layout(0, height, width, height + child.getMeasuredHeight());
			} else {
				child.layout(0, 0, width, height);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = e.getX();
			mDownY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startPull(e)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child takes the touch (e.g. below the last row).
			mDownX = e.getX();
			mDownY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mState == IDLE) {
				startPull(e);
			} else if (mState == PULL_HEADER) {
				int pull = (int) Math.max(0, (e.getY() - mStartY) / FRICTION);
				scrollTo(0, -pull);
				setText(mHeaderText, pull > 0 && pull >= mHeaderView.getHeight()
						? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else if (mState == PULL_FOOTER) {
				int pull = (int) Math.max(0, (mStartY - e.getY()) / FRICTION);
				scrollTo(0, pull);
				setText(mFooterText, pull > 0 && pull >= mFooterView.getHeight()
						? R.string.pull_to_refresh_footer_release_label
						: R.string.pull_to_refresh_footer_pull_label);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	/**
	 * Starts a pull when the drag since the down event is mostly vertical, past the touch slop,
	 * and the list is at the matching end.
	 */
	private boolean startPull(MotionEvent e) {
		float dx = e.getX() - mDownX;
		float dy = e.getY() - mDownY;
		if (mState != IDLE || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		if (dy > 0 && mOnHeaderRefreshListener != null && isListAtTop()) {
			mState = PULL_HEADER;
		} else if (dy < 0 && mOnFooterRefreshListener != null && isListAtEnd()) {
			mState = PULL_FOOTER;
		} else {
			return false;
		}
		mStartY = e.getY();
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void release() {
		if (mState == PULL_HEADER) {
			int pull = -getScrollY();
			if (pull > 0 && pull >= mHeaderView.getHeight()) {
				// The state is set before the call, as listeners may complete at once.
				mState = REFRESHING;
				scrollTo(0, -mHeaderView.getHeight());
				setText(mHeaderText, R.string.pull_to_refresh_refreshing_label);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
				return;
			}
		} else if (mState == PULL_FOOTER) {
			int pull = getScrollY();
			if (pull > 0 && pull >= mFooterView.getHeight()) {
				mState = REFRESHING;
				scrollTo(0, mFooterView.getHeight());
				setText(mFooterText, R.string.pull_to_refresh_footer_refreshing_label);
				mOnFooterRefreshListener.onFooterRefresh(this);
				return;
			}
		}
		if (mState != REFRESHING) {
			reset();
		}
	}

	private void reset() {
		mState = IDLE;
		scrollTo(0, 0);
		setText(mHeaderText, R.string.pull_to_refresh_pull_label);
		setText(mFooterText, R.string.pull_to_refresh_footer_pull_label);
	}

	private boolean isListAtTop() {
		if (mAdapterView == null) {
			return false;
		}
		if (mAdapterView.getChildCount() == 0) {
			return true;
		}
		return mAdapterView.getFirstVisiblePosition() == 0
				&& mAdapterView.getChildAt(0).getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isListAtEnd() {
		if (mAdapterView == null) {
			return false;
		}
		int childCount = mAdapterView.getChildCount();
		if (childCount == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(childCount - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	private static void setText(TextView tv, int resId) {
		if (tv != null) {
			tv.setText(resId);
		}
	}
}

/*
 * Custom vertical picker. setViewAdapter and setCurrentItem set the list and the chosen index. A
 * drag moves the rows by an offset, and turnBy turns offsets of half a row or more into item
 * changes. A fling is replayed frame by frame through flingStep, which feeds the scroller's
 * movement to turnBy. changeItem is the single place where currentItem changes; it updates the
 * accessibility description and notifies the listener. stopTurning and settle put the offset back
 * to zero.
 */
package com.zenmelia.guiyangwuliu.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.zenmelia.guiyangwuliu.ui.wheelview.adapters.ArrayWheelAdapter;

/**
 * A vertical wheel showing a few rows of an adapter's texts, the current item highlighted in the
 * middle. A vertical drag or fling turns it; getCurrentItem() reports the item in the middle.
 */
public class WheelView extends View {
	/** Rows shown; odd, so the current item sits in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	private static final int TEXT_SIZE_SP = 18;
	/**
	 * Delay between fling frames, about 60 frames per second.
	 */
	private static final int FRAME_MS = 16;
	private static final int CURRENT_COLOR = 0xFF262626;
	private static final int OTHER_COLOR = 0xFF999999;
	/**
	 * Fill of the highlight band behind the middle row.
	 */
	private static final int BAND_COLOR = 0x14000000;
	private static final int LINE_COLOR = 0xFFDCDCDC;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	/** How far the rows are moved off their rest place while turning; positive = downwards. */
	private float offset;
	/**
	 * Y of the previous touch event, so each move turns the wheel by the difference only.
	 */
	private float lastY;
	/**
	 * The scroller reports a position measured from its start at 0; this keeps the last one so
	 * flingStep can pass on just the step since the previous frame.
	 */
	private int lastScrollerY;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();
	/**
	 * Two text heights per row; for example, 18sp at density 2 gives a text size of 36px and rows
	 * of 72px.
	 */
	private final int itemHeight;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private OnWheelChangedListener changedListener;

	/**
	 * Told each time the current item changes.
	 */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(BAND_COLOR);
		linePaint.setColor(LINE_COLOR);
		itemHeight = (int) (textPaint.getTextSize() * 2);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Any drag offset or running fling belongs to the old list, so both are dropped first.
		stopTurning();
		// A shorter list keeps the current item at its last row.
		int count = getItemsCount();
		if (currentItem >= count) {
			// For example, current item 7 with a new list of 5 becomes 4; an empty list gives 0.
			changeItem(Math.max(0, count - 1));
		}
		describe();
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		stopTurning();
		// Clamped into range; index 10 of 5 items gives 4, and with no items min gives -1 and max
		// lifts it to 0.
		changeItem(Math.max(0, Math.min(index, getItemsCount() - 1)));
		invalidate();
	}

	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		changedListener = listener;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeItem(int item) {
		// Only a real change notifies the listener, and the description is already updated when it
		// is told.
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			describe();
			if (changedListener != null) {
				changedListener.onChanged(this, old, item);
			}
		}
	}

	/** The current item's text is the wheel's description, as a screen reader tells it. */
	private void describe() {
		// With no adapter the count is 0, so the description is cleared instead of calling into a
		// null adapter.
		setContentDescription(getItemsCount() == 0 ? null : adapter.getItemText(currentItem));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxText = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = adapter.getItemText(i);
			maxText = Math.max(maxText, textPaint.measureText(text, 0, text.length()));
		}
		// Width is the widest item text plus one row height of margin and the padding, and height
		// is five rows plus padding; resolveSize then fits both to the parent's specs.
		int width = (int) maxText + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		float bandTop = centerY - itemHeight / 2f;
		float bandBottom = centerY + itemHeight / 2f;
		// The band is one row high and centred, so it marks where the current item rests.
		canvas.drawRect(0, bandTop, getWidth(), bandBottom, bandPaint);
		canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
		canvas.drawLine(0, bandBottom, getWidth(), bandBottom, linePaint);

		// Number of rows that fit in half the height, plus two, so rows sliding in under the
		// offset are drawn too. For example, 360px high with 72px rows gives 360/72/2+2 = 4, so
		// items current-4 to current+4 are drawn.
		int range = getHeight() / itemHeight / 2 + 2;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		for (int i = currentItem - range; i <= currentItem + range; i++) {
			if (i < 0 || i >= getItemsCount()) {
				continue;
			}
			// Each row sits a whole number of rows from the middle, and the offset moves all of
			// them together.
			float rowCenter = centerY + (i - currentItem) * itemHeight + offset;
			boolean current = i == currentItem;
			textPaint.setColor(current ? CURRENT_COLOR : OTHER_COLOR);
			textPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			CharSequence text = adapter.getItemText(i);
			canvas.drawText(text, 0, text.length(), centerX,
					rowCenter - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the events unconsumed when the wheel is disabled or has nothing
		// to show.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopTurning();
			lastY = event.getY();
			ViewParent parent = getParent();
			if (parent != null) {
				// Asks scrolling parents not to take over the gesture, so vertical drags keep
				// turning the wheel.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			turnBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Velocity in pixels per second, capped at the system's maximum fling speed.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			if (Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				// The fling starts at 0 with near-unbounded limits; the list ends are enforced by
				// turnBy, not by the scroller.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2,
						Integer.MAX_VALUE / 2);
				postDelayed(flingStep, FRAME_MS);
			} else {
				settle();
			}
			// The tracker is recycled and cleared after each gesture, so the next ACTION_DOWN
			// obtains a fresh one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture does not fling; it just snaps back to the middle.
			settle();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * Moves the rows by dy pixels; the row nearest the middle becomes the current item. Returns
	 * true when the first or last item stops the turn.
	 */
	private boolean turnBy(float dy) {
		int count = getItemsCount();
		int item = currentItem;
		offset += dy;
		// Example with 72px rows: at item 3 with offset 0, dy=+40 makes the offset 40, which is at
		// least 36, so the item becomes 2 and the offset -32.
		while (offset >= itemHeight / 2f && item > 0) {
			item--;
			offset -= itemHeight;
		}
		while (offset <= -itemHeight / 2f && item < count - 1) {
			item++;
			offset += itemHeight;
		}
		boolean atEnd = false;
		// Pulling down past the first item or up past the last is held at the rest place, and the
		// caller learns the wheel hit an end.
		if ((item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
			offset = 0;
			atEnd = true;
		}
		changeItem(item);
		invalidate();
		return atEnd;
	}

	/** Puts the current item back on its rest place in the middle. */
	private void settle() {
		// The current item is already the row nearest the middle, so zeroing the offset snaps it
		// back without changing the item.
		offset = 0;
		invalidate();
	}

	private void stopTurning() {
		scroller.forceFinished(true);
		// The pending frame is removed as well, or a posted flingStep would keep turning after the
		// stop.
		removeCallbacks(flingStep);
		offset = 0;
	}

	/** One frame of a fling: turns by the scroller's progress until it ends or hits an end. */
	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			// Advances the scroller to the current time; it returns false once the fling is over.
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			boolean atEnd = turnBy(y - lastScrollerY);
			lastScrollerY = y;
			// Frames repeat only while the scroller still moves and no end was hit; otherwise the
			// fling is ended and the wheel snaps back.
			if (more && !atEnd && !scroller.isFinished()) {
				postDelayed(this, FRAME_MS);
			} else {
				scroller.forceFinished(true);
				settle();
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops posted fling frames, so they do not run on a view that has left the window.
		stopTurning();
	}
}

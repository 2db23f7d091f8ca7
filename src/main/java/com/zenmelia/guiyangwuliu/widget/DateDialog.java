package com.zenmelia.guiyangwuliu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;
import com.zenmelia.guiyangwuliu.ui.wheelview.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time pickers built from wheels. The choice goes back to the caller's Handler as a
 * Message with the caller's what and the chosen text as obj.
 */
public class DateDialog {
	/** Days the date wheel offers, from today on. */
	private static final int DAYS = 365;
	/** Step of the time wheel, in minutes. */
	private static final int MINUTE_STEP = 10;

	/**
	 * A day and a time of day (layout dialog_datewheel). Sends obj = "yyyy-MM-dd HH:mm". The
	 * wheels start on the first time step after now.
	 */
	public static void showDateTimePicker(final Activity context, String title,
			final Handler handler, final int what) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// As in MyDialog: shown first, then the window's content replaced by the layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.dialog_datewheel);
		View view = window.getDecorView();
		((TextView) view.findViewById(R.id.tv_date_dialogtitle)).setText(title);
		// The time comes from the wv_time wheel, not from the TimePicker.
		view.findViewById(R.id.timePicker1).setVisibility(View.GONE);

		Calendar day = Calendar.getInstance();
		int steps = 24 * 60 / MINUTE_STEP;
		int timeIndex = (day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE))
				/ MINUTE_STEP + 1;
		int dateIndex = 0;
		if (timeIndex >= steps) {
			// Past the day's last step: start on tomorrow's first.
			timeIndex = 0;
			dateIndex = 1;
		}

		SimpleDateFormat valueFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat labelFormat = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
		final String[] dates = new String[DAYS];
		String[] dateLabels = new String[DAYS];
		for (int i = 0; i < DAYS; i++) {
			dates[i] = valueFormat.format(day.getTime());
			dateLabels[i] = labelFormat.format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		final String[] times = new String[steps];
		for (int i = 0; i < steps; i++) {
			int minutes = i * MINUTE_STEP;
			times[i] = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
		}

		final WheelView wv_date = view.findViewById(R.id.wv_date);
		wv_date.setViewAdapter(new ArrayWheelAdapter<String>(context, dateLabels));
		wv_date.setCurrentItem(dateIndex);
		final WheelView wv_time = view.findViewById(R.id.wv_time);
		wv_time.setViewAdapter(new ArrayWheelAdapter<String>(context, times));
		wv_time.setCurrentItem(timeIndex);

		view.findViewById(R.id.tv_date_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_date_surehint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Message msg = new Message();
				msg.what = what;
				msg.obj = dates[wv_date.getCurrentItem()] + " " + times[wv_time.getCurrentItem()];
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * A date picked on year, month and day wheels (layout time_layout), years minYear to maxYear,
	 * starting on today. Sends obj = "yyyy-MM-dd". Callers only use mode 4, the date mode.
	 */
	public static void showDateTimePicker(final Activity context, int mode, final Handler handler,
			final int what, final int minYear, int maxYear) {
		View view = LayoutInflater.from(context).inflate(R.layout.time_layout, null);
		final WheelView wv_year = view.findViewById(R.id.wv_year);
		final WheelView wv_month = view.findViewById(R.id.wv_month);
		final WheelView wv_day = view.findViewById(R.id.wv_day);

		String[] years = new String[maxYear - minYear + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (minYear + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = String.format(Locale.US, "%02d月", i + 1);
		}
		Calendar now = Calendar.getInstance();
		wv_year.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		wv_year.setCurrentItem(now.get(Calendar.YEAR) - minYear);
		wv_month.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
		wv_month.setCurrentItem(now.get(Calendar.MONTH));
		setDays(context, wv_day, minYear + wv_year.getCurrentItem(), wv_month.getCurrentItem());
		wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);

		// The day wheel follows the length of the chosen month.
		WheelView.OnWheelChangedListener monthChanged = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDays(context, wv_day, minYear + wv_year.getCurrentItem(),
						wv_month.getCurrentItem());
			}
		};
		wv_year.setOnWheelChangedListener(monthChanged);
		wv_month.setOnWheelChangedListener(monthChanged);

		new AlertDialog.Builder(context)
				.setTitle("选择日期")
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = new Message();
						msg.what = what;
						msg.obj = String.format(Locale.US, "%04d-%02d-%02d",
								minYear + wv_year.getCurrentItem(),
								wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
						handler.sendMessage(msg);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Gives the day wheel the days of the month (0-based) of year; the current day stays, or
	 * becomes the month's last if the month is shorter.
	 */
	private static void setDays(Context context, WheelView wv_day, int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, 1);
		String[] days = new String[cal.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++) {
			days[i] = String.format(Locale.US, "%02d日", i + 1);
		}
		wv_day.setViewAdapter(new ArrayWheelAdapter<String>(context, days));
	}
}

/*
 * Static helper that shows a bottom-anchored wheel picker listing the given strings. The confirm
 * button sends the chosen string to the handler as a Message with what set to handlerIndex. The
 * cancel button only dismisses the dialog. The static alertDialog field is the guard that stops a
 * second dialog from opening for the same activity.
 */
package com.zenmelia.guiyangwuliu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;
import com.zenmelia.guiyangwuliu.ui.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

public class MyDialog extends Activity {
	/**
	 * Only one dialog can exist at a time, so a call made while one is showing does nothing until
	 * this is cleared. A dialog of another screen (one destroyed while its dialog showed, so it
	 * was never dismissed) does not count.
	 */
	private static AlertDialog alertDialog;

	/**
	 * @param context
	 *            上下文环境
	 * @param list
	 *            数据集合
	 * @param dialogTitle
	 *            对话框标题
	 * @param handler
	 *            接收选中结果的Handler
	 * @param handlerIndex
	 *            通知UI界面
	 */
	public static void showDialog(final Activity context,
			final ArrayList<String> list, String dialogTitle,
			final Handler handler, final int handlerIndex) {

		if (alertDialog == null || alertDialog.getOwnerActivity() != context) {
			try {
				alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setOwnerActivity(context);
				// The window's content is set after show(), so the custom wheel layout replaces
				// the one the dialog builds when first shown.
				alertDialog.show();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								alertDialog = null;
							}
						});
				Window window = alertDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setContentView(R.layout.dialog_wheel);
				View view = window.getDecorView();
				final WheelView wv_view = view
						.findViewById(R.id.wv_view);
				// Copied into an array that both the wheel adapter and the confirm handler index,
				// so the reported item matches the one shown.
				final String[] items = new String[list.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = list.get(i);
				}
				wv_view.setViewAdapter(new ArrayWheelAdapter<String>(context,
						items));

				TextView tv_dialogtitle = view
						.findViewById(R.id.tv_dialogtitle);
				tv_dialogtitle.setText(dialogTitle);
				TextView tv_cancle = view.findViewById(R.id.tv_cancle);
				TextView tv_surehint = view
						.findViewById(R.id.tv_surehint);

				tv_cancle.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// Also cleared by the dismiss listener; clearing here as well makes the
						// next showDialog call open a new dialog at once.
						alertDialog = null;
					}
				});
				tv_surehint.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
						alertDialog = null;
						Message msg = new Message();
						msg.what = handlerIndex;
						// The wheel's current index picks the string, e.g. item 2 sends items[2].
						msg.obj = items[wv_view.getCurrentItem()];
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				// Cleared on failure so a later call can try again.
				alertDialog = null;
				e.printStackTrace();
			}
		}

	}
}

package com.zenmelia.guiyangwuliu.util.photoutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenmelia.guiyangwuliu.R;

/**
 * Lets the user choose between the camera and the gallery, then starts GetAvatarActivity for
 * that source. The activity gets the picked file's path back in onActivityResult as the
 * GetAvatarActivity.EXTRA_DATA ("data-url") extra.
 */
public class AvatarHelper {
	private final Activity activity;

	public AvatarHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the takephotodialog chooser; the result comes back with requestCode.
	 */
	public void createSelector(final int requestCode) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.takephotodialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		View.OnClickListener choice = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.perfectinfo_dialog_takefhoto) {
					start(GetAvatarActivity.CAPTURE, requestCode);
				} else if (v.getId() == R.id.perfectinfo_dialog_selectfromphotograph) {
					start(GetAvatarActivity.PHOTO_PICK, requestCode);
				}
			}
		};
		dialog.findViewById(R.id.perfectinfo_dialog_takefhoto).setOnClickListener(choice);
		dialog.findViewById(R.id.perfectinfo_dialog_selectfromphotograph).setOnClickListener(choice);
		dialog.findViewById(R.id.perfectinfo_dialog_cancel).setOnClickListener(choice);
		dialog.show();
	}

	private void start(int inputType, int requestCode) {
		Intent intent = new Intent(activity, GetAvatarActivity.class);
		intent.putExtra(GetAvatarActivity.EXTRA_INPUT, inputType);
		activity.startActivityForResult(intent, requestCode);
	}
}

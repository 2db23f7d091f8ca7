/*
 * Lets the user pick a gallery image or take a camera photo, shows a scaled-down preview of it,
 * and returns the image's file path to the caller. onCreate reads the input type, wires the two
 * buttons, records the screen metrics and at once launches the picker or the camera.
 * onActivityResult turns the result into a file path held in urlPath and decodes the preview from
 * it. The OK button returns urlPath under EXTRA_DATA with RESULT_OK. The other button, or a failed
 * or aborted pick or capture, ends the activity with RESULT_CANCELED.
 */
package com.zenmelia.guiyangwuliu.util.photoutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zenmelia.guiyangwuliu.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GetAvatarActivity extends Activity implements View.OnClickListener {
	public static final String ACTION_GET_AVATAR = "com.guiyangwuliu.action.GET_AVATAR";
	public static final String EXTRA_INPUT = "input-type";
	public static final String EXTRA_DATA = "data-url";
	public static final int PHOTO_PICK = 0;
	public static final int CAPTURE = 1;
	private static final String AVATAR_TMP_PATH = "__gywl_tmp.jpg";
	private ImageView mCropImageView;
	private Button mBtnOk;
	/**
	 * Set from the camera or picker result and read back by onClick; it stays null until a result
	 * arrives.
	 */
	private Button mBtnCancle;
	private static final String IMAGE_UNSPECIFIED = "image/*";

	private DisplayMetrics mDisplayMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crop_image);

		Intent intent = getIntent();

		// If the extras bundle lacks the key, getInt yields 0, so the gallery branch runs; any
		// value other than 0 or 1 launches nothing and leaves an empty preview on screen.
		int inputType = intent.getExtras().getInt(EXTRA_INPUT);
		loadAllVariables();
		mDisplayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The pixel sizes stored here are the divisors for the preview down-sampling in
		// onActivityResult.
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics); // 得到显示屏的dpi

		switch (inputType) {
		case PHOTO_PICK: {
			Intent pickIntent;

			// 按机型和系统版本选择打开相册的方式
			if (Build.MODEL.equals("HM 1SC")) {
				pickIntent = new Intent(Intent.ACTION_PICK);
			} else {
				// Build.VERSION.SDK is a string, so it is parsed. Below API 22, the two listed
				// models use GET_CONTENT and every other model uses PICK. API 22 and later always
				// use GET_CONTENT.
				if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.LOLLIPOP_MR1) {
					if (Build.MODEL.equals("SM-G9009W")) {
						pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
					} else if (Build.MODEL.equals("SM-N9006")) {
						pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
					} else {
						pickIntent = new Intent(Intent.ACTION_PICK);
					}
				} else {
					pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
				}
			}

			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);
			startActivityForResult(pickIntent, PHOTO_PICK);
			break;
		}
		case CAPTURE: {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 拍照结果保存到外部存储的临时文件
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), AVATAR_TMP_PATH)));
			startActivityForResult(captureIntent, CAPTURE);
			break;
		}

		}

	}

	private void loadAllVariables() {
		mBtnOk = findViewById(R.id.select);
		mBtnOk.setOnClickListener(this);
		mBtnCancle = findViewById(R.id.cancle);
		mBtnCancle.setOnClickListener(this);
		mCropImageView = findViewById(R.id.crop1);
	}

	private String writeBitmap(Bitmap bitmap) throws Exception {
		// Writes to the app's private files directory, not to the external file the camera uses,
		// although the name is the same; the JPEG quality is 80.
		File imgFile = getFileStreamPath(AVATAR_TMP_PATH);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(imgFile));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
		return imgFile.getPath();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnOk) {
			try {
				Intent intent = new Intent();
				// urlPath is null if OK is pressed before any result has set it.
				intent.putExtra(EXTRA_DATA, urlPath);
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/* 记录urlpath用于提交表单返回 */
	private String urlPath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result closes the whole screen, since no preview could be shown.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case PHOTO_PICK:

				Uri pickedUri = data.getData();
				urlPath = this.getRealPathFromURI(pickedUri);
				// 得到将要显示的图片的像素尺寸
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only outWidth and outHeight are filled in; no pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(urlPath, options);
				// 将要缩放的比例尺寸
				int widthRatio = options.outWidth / mDisplayMetrics.widthPixels;
				int heightRatio = options.outHeight
						/ mDisplayMetrics.heightPixels;
				// Example: a 3000x4000 image on a 720x1280 screen gives width 4, height 3, max 4,
				// 4*4/5 = 3. An image smaller than the screen gives 0, which is raised to 1 below.
				int ratio = Math.max(widthRatio, heightRatio) * 4 / 5;
				// 目标缩放比例
				options = new BitmapFactory.Options();
				options.inDensity = mDisplayMetrics.densityDpi;
				options.inScaled = true;
				options.inPurgeable = true;
				options.inSampleSize = Math.max(1, ratio);

				mCropImageView.setImageBitmap(BitmapFactory.decodeFile(urlPath,
						options));

				break;
			case CAPTURE:
				// 取出拍照时存储的照片路径
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), AVATAR_TMP_PATH));
				// Same two-pass measure-then-decode as the gallery branch, using the same 4/5
				// ratio rule.
				urlPath = uri.getPath();
				// 该处理仅是为了获取将要显示的图片的像素尺寸
				BitmapFactory.Options captureOptions = new BitmapFactory.Options();
				captureOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(urlPath, captureOptions);
				// 将要缩放的比例尺寸
				int captureWidthRatio = captureOptions.outWidth
						/ mDisplayMetrics.widthPixels;
				int captureHeightRatio = captureOptions.outHeight
						/ mDisplayMetrics.heightPixels;
				int captureRatio = Math.max(captureWidthRatio, captureHeightRatio) * 4 / 5;
				// 目标缩放比例
				captureOptions = new BitmapFactory.Options();
				captureOptions.inDensity = mDisplayMetrics.densityDpi;
				captureOptions.inScaled = true;
				captureOptions.inPurgeable = true;
				captureOptions.inSampleSize = Math.max(1, captureRatio);

				mCropImageView.setImageBitmap(BitmapFactory.decodeFile(
						urlPath, captureOptions));

				break;
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 通过Uri路径转换得到图片的绝对路径
	 */
	@SuppressWarnings("deprecation")
	private String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Asks only for the DATA column, which holds a file path; managedQuery ties the cursor to
		// this activity's lifecycle.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null); // 此方法已过时
		// When the query yields no cursor, no data column (a document provider's URI) or no row,
		// the caller gets a null path.
		if (cursor != null) {
			int columnIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (columnIndex >= 0 && cursor.moveToFirst()) {
				return cursor.getString(columnIndex);
			}
		}
		return null;
	}

}

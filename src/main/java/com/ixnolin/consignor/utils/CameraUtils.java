/*
 * Builds a dialog with a title, a sample picture and three buttons, and starts either the camera
 * or the gallery picker for a result. The host activity must pass its own onActivityResult to this
 * same instance. That call maps the request code to a Uri, decodes it scaled down and hands the
 * Bitmap to the CameraInterface. mPhotoFile links takePhoto to the later camera result, so a
 * different instance would not find the photo.
 */
package com.ixnolin.consignor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

/**
 * 认证照片：示例图对话框，拍照或从相册选取，结果解码为 Bitmap 交给 CameraInterface
 */
public class CameraUtils {

	/**
	 * These request codes tell the two results apart. Any other request the host starts with 101
	 * or 102 would be read as a photo.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_ALBUM = 102;
	/** 解码后长边不超过此像素 */
	private static final int MAX_SIDE = 1280;

	public interface CameraInterface {
		void getBitmap(Bitmap bitmap);
	}

	private final Activity mActivity;
	/**
	 * Set on each camera launch and read when the camera result arrives. It is never cleared.
	 */
	private File mPhotoFile;

	public CameraUtils(Activity activity) {
		mActivity = activity;
	}

	public void showAuthPhotoDialog(String title, int sampleRes) {
		final Dialog dialog = new Dialog(mActivity);
		LinearLayout root = new LinearLayout(mActivity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(0xffffffff);
		int pad = Utils.dip2px(mActivity, 15);
		root.setPadding(pad, pad, pad, pad);
		TextView tvTitle = new TextView(mActivity);
		tvTitle.setText(title);
		tvTitle.setTextSize(17);
		root.addView(tvTitle);
		ImageView sample = new ImageView(mActivity);
		sample.setImageResource(sampleRes);
		sample.setAdjustViewBounds(true);
		root.addView(sample, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mActivity, 180)));
		// The array index decides the action: 0 opens the camera, 1 opens the gallery, and 2 only
		// closes the dialog.
		String[] texts = {"拍照", "从相册选择", "取消"};
		for (int i = 0; i < texts.length; i++) {
			// The loop index is copied into a final local so the anonymous listener can capture
			// it.
			final int which = i;
			Button button = new Button(mActivity);
			button.setText(texts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the branch, which is the whole effect of the
					// cancel button.
					dialog.dismiss();
					if (which == 0) {
						takePhoto();
					} else if (which == 1) {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						mActivity.startActivityForResult(intent, REQUEST_ALBUM);
					}
				}
			});
			root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(root);
		dialog.show();
	}

	private void takePhoto() {
		// The camera app writes into this file through the Uri from FileUtil. The flags below let
		// it write to and read that Uri.
		mPhotoFile = FileUtil.getSaveFile(mActivity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriByFile(mActivity, mPhotoFile));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 只处理本类发起的请求且结果为 RESULT_OK 的情况
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, CameraInterface cameraInterface) {
		// A cancelled or failed pick returns silently and the callback is never called.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = null;
		// A camera result carries no data Uri here, so the saved file is read back. A gallery
		// result gives its Uri in data. Any other request code leaves uri null and returns.
		if (requestCode == REQUEST_CAMERA && mPhotoFile != null) {
			uri = Uri.fromFile(mPhotoFile);
		} else if (requestCode == REQUEST_ALBUM && data != null) {
			uri = data.getData();
		}
		if (uri == null) {
			return;
		}
		Bitmap bitmap = decode(uri);
		if (bitmap != null) {
			cameraInterface.getBitmap(bitmap);
		}
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, without pixels.
			options.inJustDecodeBounds = true;
			InputStream in = mActivity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// The sample size doubles until the long side divided by it is at most MAX_SIDE. For
			// example, 4000x3000 gives 4000, then 2000, then 1000, so sample is 4 and the result
			// is about 1000x750. An unknown size of -1 skips the loop.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = mActivity.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

package com.ixnolin.consignor.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照 + 身份证识别(OCR)的认证页基类。onCamera takes a photo into a file; the picture comes back
 * through returnImg with the slot code the subclass passed in.
 */
public abstract class BaseORCActivity extends BaseActivity {

	private static final int REQUEST_CODE_CAMERA = 0x66;
	private File photoFile;
	private int photoType;

	/**
	 * 拍照回图接口
	 *
	 * @param type     the slot code given to onCamera
	 * @param realPath the photo file
	 */
	abstract void returnImg(int type, String realPath);

	/**
	 * Opens the camera. The photo is written to the app's files dir as name.jpg.
	 *
	 * @param contentType the OCR frame asked for (IDCardFront, IDCardBack, bankCard, general); the
	 *                    system camera used here has one frame for all
	 */
	public void onCamera(String name, String contentType, int type) {
		photoType = type;
		photoFile = FileUtil.getSaveFile(getApplicationContext(), name);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriByFile(this, photoFile));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && photoFile != null) {
			returnImg(photoType, photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("orc_photo_file", photoFile.getAbsolutePath());
		}
		outState.putInt("orc_photo_type", photoType);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String path = savedInstanceState.getString("orc_photo_file");
		if (path != null) {
			photoFile = new File(path);
		}
		photoType = savedInstanceState.getInt("orc_photo_type", photoType);
	}

	/**
	 * 身份证识别，结果回到 listener（主线程）。
	 *
	 * @param idCardSide "front" 或 "back"
	 */
	public void recIDCard(String idCardSide, String filePath, OnResultListener<IDCardResult> listener) {
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(filePath));
		param.setIdCardSide(idCardSide);
		OCR.getInstance(this).recognizeIDCard(param, listener);
	}

	/**
	 * Decodes the file scaled down to at most about 1280 px on the longer side; null when it
	 * cannot be decoded.
	 */
	public Bitmap getBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (size / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 读取图片的旋转角度(EXIF)，0/90/180/270。
	 */
	public int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 旋转图片，角度为0时原样返回。
	 */
	public Bitmap RotateBitmap(int degree, Bitmap bitmap) {
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 压缩保存为 JPEG，返回待上传的文件（每次覆盖同一个文件）。
	 */
	public File BitmapSave(Bitmap bitmap) throws IOException {
		File file = FileUtil.getSaveFile(getApplicationContext(), "upload");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}
}

/*
 * Checks a fixed list of six runtime permissions one by one and returns those not yet granted, in
 * list order.
 */
package com.ixnolin.consignor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class CheckPermissionUtils {

	private CheckPermissionUtils() {
	}

	/** 定位、存储、电话状态、相机 */
	private static final String[] PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA
	};

	/**
	 * 返回尚未授予的权限，全部已授予时为空数组
	 */
	public static String[] checkPermission(Context context) {
		List<String> data = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			// Each permission is checked on its own, so a granted location permission does not
			// hide a missing camera permission.
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				data.add(permission);
			}
		}
		// Allocating the array at the list's size fills it directly.
		return data.toArray(new String[data.size()]);
	}
}

/*
 * Static helpers for money and number formatting, exact BigDecimal arithmetic on doubles, date
 * strings, the insurance start time, name checks, dp to px, great-circle distance and destination
 * point, device id and an unpaid-waybill check.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps2d.model.LatLng;
import com.ixnolin.consignor.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用工具：金额格式、精确运算、日期、尺寸、距离
 */
public class Utils {

	/**
	 * 千分位，两位小数，如 1234.5 为 "1,234.50"
	 */
	public static String formatNumber(double number) {
		// DecimalFormat rounds half-even by default, so 0.125 gives "0.12", not "0.13".
		return new DecimalFormat("#,##0.00").format(number);
	}

	/**
	 * 千分位，至多两位小数，如 1234.5 为 "1,234.5"
	 */
	public static String formatNumber2DecimalMax(double number) {
		return new DecimalFormat("#,##0.##").format(number);
	}

	/**
	 * 两位小数，如 12 为 "12.00"
	 */
	public static String get2Decimal(double number) {
		return new DecimalFormat("0.00").format(number);
	}

	/**
	 * 至多两位小数，如 12.50 为 "12.5"
	 */
	public static String get2DecimalMax(double number) {
		return new DecimalFormat("0.##").format(number);
	}

	/**
	 * 至多三位小数
	 */
	public static String get3DecimalMax(double number) {
		return new DecimalFormat("0.###").format(number);
	}

	/**
	 * 输入的数字；不是数字（如空串或 "."）时为 0
	 */
	public static double parseNumber(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 保留两位小数（四舍五入），如评分 4.666 为 4.67
	 */
	public static double getDouble(double value) {
		// Double.toString gives the short decimal form, so 4.665 rounds up to 4.67. The exact
		// binary value, 4.66499..., would give 4.66.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double add(double v1, double v2) {
		// For example, 0.1 + 0.2 with plain doubles is 0.30000000000000004, while this gives 0.3.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/**
	 * 除法，scale 为保留的小数位数（四舍五入）
	 */
	public static double div(double v1, double v2, int scale) {
		// For example, div(10, 3, 2) gives 3.33. A zero divisor throws ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * "yyyy-MM-dd HH:mm"，与选择日期页的格式一致
	 */
	public static String getDate(long time) {
		// Uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	public static String getDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String getDateYMD(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * 保险起保时间：今天以后的日期从 00:00 起保，今天则从当前时间 2 小时 10 分钟后起保
	 */
	public static Date getInsuranceSelectDate(Date selectDate, Date nowdate) {
		// Works on a copy, so the caller's selectDate is not changed. Its seconds are kept.
		Date d = new Date(selectDate.getTime());
		if (d.getYear() > nowdate.getYear() || d.getMonth() > nowdate.getMonth() || d.getDate() > nowdate.getDate()) {
			d.setHours(0);
			d.setMinutes(0);
		} else {
			// Date's setters roll over, so at 14:55 this sets hour 16 and minute 65, which becomes
			// 17:05.
			d.setHours(nowdate.getHours() + 2);
			d.setMinutes(nowdate.getMinutes() + 10);
		}
		return d;
	}

	/**
	 * 中文姓名（可含·），不符时若 tip 非空则提示
	 */
	public static boolean isName(Context context, String tip, String name) {
		// Matches one or more CJK ideographs, optionally followed by groups of "·" and more
		// ideographs. "·" may not start or end the name or appear twice in a row.
		boolean b = Pattern.compile("^[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*$").matcher(name).matches();
		if (!b && tip != null) {
			ToastUtil.showToast(context, tip);
		}
		return b;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel. For example, 15dp at density 1.5 is 22.5, which
		// becomes 23.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftInput(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 两点间距离（米）
	 */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		// Uses the haversine formula with a radius of 6378137 m. Longitude comes before latitude
		// in the arguments.
		double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
		double a = r1 - r2, b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(b / 2), 2)));
		return s * 6378137.0;
	}

	/**
	 * 从 center 沿方位角 angle（度，正北为 0）走 distance 公里后的点
	 */
	public static LatLng getLatlng(float distance, LatLng center, double angle) {
		// The distance in km divided by the same radius in km, 6378.137, gives the angular
		// distance in radians.
		double d = distance / 6378.137, brng = Math.toRadians(angle);
		double lat1 = Math.toRadians(center.latitude), lng1 = Math.toRadians(center.longitude);
		double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(brng));
		double lng2 = lng1 + Math.atan2(Math.sin(brng) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
		return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 有未支付运单时提示先支付并返回 false
	 */
	public static boolean checkHasUnPayOrder() {
		// The unpaid count comes from MyApplication's shared state. The toast shows the count, as
		// in 2 unpaid waybills.
		int count = MyApplication.getInstance().getNoPaymentWaybillOrderCount();
		if (count > 0) {
			ToastUtil.showToast(MyApplication.getInstance(), "您有" + count + "笔运单未支付，请先完成支付");
			return false;
		}
		return true;
	}
}

/*
 * Persists the app's settings and session data as key/value pairs in one private SharedPreferences
 * file, with a static put/get pair per value. Each method opens the file from the given Context
 * and writes with commit(), so a put reaches disk before it returns and any later get sees it.
 * When a key is absent, getters return a default: an empty string for most text, "0" for
 * coordinates, 0 for counts and dates, true for the guidance flag, and a string resource for the
 * host. The insurance and bill entries add the current user from MyApplication to the key, so each
 * user keeps separate values. getR stores nothing; it derives a hash from the clock.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SharedPreferences
 */
public class SettingsPerf {

	/**
	 * Name of the preferences file that every method here opens; changing it leaves all previously
	 * saved values unreachable.
	 */
	private static final String SETTINGS = "SettingsPref.xml";
	/**
	 * Each constant is the exact key written to the file; changing one makes values already saved
	 * under the old key unreadable.
	 */
	private static final String LONGITUDE = "longitude";
	private static final String LATITUDE = "latitude";
	private static final String ADDRESS = "address";
	private static final String CITY = "city";
	private static final String USER_ID = "userId";
	private static final String USER = "user";
	private static final String TOKEN = "token";
	private static final String IS_GUIDANCE = "IsGuidanc";
	private static final String waybillMsgCount = "waybillMsgCount";
	private static final String orderMsgCount = "orderMsgCount";
	private static final String GOODS_CONT="goods_cont";
	private static final String GOOD_NAMES="good_names";
	private static final String INSURANCE_USER_NAME="insurance_name";
	private static final String INSURANCE_USER_ID="insurance_ID";
	private static final String INSURANCE_USER_PHONE="insurance_phone";
	private static final String HSOT="host";
	private static final String IS_FIRST_BOND="is_first_bond";
	
	
	//存储登陆者的id
	public static void putId(Context ctx,String id){
		SharedPreferences sp = ctx.getSharedPreferences(SETTINGS,
				ctx.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored
		// here, as in every put in this class.
		sp.edit().putString(USER_ID, id).commit();
	}
	
	//获取登陆者的id
	public static String getId(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(USER_ID, "");
	}
	
	//存储经度
	public static void putLongitude(Context ctx,String longitude){
		SharedPreferences sp = ctx.getSharedPreferences(SETTINGS,
				ctx.MODE_PRIVATE);
		sp.edit().putString(LONGITUDE, longitude).commit();
	}
	
	//获取经度
	public static String getLongitude(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		// Coordinates are kept as strings; with none saved the caller gets "0" rather than an
		// empty string, so parsing it as a number still succeeds.
		return sp.getString(LONGITUDE, "0");
	}
	
	//存储纬度
	public static void putLatitude(Context ctx,String Latitude){
		SharedPreferences sp = ctx.getSharedPreferences(SETTINGS,
				ctx.MODE_PRIVATE);
		sp.edit().putString(LATITUDE, Latitude).commit();
	}
	
	//获取纬度
	public static String getLatitude(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(LATITUDE, "0");
	}
	
	//存储定位的地址
	public static void putAddress(Context ctx,String str){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putString(ADDRESS, str).commit();
	}
	
	//获取定位的地址
	public static String getAddress(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return sp.getString(ADDRESS, "");
	}
	
	//存储城市信息
	public static void putCity(Context ctx,String city){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		sp.edit().putString(CITY, city).commit();
	}
	
	//获取城市信息
	public static String getCity(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return sp.getString(CITY, "");
	}
	
	
	//存储token
	public static void putToken(Context ctx,String token){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putString(TOKEN, token).commit();
	}
	public static String getToken(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(TOKEN, "");
	}
	
	//获取当前登陆者的信息
	public static String getUser(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(USER, "");
	}
	//存储当前登录者的信息
	public static void putUser(Context ctx,String json){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putString(USER, json).commit();
	}
	//设置使用APP时，是否是第一次使用
	public static void setIsGuidance(Context ctx,boolean isGuidance){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putBoolean(IS_GUIDANCE, isGuidance).commit();
	}
	//获取用户是第一次使用APP，还是不是第一次使用APP
	public static boolean isGuidance(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		// Reads true until false has been stored through setIsGuidance.
		return sp.getBoolean(IS_GUIDANCE, true);
	}
	
	//获取运单的消息数量
	public static long getWaybillMsgCount(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		// Counts are stored as longs and read as 0 before the first write.
		return sp.getLong(waybillMsgCount, 0);
	}
	
	//更新运单消息的数量
	public static void setWybillMsgCount(Context ctx,long count){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putLong(waybillMsgCount, count).commit();
	}
	
	//获取订单消息的数量
	public static long getOrderMsgCount(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getLong(orderMsgCount, 0);
	}
	
	//更新订单消息的数量
	public static void setOrderMsgCount(Context ctx,long count){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putLong(orderMsgCount, count).commit();
	}
	
	/*
	 * 用户输入货物包含的名称
	 */
	public static void putGoodsContInsurance(Context ctx,String str){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		sp.edit().putString(GOODS_CONT, str).commit();
	}
	
	public static String getGoodsContInsurance(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return sp.getString(GOODS_CONT, "");
	}
	/*
	 * 存储货物的名称记录
	 */
	public static void putGoodNames(Context ctx,String names){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putString(GOOD_NAMES, names).commit();
	}
	
	public static String getGoodNames(Context ctx){
	    SharedPreferences sp=ctx.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	    return sp.getString(GOOD_NAMES, "");
	}
	/**
	 * 存入被保险人的信息
	 */
	public static void putInsuranceNames(Context ctx,String names){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		// The key is INSURANCE_USER_NAME followed by the current user's id, so id 42 gives
		// "insurance_name42"; with no user the suffix is empty and the bare key "insurance_name"
		// is used.
		String usr=(MyApplication.getUser_2()!=null)?MyApplication.getUser_2().getUsreId():"";
		sp.edit().putString(INSURANCE_USER_NAME+usr, names).commit();
	}
	public static String getInsuranceNames(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		// Must build the same suffix as putInsuranceNames; if the current user changes between the
		// put and the get, a different key is read and the result is empty.
		return sp.getString(INSURANCE_USER_NAME+(MyApplication.getUser_2()!=null?MyApplication.getUser_2().getUsreId():""), "");
	}
	/**
	 * Phones and IDs follow the same per-user key scheme as the names pair, under
	 * INSURANCE_USER_PHONE and INSURANCE_USER_ID.
	 */
	public static void putInsurancePhones(Context ctx,String names){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		String usr=(MyApplication.getUser_2()!=null)?MyApplication.getUser_2().getUsreId():"";
		sp.edit().putString(INSURANCE_USER_PHONE+usr, names).commit();
	}
	public static String getInsurancePhones(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(INSURANCE_USER_PHONE+(MyApplication.getUser_2()!=null?MyApplication.getUser_2().getUsreId():""), "");
	}
	public static void putInsuranceIDs(Context ctx,String names){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		String usr=(MyApplication.getUser_2()!=null)?MyApplication.getUser_2().getUsreId():"";
		sp.edit().putString(INSURANCE_USER_ID+usr, names).commit();
	}
	public static String getInsuranceIDs(Context ctx){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		return sp.getString(INSURANCE_USER_ID+(MyApplication.getUser_2()!=null?MyApplication.getUser_2().getUsreId():""), "");
	}
	
	
	/***************
	 * 保存当天提示的时间
	 */
	public static void putTipsTime(Context context){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE); 
		// Formats the current time in the device's default time zone as eight digits: year, then
		// month, then day. A formatter is created on each call, so no SimpleDateFormat instance is
		// shared between threads.
		SimpleDateFormat formatter    =   new    SimpleDateFormat    ("yyyyMMdd");       
		Date currentTime   =   new Date();       
		String dateString   =   formatter.format(currentTime);
		// Stored under the literal key "time"; getTipsTime returns the same eight-digit string, or
		// an empty string if it was never saved.
		sp.edit().putString("time", dateString).commit();
	}
	
	public static String getTipsTime(Context context){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return sp.getString("time", "");
	}
	
	
	/***************
	 * 保存日期
	 */
	private static final String DATE = "date";
	public static void putDate(Context context,int time){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE); 
		// Kept as an int under "date"; getDate returns 0 when it was never stored.
		sp.edit().putInt(DATE, time).commit();
	}
	
	public static int getDate(Context context){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return sp.getInt(DATE, 0);
	}
	/*******************
	 * 存储账单数据
	 */
	public 	static void putBillInfo(Context context,String json){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE); 
		// The key is "bill" followed by the current user's mobile number. getUser_2() is
		// dereferenced with no null check, so this method and getBillInfo need a current user or
		// they throw NullPointerException.
		sp.edit().putString("bill"+MyApplication.getUser_2().getMobileNo(), json).commit();
	}
	public 	static String getBillInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE); 
		return sp.getString("bill"+MyApplication.getUser_2().getMobileNo(), "");
	}
	/****************保存主机********************************/
	public static void putHost(Context ctx,String host){
		SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
		sp.edit().putString(HSOT, host).commit();
	}
   public static String getHost(Context ctx){
	   SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
	   // The host string resource is the default when no value has been saved.
	   String hostString=sp.getString(HSOT, ctx.getString(R.string.host));
	   // A saved value that is blank after trimming, such as "  ", also falls back to the resource
	   // host; a value that is not blank is returned untrimmed.
	   if (TextUtils.isEmpty(hostString.trim())) {
		hostString=ctx.getString(R.string.host);
	}
	   return hostString;
   }
   /*
    * 保存保险提示单选框值；
    */
   public static void putShowBondTips(Context ctx,String str){
	   SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
	   sp.edit().putString("showBondTips", str).commit();
   }
   public static final String STATE_SHOW="1";
   public static boolean getShowBondTips(Context ctx){
	   SharedPreferences sp=ctx.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
	   String vShowTips=sp.getString("showBondTips", "");
	   boolean show=false;
	   // Only a missing or empty stored string gives true; any non-empty value, such as "1", gives
	   // false.
	   if (TextUtils.isEmpty(vShowTips)) {//isTure 弹窗
		show=true;
	}else{
		show=false;
	}
	   return show;
   }
   public static String getR() {
	    // 秒级时间戳转30进制，去掉末位并转大写后做SHA256
		String dd = Long.toString(System.currentTimeMillis()/1000,30);
		String ff = dd.substring(0, dd.length() - 1).toUpperCase();
	   String r = ShaUtils.getSHA256(ff);
	   return r;
	}
  /*******************DUBUG  URL MODIFIID***********/
   public  static void setDebugUrl(String url, Context context){
	   SharedPreferences sp=context.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
	   // Stored under "debugc_url"; getDebugUrl returns an empty string until this has been
	   // called.
	   sp.edit().putString("debugc_url", url).commit();
   }
   
   public static  String getDebugUrl(Context context){
	   SharedPreferences sp=context.getSharedPreferences(SETTINGS,Context.MODE_PRIVATE);
	   return sp.getString("debugc_url", "");
   }
}

/*
 * Static helpers that hand payment and sharing to other apps: WeChat Pay with order parameters
 * from the server, webpage sharing to WeChat chat or Moments through the WeChat SDK, and a
 * plain-text share intent aimed at QQ. Each helper first checks that the target app is present and
 * shows a toast if it is not. Nothing is returned; outcomes arrive through the other app or the
 * SDK.
 */
package com.ixnolin.consignor.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnolin.consignor.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付与分享；QQ 分享走系统分享交给 QQ
 */
public class WxUtil {

	/** 与 WXPayEntryActivity 注册的一致 */
	private static final String APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Set as the intent's package so that only QQ receives the share.
	 */
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private WxUtil() {
	}

	/**
	 * Creates a new API instance and registers APP_ID on every call.
	 */
	private static IWXAPI getApi(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		return api;
	}

	/**
	 * 用服务端统一下单返回的参数调起微信支付，结果回到 WXPayEntryActivity
	 */
	public static void sendJsonReq(Context context, JSONObject json) {
		IWXAPI api = getApi(context);
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToast(context, "请先安装微信");
			return;
		}
		PayReq req = new PayReq();
		// Missing fields fall back to APP_ID and "Sign=WXPay"; other missing fields become empty
		// strings through optString.
		req.appId = json.optString("appid", APP_ID);
		req.partnerId = json.optString("partnerid");
		req.prepayId = json.optString("prepayid");
		req.nonceStr = json.optString("noncestr");
		req.timeStamp = json.optString("timestamp");
		req.packageValue = json.optString("package", "Sign=WXPay");
		req.sign = json.optString("sign");
		api.sendReq(req);
	}

	/**
	 * 分享网页到微信；isTimeline 为 true 时分享到朋友圈。imagePath 为 null 时用应用图标作缩略图
	 */
	public static void share(Context context, String title, String description, String url, String imagePath,
			boolean isTimeline) {
		IWXAPI api = getApi(context);
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToast(context, "请先安装微信");
			return;
		}
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = description;
		// decodeFile returns null for an unreadable file, and the thumbnail is then skipped.
		Bitmap bmp = imagePath != null ? BitmapFactory.decodeFile(imagePath)
				: BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
		if (bmp != null) {
			// Scales to 120x120 whatever the source aspect ratio.
			msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 120, 120, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Tags the request with the current time in milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// true sends to Moments, false to a chat.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 以文本（标题、描述、链接）经系统分享交给 QQ；未接入 QQ 的 SDK，picUrl 与 isQzone 不区分
	 */
	public static void ShareQQ(Context context, String title, String description, String url, String picUrl,
			boolean isQzone) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(QQ_PACKAGE);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Title, description and URL are joined on separate lines as one text.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
		// NEW_TASK lets a context that is not an activity start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Returns early with a toast when nothing resolves the intent, so startActivity is never
		// called without a handler.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			ToastUtil.showToast(context, "请先安装QQ");
			return;
		}
		context.startActivity(intent);
	}
}

/*
 * Builds and shows a full-width share sheet at the bottom of the screen and wires each of its four
 * share targets to WxUtil. getDialog inflates dialog_share and shows the dialog, then looks up the
 * buttons and attaches listeners that capture the share arguments. Each target dismisses the
 * dialog after its share call, and the cancel button only dismisses it.
 */
package com.ixnolin.consignor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.wxapi.WxUtil;

/**
 * 分享dialog
 * 
 */
public class ShareDialogUtil {
	TextView tvQQ,tvWC, tvQQC,tvWCC, btn;
	AlertDialog dialog;

	public  AlertDialog getDialog(final Context mContext,final String shareTitle,final String description,final String shareUrl,final boolean isLoadFinish
			,final String filePath,final String picUrl) {
		// show() runs while the dialog is built, so the returned dialog is already visible; the
		// findViewById lookups below depend on the content being attached by that point.
		dialog = new AlertDialog.Builder(mContext,R.style.MyTransAlertDialogStyle).setView(LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null)).show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Window attributes are set after show() so that the width and height apply to the window
		// that now exists.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width =WindowManager.LayoutParams.MATCH_PARENT;
		lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		tvQQ = (TextView) dialog.findViewById(R.id.tv_qq);
		tvQQC = (TextView) dialog.findViewById(R.id.tv_qzone);
		tvWC = (TextView) dialog.findViewById(R.id.tv_wx);
		tvWCC = (TextView) dialog.findViewById(R.id.tv_wx_c);
		btn = (Button) dialog.findViewById(R.id.btn_cancle);

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvWC.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The local file path is passed only when isLoadFinish is true, otherwise null.
				// The final flag, false here and true for tvWCC, is the only difference between
				// the two WeChat targets.
				WxUtil.share(mContext, shareTitle,description, shareUrl,isLoadFinish?filePath:null,
						false);
				dialog.dismiss();
			}
		});
		tvWCC.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WxUtil.share(mContext, shareTitle,description, shareUrl, isLoadFinish?filePath:null,
						true);
				dialog.dismiss();
			}
		});
		tvQQ.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both QQ targets receive picUrl whatever isLoadFinish is, and differ only in the
				// final flag.
				WxUtil.ShareQQ(mContext, shareTitle,description, shareUrl, picUrl,
						false);
				dialog.dismiss();
			}
		});
		tvQQC.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WxUtil.ShareQQ(mContext, shareTitle,description, shareUrl, picUrl,
						true);
				dialog.dismiss();
			}
		});
		return dialog;
	}
}

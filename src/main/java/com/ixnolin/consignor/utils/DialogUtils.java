/*
 * Builds AlertDialogs. The general prompt sends both buttons through one handler that calls
 * determine for the positive button and cancel for the other. The payment-password prompt either
 * opens ForgetPayPwd or shows the pay dialog again.
 */
package com.ixnolin.consignor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ixnolin.consignor.pay.PayDialog;
import com.ixnolin.consignor.user.ForgetPayPwd;

/**
 * 提示对话框
 */
public class DialogUtils {

	private DialogUtils() {
	}

	public interface PromptDialogListener {
		void determine(View v);

		void cancel(View v);
	}

	public static AlertDialog showPromptDialog(Context context, String title, String message, PromptDialogListener listener) {
		// The defaults are "取消" on the left and "确定" on the right.
		return showPromptDialog(context, title, message, "取消", "确定", listener);
	}

	/**
	 * 左边 cancelText 调 cancel，右边 determineText 调 determine，点后关闭
	 */
	public static AlertDialog showPromptDialog(Context context, String title, String message, String cancelText,
			String determineText, final PromptDialogListener listener) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The clicked Button is looked up so the listener receives it as its View.
				View v = ((AlertDialog) dialog).getButton(which);
				// Any button other than positive, in practice the negative one, goes to cancel.
				// Closing with the back key calls neither method.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					listener.determine(v);
				} else {
					listener.cancel(v);
				}
			}
		};
		// show() returns the dialog already on screen.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(cancelText, click).setPositiveButton(determineText, click).show();
	}

	/**
	 * 支付密码错误：重试时再次打开输入密码的 payDialog，或去找回支付密码
	 */
	public static AlertDialog showPwdPromptDialog(final Context context, final Dialog payDialog) {
		return new AlertDialog.Builder(context).setTitle("提示").setMessage("支付密码错误，请重试")
				.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context, ForgetPayPwd.class));
					}
				}).setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The password is cleared only for a PayDialog. Any other Dialog is shown
						// again as it is.
						if (payDialog instanceof PayDialog) {
							((PayDialog) payDialog).clearPwd();
						}
						payDialog.show();
					}
				}).show();
	}
}

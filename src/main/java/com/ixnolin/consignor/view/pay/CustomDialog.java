/*
 * Shows a payment password dialog from a caller-supplied layout, which must contain the ids
 * password, confirm_btn, money, title and cancel_btn. The GridPasswordView reports each change,
 * which sets the confirm button's state. It also reports the full six-character entry, which is
 * stored in passwordStr. Pressing confirm hands that stored value to the InputDialogListener and
 * closes the dialog, and reopening through show clears the grid first.
 */
package com.ixnolin.consignor.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.R;

/**
 * 余额支付输入支付密码的Dialog：显示金额和说明，输满六位后可确认
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private GridPasswordView gridpassword;
	private Button confirmBtn;
	private String passwordStr = "";// 密码
	private InputDialogListener mDialogListener;
	private final int layoutRes;
	private final String money;
	private final String title;

	/**
	 * passwordStr only updates when six characters are reached, so it holds the most recent full
	 * entry.
	 */
	GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {
		@Override
		public void onMaxLength(String psw) {
			passwordStr = psw;
		}

		@Override
		public void onChanged(String psw) {
			// Confirm is enabled only at exactly six characters.
			confirmBtn.setEnabled(psw.length() == 6);
			// The disabled state uses a pale text colour, and six characters switch it to white.
			confirmBtn.setTextColor(psw.length() == 6 ? Color.WHITE : Color.parseColor("#ffa38a"));
		}
	};

	public CustomDialog(Context context, int theme, int resLayout, String money) {
		// An empty title makes onCreate hide the title view.
		this(context, theme, resLayout, money, "");
	}

	/**
	 * money 为显示的金额（含单位），title 为付款说明，空串时不显示
	 */
	public CustomDialog(Context context, int theme, int resLayout, String money, String title) {
		super(context, theme);
		this.layoutRes = resLayout;
		this.money = money;
		this.title = title;
	}

	public void setListener(InputDialogListener inputDialogListener) {
		mDialogListener = inputDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show the soft keyboard on open and keep the password field above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(layoutRes);
		gridpassword = (GridPasswordView) findViewById(R.id.password);
		gridpassword.setOnPasswordChangedListener(passlistener);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		((TextView) findViewById(R.id.money)).setText(money);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		// Starts disabled, because the grid reports no change until the user types.
		confirmBtn.setEnabled(false);
		confirmBtn.setTextColor(Color.parseColor("#ffa38a"));
		confirmBtn.setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	/** 再次打开（如密码错误重试）时清空上次的输入 */
	@Override
	public void show() {
		// On the first show onCreate has not run yet, so the grid is still null. Clearing it on
		// later shows also fires onChanged with an empty string, which disables confirm again.
		if (gridpassword != null) {
			gridpassword.clearPassword();
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_btn:
				// Without a listener, confirm neither reports the password nor closes the dialog.
				if (mDialogListener != null) {
					mDialogListener.onOK(passwordStr);
					dismiss();
				}
				break;
			case R.id.cancel_btn:
				dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the six-character password when confirm is pressed.
	 */
	public interface InputDialogListener {
		public void onOK(String str);
	}
}

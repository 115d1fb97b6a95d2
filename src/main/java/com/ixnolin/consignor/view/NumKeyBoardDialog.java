/*
 * Bottom-anchored dialog with a custom keypad for entering an amount, an optional online-payment
 * checkbox and a live subsidy line. One KeyLis handles every key and reads the button's tag as an
 * integer code. Code 10 follows the decimal-point rule and 0 the zero rule; other non-negative
 * codes append the button label; -3 deletes, -2 dismisses and -4 confirms. A TextWatcher
 * recomputes the subsidy and the net tax from the setSubsidyValue rates on each text change.
 * Confirming reports the amount, with that tax added when the subsidy layout is visible.
 */
package com.ixnolin.consignor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.utils.Utils;

public class NumKeyBoardDialog extends Dialog{

	private Context context;
	EditText editNum;
	CheckBox cbPayOnline;
	TextView tvTitle , tvTips;
	OnFinishListener onFinishListener;
	private boolean isCheck;
	/**
	 * Both rates stay 0 until setSubsidyValue is called. tallage is set only by the TextWatcher,
	 * and clearing the text does not reset it.
	 */
	double waybillTax, waybillTaxDiscountOff, tallage;
	/**
	 * Preset amount. While it is non-empty, show() keeps the current text instead of clearing it.
	 */
	private String editMoney;

	protected NumKeyBoardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	View subsidyLayout;
	TextView subsidyText;
	
	public NumKeyBoardDialog(Context context, int themeResId, String title, boolean isShowCheck, String tips, String editText) {
		super(context, themeResId);
		setContentView(R.layout.dialog_keyboar);
		this.context = context;
		View.OnClickListener keyListener = new KeyLis();
		editNum = (EditText) findViewById(R.id.edit);
		cbPayOnline = (CheckBox) findViewById(R.id.cb);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		subsidyLayout = findViewById(R.id.subsidy_layout);
		subsidyText = (TextView) findViewById(R.id.subsidy_text);
		findViewById(R.id.btn_0).setOnClickListener(keyListener);
		findViewById(R.id.btn_1).setOnClickListener(keyListener);
		findViewById(R.id.btn_2).setOnClickListener(keyListener);
		findViewById(R.id.btn_3).setOnClickListener(keyListener);
		findViewById(R.id.btn_4).setOnClickListener(keyListener);
		findViewById(R.id.btn_5).setOnClickListener(keyListener);
		findViewById(R.id.btn_6).setOnClickListener(keyListener);
		findViewById(R.id.btn_7).setOnClickListener(keyListener);
		findViewById(R.id.btn_8).setOnClickListener(keyListener);
		findViewById(R.id.btn_9).setOnClickListener(keyListener);
		findViewById(R.id.btn_0).setOnClickListener(keyListener);
		findViewById(R.id.btn_point).setOnClickListener(keyListener);
		findViewById(R.id.btn_down).setOnClickListener(keyListener);
		findViewById(R.id.btn_del).setOnClickListener(keyListener);
		findViewById(R.id.btn_submit).setOnClickListener(keyListener);
		if(isShowCheck)
			cbPayOnline.setVisibility(View.VISIBLE);
		else
			cbPayOnline.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(title))
			tvTitle.setText(title);
		if(!TextUtils.isEmpty(tips))
			tvTips.setText(tips);
		if(!TextUtils.isEmpty(editText))
			editNum.setHint(editText);
		// TYPE_NULL keeps the system soft keyboard from opening, so input comes from the dialog's
		// own keys.
		editNum.setInputType(InputType.TYPE_NULL);

		editNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())){
					// Example: rates 0.1 and 0.03 with text 200 give a subsidy of 6 and tallage of
					// 200*0.1-6 = 14. Text such as "5." still parses, because parseDouble accepts
					// a trailing point.
					double money = Double.parseDouble(s.toString());
					double subsidyValue = money * waybillTaxDiscountOff;
					tallage = money * waybillTax - subsidyValue;
					Spanned texts = Html.fromHtml("(补贴金额<font color=#ff5001>" + Utils.get2DecimalMax(subsidyValue) + "</font>元)  " +
							"<font color=#ff5001>" + Utils.get2DecimalMax(tallage) + "</font>元");
					subsidyText.setText(texts);
				}else
					subsidyText.setText("");
			}
		});

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		getWindow().setAttributes(lp);
	}

	/**
	 * Visibility also sets the confirm rule: only VISIBLE sets isCheck, which makes confirm add
	 * tallage to the amount.
	 */
	public void setSubsidyLayoutVisibility(int visibility){
		if(visibility == View.VISIBLE)
			isCheck = true;
		else
			isCheck = false;
		subsidyLayout.setVisibility(visibility);
	}
	
	@Override
	public void show() {
		super.show();
		if (editNum != null) {
			// Without a preset amount, text left over from an earlier showing is cleared each time
			// the dialog opens.
			if (TextUtils.isEmpty(editMoney)) {
				editNum.getText().clear();
			}
		}
	}

	public void setOnFinishListener(OnFinishListener onFinishListener){
		this.onFinishListener = onFinishListener;
	}

	public void setCheck(boolean isCheck){
		cbPayOnline.setChecked(isCheck);
	}

	public void setSubsidyValue(double waybillTax, double waybillTaxDiscountOff){
		this.waybillTax = waybillTax;
		this.waybillTaxDiscountOff = waybillTaxDiscountOff;
	}

	private class KeyLis implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int d = Integer.parseInt(v.getTag().toString());

			if (d >= 0) {
			    /* 数字键和'.'处理 */
				/* 【.】键逻辑 */
				if (d == 10) {
					// The point is ignored on empty text or when one is already present, so this
					// key never adds a leading or a second point.
					if (editNum.getText().length() == 0 || editNum.getText().toString().contains(".")) {
					} else {
						editNum.append(((Button) v).getText());
					}
				} else {
				    /*【0】键逻辑 */
					if (d == 0) {
						// Zero is ignored only when the whole text is exactly "0", which blocks
						// "00" while "10" and "0.0" still take zeros.
						if ("0".equals(editNum.getText().toString())) {
						} else {
							editNum.append(((Button) v).getText());
						}
					} else {
						editNum.append(((Button) v).getText());
					}
				}
			} else {
			    /* 【退格】键处理 & 【确定】键 */
				if (d == -3) {
					int pos = editNum.getText().length();
					if (pos > 0) {
						editNum.getText().delete(pos - 1, pos);
					}
				} else if (d == -2) {
					NumKeyBoardDialog.this.dismiss();
				} else if (d == -4) {
					if (onFinishListener != null) {
						if (editNum.getText().length() > 0) {
							// Example: entry 200 with tallage 14 and isCheck set reports "214.0".
							// With empty text the listener is skipped, but the dialog still
							// closes.
							double money = Double.parseDouble(editNum.getText().toString().trim());
							if(isCheck)
								money += tallage;
							onFinishListener.onFinish(String.valueOf(money), cbPayOnline.isChecked());
						}
					}
					NumKeyBoardDialog.this.dismiss();
				}
			}
		}
	}
	
	public interface OnFinishListener{
		void onFinish(String money, boolean cbPayOnline);
	}

	public String getEditMoney() {
		return editMoney;
	}

	/**
	 * Setting the text fires the TextWatcher, so the subsidy line updates at once.
	 */
	public void setEditMoney(String editMoney) {
		this.editMoney = editMoney;
		editNum.setText(editMoney);
	}
}

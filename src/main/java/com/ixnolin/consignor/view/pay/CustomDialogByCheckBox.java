/*
 * Payment confirmation dialog for a group-purchase order: it shows amount, discount and point
 * deduction, lets a checkbox decide whether points lower the payable sum, and takes a
 * six-character password. onCreate builds the views from the layout and order given to the
 * constructor, so both must be set before the dialog is shown. The password listener keeps the
 * confirm button disabled until six characters are typed. Confirm hands the stored password to the
 * InputDialogListener.
 */
package com.ixnolin.consignor.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GroupPurchaseOrder;

/**
 * 自定义CheckBox的Dialog
 *
 */
public class CustomDialogByCheckBox extends Dialog implements View.OnClickListener{

	private GroupPurchaseOrder groupPurchaseOrder;
	private GridPasswordView gridpassword;

	private Button confirmBtn;

	private Button cancelBtn;
	private TextView price;
	private TextView money;
	private TextView currency;
	private TextView haveCurrency;
	private CheckBox checkBox;
	
	public static boolean falg = false;


	private String passwordStr = "";// 密码
	private int[] pointValues;

	private InputDialogListener mDialogListener;

	/**
	 * passwordStr is only updated in onMaxLength, so it holds the last full-length entry;
	 * onChanged just gates the button on length exactly 6.
	 */
	GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {
		@Override
		public void onMaxLength(String psw) {
			passwordStr = psw;
		}

		@Override
		public void onChanged(String psw) {
			if (psw.length() != 6) {
				confirmBtn.setEnabled(false);
				confirmBtn.setTextColor(Color.parseColor("#ffa38a"));
			} else {
				confirmBtn.setEnabled(true);
				confirmBtn.setTextColor(Color.WHITE);
			}
		}
	};

	public static PopupWindow pop;

	public void setListener(InputDialogListener inputDialogListener) {
		mDialogListener = inputDialogListener;
	}

	/**
	 * Only valid after onCreate, since checkBox is bound there.
	 */
	public boolean getCheckBox() {
		return checkBox.isChecked();
	}

	Context context;
	int layoutRes;


	public CustomDialogByCheckBox(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialogByCheckBox(Context context, int resLayout) {
		super(context);
		this.context = context;
		this.layoutRes = resLayout;
	}

	public CustomDialogByCheckBox(Context context, int theme, int resLayout,
			GroupPurchaseOrder groupPurchaseOrder) {
		super(context, theme);
		this.context = context;
		this.layoutRes = resLayout;
		this.groupPurchaseOrder = groupPurchaseOrder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the keyboard at once for the password grid and resizes the dialog so the buttons
		// stay above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(layoutRes);
		gridpassword = (GridPasswordView) this.findViewById(R.id.password);
		gridpassword.setOnPasswordChangedListener(passlistener);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		money = (TextView) findViewById(R.id.money);
		price = (TextView) findViewById(R.id.price);
		currency = (TextView) findViewById(R.id.currency);
		haveCurrency = (TextView) findViewById(R.id.have_currency);
		checkBox = (CheckBox) findViewById(R.id.check);

		price.setText(context.getString(R.string.rmby) + groupPurchaseOrder.getAmount());
		money.setText(context.getString(R.string.rmby) + groupPurchaseOrder.getDiscount());
		currency.setText(groupPurchaseOrder.getCanUsePoints() + context.getString(R.string.ybd) + groupPurchaseOrder.getCanUsePoints() +context.getString(R.string.Yuan));
		haveCurrency.setText(context.getString(R.string.have_yb) + groupPurchaseOrder.getRemainPoints());

		// Checked shows amount minus usable points, e.g. 100 and 20 give "80.0" because v is a
		// double; unchecked shows the full amount.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					double v = groupPurchaseOrder.getAmount() - groupPurchaseOrder.getCanUsePoints();
					money.setText(context.getString(R.string.rmby) + v);
				}else {
					money.setText(context.getString(R.string.rmby) + groupPurchaseOrder.getAmount());
				}
			}
		});

		// Set after the listener is attached so that, if the box starts unchecked, the change
		// fires it and money shows the deducted sum instead of the discount.
		checkBox.setChecked(true);
		
		cancelBtn.setTextColor(Color.BLACK);
		// On first creation passwordStr is empty, so confirm starts disabled in the light colour.
		if (passwordStr.length() != 6) {
			confirmBtn.setEnabled(false);
			confirmBtn.setTextColor(Color.parseColor("#ffa38a"));
		}
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		gridpassword.setOnClickListener(this);
		
	}

	public void setMoney(String string) {
	}

	@Override
	public void onClick(View v) {
		int view_id = v.getId();
		switch (view_id) {
		case R.id.confirm_btn:
			// Without a listener, confirm neither reports nor dismisses.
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
	 * Receives the entered password when confirm is pressed.
	 */
	public interface InputDialogListener {
		public void onOK(String str);
	}
}

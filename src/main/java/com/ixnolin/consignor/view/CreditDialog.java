/*
 * Builds a credit-payment dialog in code and forwards each user action to a CreditDialogListener,
 * which does the calculation. A rate choice calls setRate, and each edit of the amount calls
 * TextChanged with the parsed number. The listener can answer through setText and setReturnMoney.
 * Both of those touch views created in onCreate, so they only work after the dialog has been
 * created or shown. Abandon dismisses before notifying, while confirm leaves dismissing to the
 * listener.
 */
package com.ixnolin.consignor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 信用支付：选比例得出可用信用额度，可改金额，显示返还的运费补贴，确认或放弃使用信用
 */
public class CreditDialog extends Dialog {

	public interface CreditDialogListener {
		/** 放弃使用信用 */
		void abandon();

		/** 确认，money 为输入的金额 */
		void confirm(String money);

		/** 金额改变 */
		void TextChanged(double money);

		/** 选中的比例（百分数） */
		void setRate(int rate);

		/** 补贴是否返还给司机 */
		void setCheckChange(boolean isChecked);
	}

	/**
	 * Percent choices. Each radio button's id is its index plus one, which onCheckedChanged turns
	 * back into an index.
	 */
	private static final int[] RATES = {30, 50, 80, 100};

	private final CreditDialogListener mListener;
	private EditText editMoney;
	private TextView tvReturn;

	public CreditDialog(Context context, int themeResId, CreditDialogListener listener) {
		super(context, themeResId);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context c = getContext();
		// 15dp of padding in pixels; at density 2 this is 30px.
		int pad = (int) (15 * c.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(c);
		title.setText("使用信用额度支付");
		title.setTextSize(17);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RadioGroup group = new RadioGroup(c);
		group.setOrientation(RadioGroup.HORIZONTAL);
		for (int i = 0; i < RATES.length; i++) {
			RadioButton rb = new RadioButton(c);
			rb.setId(i + 1);
			rb.setText(RATES[i] + "%");
			group.addView(rb);
		}
		root.addView(group);
		editMoney = new EditText(c);
		editMoney.setHint("使用信用额度（元）");
		editMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		root.addView(editMoney, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tvReturn = new TextView(c);
		root.addView(tvReturn);
		CheckBox checkBox = new CheckBox(c);
		checkBox.setText("运费补贴返还给司机");
		root.addView(checkBox);
		LinearLayout buttons = new LinearLayout(c);
		Button abandon = new Button(c);
		abandon.setText("放弃使用");
		Button confirm = new Button(c);
		confirm.setText("确认");
		// Zero width with weight 1 splits the row evenly between the two buttons.
		buttons.addView(abandon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids 1 to 4 map to 30, 50, 80 and 100, so id 3 reports 80.
				mListener.setRate(RATES[checkedId - 1]);
			}
		});
		editMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input, a lone decimal point or any other text that cannot be parsed clears
				// the refund line instead of reaching the listener.
				try {
					mListener.TextChanged(Double.parseDouble(s.toString()));
				} catch (NumberFormatException e) {
					setReturnMoney("");
				}
			}
		});
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mListener.setCheckChange(isChecked);
			}
		});
		abandon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before abandon runs, so the listener sees it gone.
				dismiss();
				mListener.abandon();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the raw text, which may be empty, and keeps the dialog open.
				mListener.confirm(editMoney.getText().toString());
			}
		});
		// Runs after the group listener is attached, so opening the dialog checks 100% and reports
		// setRate(100).
		group.check(RATES.length);
	}

	/** 填入可用的信用额度 */
	public void setText(String money) {
		// Setting the text fires the watcher, so the listener gets TextChanged with the new
		// amount. The cursor then moves to the end for further editing.
		editMoney.setText(money);
		editMoney.setSelection(editMoney.length());
	}

	/** 返还补贴的说明 */
	public void setReturnMoney(CharSequence text) {
		tvReturn.setText(text);
	}
}

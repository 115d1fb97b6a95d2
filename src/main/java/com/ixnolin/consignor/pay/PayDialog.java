/*
 * Collects a six-digit numeric payment password in a bottom-anchored dialog, using its own 12-key
 * grid instead of the system keyboard. onCreate inflates the layout, wires the back and
 * forgot-password buttons, and fills the grid from MyAdapter. Each tap reaches onItemClick, which
 * edits the shared passwordSb buffer, mirrors it into the GridPasswordView, and once six
 * characters are present passes the string to the listener's onOK and dismisses. clearPwd empties
 * both the buffer and the display so the same dialog can take a fresh entry.
 */
package com.ixnolin.consignor.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.ForgetPayPwd;
import com.ixnolin.consignor.view.LinearLayoutChildClickable;
import com.ixnolin.consignor.view.pay.CustomDialogByCheckBox;
import com.ixnolin.consignor.view.pay.GridPasswordView;

public class PayDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	public interface InputDialogListener extends CustomDialogByCheckBox.InputDialogListener {
		public void onOK(String text);
	}

	private InputDialogListener mDialogListener;
	private GridView keyBoard;
	private String passwordStr = "";
	private StringBuilder passwordSb = new StringBuilder();
	private GridPasswordView gridpassword;
	private Activity context;
	private TextView forgetPwd;
	private ImageView backBtn;
	private TextView title;
	private LinearLayoutChildClickable childClickable;

	public PayDialog(final Activity context, InputDialogListener inputDialogListener) {
		super(context, R.style.mmystyle);

		this.context = context;
		mDialogListener = inputDialogListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Digits come only from the grid keyboard, so the soft keyboard is kept hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.pay_dialog);

		backBtn = (ImageView) findViewById(R.id.back_btn);
		forgetPwd = (TextView) findViewById(R.id.forget_pwd);
		keyBoard = (GridView) findViewById(R.id.keyboard);
		childClickable = (LinearLayoutChildClickable) findViewById(R.id.childClickable);
		childClickable.setChildClickable(false);
		gridpassword = (GridPasswordView) findViewById(R.id.password);

		backBtn.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		keyBoard.setAdapter(new MyAdapter(context));

		keyBoard.setOnItemClickListener(this);
		// 底部显示，宽度铺满屏幕
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sets the dialog to the full display width so the keypad spans the screen.
		lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(lp);

	}

	@Override
	public void onClick(View v) {
		int view_id = v.getId();
		switch (view_id) {
		case R.id.back_btn:
			this.dismiss();
			break;

		case R.id.forget_pwd:
			
			// The dialog is not dismissed here, so it is still showing when the user returns from
			// ForgetPayPwd.
			Intent intent = new Intent(context, ForgetPayPwd.class);
			context.startActivity(intent);
			
			break;	

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter listAdapter = parent.getAdapter();
		// The cast holds because MyAdapter.getItem returns the key's String label.
		String key = (String) listAdapter.getItem(position);

		// blank key: nothing to do
		if (key.equals(" ")) {

		} else if (key.equals("x")) { // delete

			if (passwordSb.length() > 0) {
				// Removes only the last character; a delete on an empty buffer does nothing.
				passwordSb.delete(passwordSb.length() - 1, passwordSb.length());
			}
		} else {
			// Digits past the sixth are ignored, so the buffer never exceeds six characters.
			if (passwordSb.length() < 6) {
				passwordSb.append(key);
			}

		}
		// Runs for every key, including the blank one, which only redraws the same value.
		passwordStr = passwordSb.toString();
		setMoney(passwordStr);

		// For example, the sixth digit turns "12345" into "123456", which goes to onOK and closes
		// the dialog. The buffer is not emptied here; clearPwd does that.
		if (passwordStr.length() >= 6) {
			mDialogListener.onOK(passwordStr);
			this.dismiss();
		}

	}

	private class MyAdapter extends BaseAdapter {
		/**
		 * The string positions double as key identities: onItemClick and getView both compare
		 * against " " and "x", so relabelling these two entries changes their behaviour.
		 */
		private String[] keyboards = { "1", "2", "3", "4", "5", "6", "7", "8", "9", " ", "0", "x" };
		private Context mContext;

		public MyAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {

			return keyboards.length;
		}

		@Override
		public String getItem(int position) {

			return keyboards[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycles rows through a ViewHolder kept in the view's tag, so findViewById runs only
			// when a row is first inflated.
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.list_keyboard, null);

				holder = new ViewHolder();
				holder.key = (TextView) convertView.findViewById(R.id.key);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			String key = keyboards[position];
			holder.key.setText(key);
			// Background and delete icon are reset on every bind, because a recycled view may
			// still carry the blank or delete styling from another position.
			holder.key.setBackgroundResource(R.drawable.tools_item_select);
			holder.delete.setVisibility(View.GONE);

			if (key.equals(" ")) {
				holder.key.setBackgroundResource(R.color.bg_color);
			} else if (key.equals("x")) { // 删除

				holder.delete.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			private TextView key;
			private ImageView delete;
		}

	}

	/**
	 * Pushes the current buffer into the GridPasswordView.
	 */
	private void setMoney(String pwd) {
		gridpassword.setPassword(pwd);
	}

	public void clearPwd() {
		passwordSb.delete(0, passwordSb.length());

		// gridpassword is only assigned in onCreate, so the null check lets clearPwd run before
		// the dialog has ever been shown.
		if (gridpassword != null) {
			gridpassword.clearPassword();
		}
	}
}

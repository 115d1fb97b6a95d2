/*
 * Shows one bank card from the Wallet passed under the "wallet" extra: its icon loaded with
 * Picasso, its bank name, and its account number split into groups of four.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Wallet;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.bank_car_details)
public class BankCarDetails extends BaseActivity {

	@ViewInject(R.id.bank_name)
	private TextView bankName;
	@ViewInject(R.id.bank_number)
	private TextView bankNumber;
	@ViewInject(R.id.icon)
	private ImageView icon;
	private Wallet wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.budin_bankcard);
		wallet = (Wallet) getIntent().getSerializableExtra("wallet");
		Picasso.with(this).load(wallet.getBankIcon()).placeholder(R.mipmap.bank_card)
				.into(icon);
		bankName.setText(wallet.getBankName());
		// A space goes before every index that is a multiple of four, so "1234567890" becomes
		// "1234 5678 90". The account must be non-empty, because index 0 is read before the loop.
		StringBuffer sb = new StringBuffer();
		sb.append(wallet.getAccount().charAt(0));
		for (int i = 1; i < wallet.getAccount().length(); i++) {
			if (i % 4 == 0) {
				sb.append(" " + wallet.getAccount().charAt(i));
			} else {
				sb.append(wallet.getAccount().charAt(i));
			}
		}
		bankNumber.setText(sb.toString());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		}

	}

	@Override
	public void stopHandler() {

	}

}

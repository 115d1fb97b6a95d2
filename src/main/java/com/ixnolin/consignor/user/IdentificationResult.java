/*
 * Shows the outcome of an identity query passed in as a QuerCard extra. onCreate writes each field
 * next to its label. The status row always shows a fixed agreement string rather than a value from
 * the result. Both buttons just close the screen.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.QuerCard;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.identification_result)
public class IdentificationResult extends BaseActivity {
	private QuerCard queryCard;

	@ViewInject(R.id.name)
	private TextView mName;
	@ViewInject(R.id.id_card)
	private TextView idCard;
	@ViewInject(R.id.sex)
	private TextView mSex;
	@ViewInject(R.id.stauts)
	private TextView stauts;
	@ViewInject(R.id.address)
	private TextView address;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		TextView mTitle = (TextView) findViewById(R.id.title_tv);
		mTitle.setText(R.string.identity_query);
		// The caller must put a QuerCard under "QuerCard". Without it, queryCard is null and the
		// getters below throw NullPointerException.
		queryCard = (QuerCard) getIntent().getSerializableExtra("QuerCard");
		mName.setText(getString(R.string.name) + ":" +queryCard.getName());
		mSex.setText( getString(R.string.sex) + ":" +queryCard.getSex());
		stauts.setText(getString(R.string.check_stauts) + ":" +getString(R.string.agreement));
		address.setText(getString(R.string.Issuing_authority) + ":" +queryCard.getAddress()); //签发机关
		idCard.setText(getString(R.string.id_number) + ":" +queryCard.getIdNumber());
	}


	@Event({ R.id.back_btn, R.id.sumbit })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
		// Falls through: the submit button closes the screen just like back.
		case R.id.sumbit:
			finish();
			break;
		}
	}

	@Override
	public void stopHandler() {

	}

}

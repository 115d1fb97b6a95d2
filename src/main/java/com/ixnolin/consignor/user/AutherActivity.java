package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.BaseFragmentActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 认证。Shows where the user's verification stands (step from extra STEP, else the user's own):
 * while the papers are under review (step 2) there is nothing to do; otherwise the button opens
 * the verification form (AuthVActivity).
 */
@ContentView(R.layout.activity_auther)
public class AutherActivity extends BaseActivity {

	@ViewInject(R.id.info)
	private TextView info;
	@ViewInject(R.id.auther)
	private Button auther;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("认证");
		long step = getIntent().getLongExtra(BaseFragmentActivity.STEP, MyApplication.getUser_2().getAuthStep());
		if (step == BaseFragmentActivity.AUTHSTEP_TWO) {
			info.setText(R.string.theirprofile_to_examine);
			auther.setEnabled(false);
		} else {
			info.setText(R.string.auther_tip);
		}
	}

	@Event({R.id.back_btn, R.id.auther})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.auther:
				startActivity(new Intent(this, AuthVActivity.class));
				finish();
				break;
			case R.id.back_btn:
				finish();
				break;
		}
	}
}

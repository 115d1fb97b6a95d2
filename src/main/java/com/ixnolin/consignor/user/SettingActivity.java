/*
 * Lists the settings rows through SetAdpater and opens the screen behind each tappable row. The
 * logout button clears the stored and in-memory user, opens the welcome screen and posts
 * Message(0) on EventBus.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.adpater.SetAdpater;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.SettingsPerf;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统设置。Rows of R.array.settings: 0 当前版本, 1 意见反馈, 2 帮助中心 (its page links on to the
 * password screens), 3 修改登录密码, 4 关于我们 (the user's aboutUsPath), 5 客服电话 (last row, dials
 * the waiter phone). The button below the list logs out.
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.mlistView)
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("系统设置");
		// The adapter is given the app version string for the first row.
		mListView.setAdapter(new SetAdpater(this, ExampleUtil.GetVersion(this)));
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Position 0 has no case, so tapping the version row does nothing.
		switch (position) {
			case 1:
				intent = new Intent(this, Feedback.class);
				break;
			case 2:
				intent = new Intent(this, HelperActivity.class);
				intent.putExtra(HelperActivity.TITLE, "帮助中心");
				// The help URL comes from a string resource, passed through
				// Contsant.appendRequesturl.
				intent.putExtra(HelperActivity.URL, Contsant.appendRequesturl(this, R.string.helper_url));
				break;
			case 3:
				intent = new Intent(this, ChangePwdActivity.class);
				break;
			case 4:
				// This row starts its own screen through the static helper and leaves intent null,
				// so the shared startActivity below is skipped.
				UserRuleActivity.starUserRuleActivity(this, "关于我们", MyApplication.getUser_2().getAboutUsPath());
				break;
			case 5:
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Event({R.id.back_btn, R.id.logout})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.logout:
				// Same as a session that expired: forget the user, back to the login screens, and
				// Message(0) closes the home page.
				SettingsPerf.putUser(this, "");
				SettingsPerf.putToken(this, "");
				// The in-memory user is cleared after the stored user and token, so both copies
				// are empty before the welcome screen starts.
				MyApplication.setUser(null);
				Intent intent = new Intent(this, WelcomeActivity.class);
				intent.putExtra("change_pwd", "change_pwd");
				startActivity(intent);
				EventBus.getDefault().post(new com.ixnolin.consignor.bean.Message(0));
				// finish comes last, after the welcome screen has started and the event has been
				// posted.
				finish();
				break;
		}
	}
}

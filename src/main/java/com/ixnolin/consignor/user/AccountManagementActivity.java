/*
 * Builds the account screen's rows from the logged-in user and opens the screen that each editable
 * row leads to. getData turns the user into an array of seven strings for the adapter. As a side
 * effect, it also refreshes the cities field, which onItemClick later hands to the city screen. So
 * the list sent there is always the one read last, on create or on the latest resume.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.user.adpater.AccountManagementAdpater;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户管理。Rows of R.array.account_management_item, in the adapter's order: 0 头像, 1 姓名,
 * 2 手机号码 (→ AddTellPhone), 3 实名认证 (→ SingleAutherActivity), 4 常用城市 (→
 * ConstantCityActivity), 5 修改登录密码 (→ ChangePwdActivity), 6 公司名称 (companies only). Values
 * are re-read from the user on every resume, so changes made in those screens show on return.
 */
@ContentView(R.layout.activity_account_management)
public class AccountManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.mlistView)
	private ListView mListView;
	private AccountManagementAdpater adpater;
	/**
	 * The user's cities (JSON list of Province), or null when they are not such a list.
	 */
	private ArrayList<Province> cities;

	/**
	 * x.view().inject must run before mListView is touched, because the injected fields stay null
	 * until then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("账户管理");
		adpater = new AccountManagementAdpater(this, getData());
		mListView.setAdapter(adpater);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adpater.setData(getData());
	}

	/**
	 * Reads the user again on each call, so values edited in other screens show when onResume
	 * calls this.
	 */
	private String[] getData() {
		User user = MyApplication.getUser_2();
		String cityNames = user.getCities();
		// Reset first, so a failed parse cannot leave the previous list in place to be passed on
		// by onItemClick.
		cities = null;
		try {
			cities = new Gson().fromJson(cityNames, new TypeToken<ArrayList<Province>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// On a good parse, the names are joined by single spaces, skipping null entries. For
		// example, provinces named A, null and B give "A B". If the JSON does not parse, cities
		// stays null and the raw string is shown unchanged.
		if (cities != null) {
			StringBuilder sb = new StringBuilder();
			for (Province p : cities) {
				if (p != null) {
					sb.append(sb.length() == 0 ? "" : " ").append(p.getName());
				}
			}
			cityNames = sb.toString();
		}
		// isAuth wins over the step. Among unverified users, only step 2 reads as under review,
		// and every other step reads as not verified.
		String auth = user.isAuth() ? "认证通过" : (user.getAuthStep() == 2 ? "认证中" : "未认证");
		// The order must match the row titles. Index 5 is the password row, which shows no value,
		// so it gets an empty string.
		return new String[]{user.getAvartar(), user.getRealName(), user.getMobileNo(), auth, cityNames, "",
				user.getCompanyName()};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Positions 0, 1 and 6 have no case, so tapping avatar, name or company leaves intent null
		// and opens nothing.
		switch (position) {
			case 2:
				intent = new Intent(this, AddTellPhone.class);
				break;
			case 3:
				intent = new Intent(this, SingleAutherActivity.class);
				break;
			case 4:
				intent = new Intent(this, ConstantCityActivity.class);
				// The city list is passed only when the user's cities parsed as a list. Otherwise
				// the city screen starts without the extra.
				if (cities != null) {
					intent.putExtra(ConstantCityActivity.EVENT_CITYS, cities);
				}
				break;
			case 5:
				intent = new Intent(this, ChangePwdActivity.class);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Event(R.id.back_btn)
	private void onClick(View view) {
		finish();
	}
}

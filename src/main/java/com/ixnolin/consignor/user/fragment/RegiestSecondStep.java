/*
 * Second registration step: it collects a real name and an ID card number, checks both locally,
 * and sends them through Controller.modifyBaseInfo. Controller answers through the handler. On
 * success, the returned user and token replace the stored ones and the flow moves to the third
 * step; on failure, the error text is shown.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.user.UserRuleActivity;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegiestSecondStep extends Fragment {

	@ViewInject(R.id.id_card)
	private EditText mIdcard;
	@ViewInject(R.id.name)
	private EditText mName;

	private Controller controller;
	private Activity activity;
	/**
	 * what 0 carries the updated User and what 1 an error string; other codes are ignored, and no
	 * progress HUD is shown or dismissed on this page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 修改基础信息成功
				User user = (User) msg.obj;
				MyApplication.setUser(user);
				SettingsPerf.putToken(activity, user.getToken());
				// Same routing as the first step: a RegiestFragment parent swaps steps when
				// present, otherwise the activity's fragment_container is replaced.
				RegiestFragment parentFragment = (RegiestFragment) RegiestSecondStep.this.getParentFragment();
				if (parentFragment != null) {
					parentFragment.setFragement(new RegiestThirdStep());
				} else if (getActivity() != null) {
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RegiestThirdStep()).commit();
				}
				break;
			case 1:// 失败
				String error = (String) msg.obj;
				ToastUtil.showToast(activity, error);
				break;

			}
		};
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// The controller is built here, after onCreateView has injected the views and click
		// bindings, and it posts its results to the handler above.
		controller = new Controller(activity, handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.regiest_item2, null);
		// Injects mIdcard and mName and binds OnClick to the sumbit and clause ids.
		ViewUtils.inject(this, mView);
		return mView;
	}

	@OnClick({R.id.sumbit,R.id.clause })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.sumbit:
			if (checkDate()) {
				controller.modifyBaseInfo(mName.getText().toString(),
						mIdcard.getText().toString());
			}
			break;
		case R.id.clause: {
			Intent intent = new Intent(activity, UserRuleActivity.class);
			startActivity(intent);
			break;
		}

		}
	}

	/**
	 * The name is checked first and the ID number only if the name passes, so one submit shows at
	 * most one toast; it returns true only when both pass. Unlike the first step, the inputs are
	 * passed untrimmed.
	 */
	public boolean checkDate() {
		boolean pass = false;
		if (!CheckDate.isRealName(mName.getText().toString())) {
			ToastUtil.showToast(activity, R.string.please_input_your_rename);
		} else if (!CheckDate.isCredentialsNum(mIdcard.getText().toString())) {
			ToastUtil.showToast(activity, R.string.please_input_your_id_car);
		} else {
			pass = true;
		}
		return pass;
	}

}

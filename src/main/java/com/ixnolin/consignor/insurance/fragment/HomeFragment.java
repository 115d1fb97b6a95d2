/*
 * Shows the insurance home page, where each insurance type opens the first step of its own
 * purchase flow. The xUtils injector inflates the layout and routes the listed view clicks to
 * onClick. The back button finishes the hosting activity instead.
 */
package com.ixnolin.consignor.insurance.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.insurance.goods.cont.BuyGoodsContFristInsuranceStep;
import com.ixnolin.consignor.insurance.goods.newlife.BuyGoodsLifeFristInsuranceStep;
import com.ixnolin.consignor.insurance.goods.picc.BuyGoodsFristInsuranceStep;
import com.ixnolin.consignor.insurance.personal.life.BuyPersonalInsuranceLifeFristStep;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 保险首页（AutoInsurance 第一页）：每种保险一个入口，打开各自购买流程的第一步。
 */
@ContentView(R.layout.fragment_insurance_home)
public class HomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout named in @ContentView and wires the @Event handler; without it,
		// onClick never runs.
		View view = x.view().inject(this, inflater, container);
		((TextView) view.findViewById(R.id.title_tv)).setText("保险");
		return view;
	}

	/**
	 * Only these ids reach onClick; a new entry needs its id added here as well as a case below.
	 */
	@Event({R.id.back_btn, R.id.picc_insurance, R.id.cont_insurance, R.id.life_insurance,
			R.id.personal_insurance})
	private void onClick(View view) {
		// Stays null for the back button, so only the insurance entries start an activity.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.back_btn:
				getActivity().finish();
				break;
			case R.id.picc_insurance:
				intent = new Intent(getActivity(), BuyGoodsFristInsuranceStep.class);
				break;
			case R.id.cont_insurance:
				intent = new Intent(getActivity(), BuyGoodsContFristInsuranceStep.class);
				break;
			case R.id.life_insurance:
				intent = new Intent(getActivity(), BuyGoodsLifeFristInsuranceStep.class);
				break;
			case R.id.personal_insurance:
				intent = new Intent(getActivity(), BuyPersonalInsuranceLifeFristStep.class);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}

/*
 * Lets the user edit their profile: address, fax, a list of frequently used cities and a list of
 * frequent cargo types, with both lists first parsed from JSON strings on
 * MyApplication.getUser_2(). Buttons ask the Controller for provinces, cities or cargo types, and
 * it replies through the handler by message code, which opens or refills a selection dialog. The
 * city dialog has two levels driven by isCity: picking a province requests its cities, and the
 * next pick adds a city. Save serializes both adapters' lists back to JSON and passes them with
 * address and fax to the Controller.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.QueryCar;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.OftenCityAdpater;
import com.ixnolin.consignor.user.adpater.OftenGoodsTypeAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.view.ListViewForScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TheirProfileActivity extends BaseActivity implements
		OnItemClickListener {

	@ViewInject(R.id.welcome)
	private TextView mWelcome;
	@ViewInject(R.id.fax)
	private EditText mFax;
	@ViewInject(R.id.city)
	private EditText mCity;
	@ViewInject(R.id.city_list)
	private ListViewForScrollView mCityList;
	@ViewInject(R.id.goods_list)
	private ListViewForScrollView mGoodsTypeList;
	private OftenCityAdpater mCityAdpter;
	private OftenGoodsTypeAdpater goodsTypeAdpater;
	private List<GoodsType> OfterGoodsType;
	private List<Province> cityNames;
	private Controller controller;
	private GoodsTypeSelectAdpater goodsTypeSelectAdpater;
	private ProvinceSelectAdpater provinceSelectAdpater;

	/**
	 * Shared by both dialog builders, so each call to showDilog or showGoodSDilog replaces it;
	 * GooodsTypeItemListener and the back buttons dismiss whichever dialog was built last.
	 */
	Dialog dialog;
	/**
	 * False while the province dialog lists provinces, true once a province's cities have loaded;
	 * the back button and ProvinceItemListener both branch on it.
	 */
	private boolean isCity;
	/**
	 * Controller results arrive here by code: 0 a User, 1 an error text, 4 provinces, 5 cities of
	 * one province, 6 cargo types.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				User user = (User) msg.obj;
				MyApplication.setUser(user);
				// The token is persisted and the user posted on EventBus before QueryCar starts
				// and this screen finishes.
				SettingsPerf.putToken(TheirProfileActivity.this,
						user.getToken());
				EventBus.getDefault().post(user);
				Intent intent = new Intent(TheirProfileActivity.this,
						QueryCar.class);
				startActivity(intent);
				finish();
				break;
			case 1:
				String mesage = (String) msg.obj;
				Toast.makeText(TheirProfileActivity.this, mesage,
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// Stored in a field because showDilog builds its adapter from it and the back
				// button restores it when leaving the city level.
				provinces = (List<Province>) msg.obj;
				showDilog();
				break;
			case 5:
				// No new dialog opens; the open province dialog's adapter swaps to cities.
				// provinceSelectAdpater is already set here, since getCity is only called from the
				// listener that showDilog installs.
				isCity = true;
				citys = (List<Province>) msg.obj;
				long type = citys.get(0).getType();
				System.out.println("type:"+type);
				provinceSelectAdpater.setDate(citys);
				break;
			case 6:
				goodsTypes = (List<GoodsType>) msg.obj;
				showGoodSDilog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thier_profile);
		ViewUtils.inject(this);
		controller = new Controller(this, handler);
		((TextView) findViewById(R.id.title_right)).setText(R.string.help);
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.personal_data);
		String name = MyApplication.getUser_2().getRealName()
				+ getResources().getString(R.string.welcome);
		mWelcome.setText(name);
		mCity.setText(MyApplication.getUser_2().getAddress());

		// Starts as an empty list so the adapter still gets a list when the stored string is
		// empty; otherwise the JSON array replaces it.
		cityNames = new ArrayList<Province>();
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(MyApplication.getUser_2().getCities())) {
			String str = MyApplication.getUser_2().getCities();
			// The anonymous TypeToken subclass keeps the generic type List<Province>, so Gson
			// builds Province objects rather than maps.
			cityNames = gson.fromJson(str, new TypeToken<List<Province>>() {
			}.getType());

		}

		mCityAdpter = new OftenCityAdpater(this, cityNames);
		mCityList.setAdapter(mCityAdpter);
		mCityList.setOnItemClickListener(this);

		OfterGoodsType = new ArrayList<GoodsType>();
		if (!TextUtils.isEmpty(MyApplication.getUser_2().getCargoType())) {
			String str = MyApplication.getUser_2().getCargoType();
			OfterGoodsType = gson.fromJson(str,
					new TypeToken<List<GoodsType>>() {
					}.getType());

		}
		goodsTypeAdpater = new OftenGoodsTypeAdpater(this, OfterGoodsType);
		mGoodsTypeList.setAdapter(goodsTypeAdpater);
		mGoodsTypeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped cargo type is only flagged, not removed, so it is still in the list
				// that save serializes.
				goodsTypeAdpater.getGoodsTypes().get(position)
						.setIsDelete(true);
				goodsTypeAdpater.notifyDataSetChanged();
			}
		});
	}

	@OnClick({ R.id.add_goods, R.id.save, R.id.back_btn, R.id.add_city,
			R.id.title_right })
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.title_right:
			// The DIAL action opens the dialer with the help number filled in but does not place
			// the call.
			intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
					+ getString(R.string.server_phone)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.add_goods:
			controller.getCargoType();
			break;
		case R.id.add_city:
			controller.getProvince();
			break;

		case R.id.save:
			Gson gson = new Gson();
			// This local shadows the field; the adapter's list holds the additions and delete
			// flags made on this screen.
			List<Province> cityNames = mCityAdpter.getCitys();
			List<GoodsType> goodsTypes = goodsTypeAdpater.getGoodsTypes();
			String citys = gson.toJson(cityNames);
			Log.d("citys", citys);
			String goods = gson.toJson(goodsTypes);
			// Argument order is address, fax, city JSON, cargo type JSON.
			controller.modifyCargoUserInfo(mCity.getText().toString(), mFax
					.getText().toString(), citys, goods);
			break;
		}

	}

	List<Province> provinces;
	List<Province> citys;
	List<GoodsType> goodsTypes;
	/**
	 * Name of the province picked at the first level, stamped onto the city added at the second
	 * level.
	 */
	String provinceName;

	public void showDilog() {
		// Each new city dialog starts at the province level even if a previous one was closed
		// while showing cities.
		isCity = false;

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.city_select_dialog);

		final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
		mTitle.setText(R.string.whole_country);
		GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);

		dialog.findViewById(R.id.back_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// At the city level, back returns to the province list in the same dialog;
						// only at the province level does it close.
						if (isCity) {
							isCity = false;
							mTitle.setText(R.string.whole_country);
							provinceSelectAdpater.setDate(provinces);
						} else {
							dialog.dismiss();
						}
					}
				});

		provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		mGiveView.setAdapter(provinceSelectAdpater);
		mGiveView.setOnItemClickListener(new ProvinceItemListener(
				provinceSelectAdpater, dialog, mTitle));

		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public class GooodsTypeItemListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GoodsType goodsType = goodsTypeSelectAdpater.getGoodsTypes().get(
					position);
			// Duplicates are found with contains, so they depend on GoodsType equality. The limit
			// is 5: with 4 entries a new pick is added and the dialog closes; with 5 the toast
			// shows and the dialog stays open.
			if (!goodsTypeAdpater.getGoodsTypes().contains(goodsType)) {
				if (goodsTypeAdpater.getGoodsTypes().size() == 5) {
					Toast.makeText(TheirProfileActivity.this,
							R.string.often_goodstype_max_error,
							Toast.LENGTH_SHORT).show();
				} else {
					goodsTypeAdpater.add(goodsType);
					goodsTypeAdpater.notifyDataSetChanged();
					dialog.dismiss();
				}
			} else {
				Toast.makeText(TheirProfileActivity.this,
						R.string.often_goodstype_error, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	public void showGoodSDilog() {

		// Reuses the city dialog layout but has one level, so its back button always closes it and
		// isCity is untouched.
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.city_select_dialog);

		GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);

		dialog.findViewById(R.id.back_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

		goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this,
				goodsTypes);
		mGiveView.setAdapter(goodsTypeSelectAdpater);

		mGiveView.setOnItemClickListener(new GooodsTypeItemListener());

		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Takes the adapter, dialog and title it was built with, so it updates that dialog rather than
	 * whatever the shared dialog field later refers to.
	 */
	private class ProvinceItemListener implements OnItemClickListener {
		ProvinceSelectAdpater madpater;
		private Dialog dialog;
		private TextView mTitle;

		public ProvinceItemListener(ProvinceSelectAdpater adapter,
				Dialog dialog, TextView mTitle) {
			this.madpater = adapter;
			this.dialog = dialog;
			this.mTitle = mTitle;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final Province province = madpater.getItem(position);

			// Duplicates are checked before the limit of 10. For example, re-picking a listed city
			// shows the duplicate toast even when the list is full. A successful pick resets
			// isCity, stamps provinceName, adds the city and closes the dialog.
			if (isCity) {
				if (mCityAdpter.getCitys().contains(province)) {
					Toast.makeText(TheirProfileActivity.this,
							R.string.run_business_city_error,
							Toast.LENGTH_SHORT).show();
				} else if (mCityAdpter.getCitys().size() == 10) {
					Toast.makeText(TheirProfileActivity.this,
							R.string.run_business_city_max, Toast.LENGTH_SHORT)
							.show();
				} else {
					isCity = false;
					province.setuPname(provinceName);
					mCityAdpter.add(province);
					dialog.dismiss();

				}
			} else {
				// The title shows the chosen province and its cities are requested; they come back
				// as handler code 5.
				provinceName = province.getName();
				mTitle.setText(provinceName);
				controller.getCity(province.getId());
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping a city in the often-used list flags it with setDelete(1) rather than removing
		// it.
		mCityAdpter.getCitys().get(position).setDelete(1);
		mCityAdpter.notifyDataSetChanged();
	}

}

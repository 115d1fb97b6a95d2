package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 里程计算。Start and end places are picked with SelectAddVActivity; both are geocoded with AMap
 * and the driving distance between them is shown in km.
 */
@ContentView(R.layout.activity_calculating_mileage)
public class CalculatingMileageActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
		DistanceSearch.OnDistanceSearchListener {

	private static final int REQUEST_START = 1, REQUEST_END = 2;

	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.end_address)
	private TextView endAddress;
	@ViewInject(R.id.distance)
	private TextView distance;

	private GeocodeSearch geocodeSearch;
	/**
	 * The geocoded start; the end is geocoded only after it.
	 */
	private LatLonPoint startPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("里程计算");
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	@Event({R.id.back_btn, R.id.start_address, R.id.end_address, R.id.btn_submit})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.start_address:
			case R.id.end_address:
				Intent intent = new Intent(this, SelectAddVActivity.class);
				startActivityForResult(intent, view.getId() == R.id.start_address ? REQUEST_START : REQUEST_END);
				break;
			case R.id.btn_submit:
				if (TextUtils.isEmpty(startAddress.getText()) || TextUtils.isEmpty(endAddress.getText())) {
					ToastUtil.showToast(this, "请选择起点和终点");
					return;
				}
				startPoint = null;
				MyProgress.showProgressHUD(this, "", true, null);
				geocode(startAddress);
				break;
		}
	}

	/**
	 * "省,市,县" as picked, searched within its province.
	 */
	private void geocode(TextView place) {
		String text = place.getText().toString();
		geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(text.replace(",", ""), text.split(",")[0]));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		EventProvince p = (EventProvince) data.getSerializableExtra("name_pro");
		String place = p.strProvince + "," + p.strCity + (TextUtils.isEmpty(p.strArea) ? "" : "," + p.strArea);
		(requestCode == REQUEST_START ? startAddress : endAddress).setText(place);
		distance.setText("");
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int code) {
		if (code != 1000 || result == null || result.getGeocodeAddressList() == null
				|| result.getGeocodeAddressList().isEmpty()) {
			MyProgress.dismisProgressHUD();
			ToastUtil.showToast(this, "无法定位该地址");
			return;
		}
		LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
		if (startPoint == null) {
			startPoint = point;
			geocode(endAddress);
			return;
		}
		DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
		query.addOrigins(startPoint);
		query.setDestination(point);
		query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
		DistanceSearch search = new DistanceSearch(this);
		search.setDistanceSearchListener(this);
		search.calculateRouteDistanceAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
	}

	@Override
	public void onDistanceSearched(DistanceResult result, int code) {
		MyProgress.dismisProgressHUD();
		if (code != 1000 || result == null || result.getDistanceResults() == null
				|| result.getDistanceResults().isEmpty()) {
			ToastUtil.showToast(this, "里程计算失败");
			return;
		}
		// metres -> km, one decimal: 123456 m shows 123.5公里.
		distance.setText(String.format("%.1f公里", result.getDistanceResults().get(0).getDistance() / 1000));
	}
}

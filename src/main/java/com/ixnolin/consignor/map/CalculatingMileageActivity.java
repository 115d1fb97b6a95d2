/*
 * Lets the user pick a start and an end region, then shows the straight-line distance between
 * their coordinates in kilometres. Each address field launches SelectAddVActivity with its own
 * request code. onActivityResult stores the returned region and its text in the matching field and
 * clears any old distance. The submit button checks that both are chosen and placeable before
 * computing.
 */
package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 里程计算。Start and end places are picked with SelectAddVActivity; the straight-line distance
 * between the picked regions' coordinates (from the region lists) is shown in km.
 */
@ContentView(R.layout.activity_calculating_mileage)
public class CalculatingMileageActivity extends BaseActivity {

	/**
	 * The request code tells onActivityResult which field and region the picked place belongs to.
	 */
	private static final int REQUEST_START = 1, REQUEST_END = 2;

	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.end_address)
	private TextView endAddress;
	@ViewInject(R.id.distance)
	private TextView distance;

	/**
	 * The picked start and end regions.
	 */
	private Province start, end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("里程计算");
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
				// A single picker serves both fields; only the request code differs.
				startActivityForResult(intent, view.getId() == R.id.start_address ? REQUEST_START : REQUEST_END);
				break;
			case R.id.btn_submit:
				// The texts are filled together with start or end in onActivityResult, so this
				// check comes before those regions are read.
				if (TextUtils.isEmpty(startAddress.getText()) || TextUtils.isEmpty(endAddress.getText())) {
					ToastUtil.showToast(this, "请选择起点和终点");
					return;
				}
				// A region without coordinates (a whole province) can't be placed.
				if (start.getLatitude() == 0 && start.getLongitude() == 0 || end.getLatitude() == 0 && end.getLongitude() == 0) {
					ToastUtil.showToast(this, "无法定位该地址");
					return;
				}
				// Returns the straight-line distance in metres as a float, not a road distance.
				float metres = AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
						new LatLng(end.getLatitude(), end.getLongitude()));
				// metres -> km, one decimal: 123456 m shows 123.5公里.
				distance.setText(String.format("%.1f公里", metres / 1000));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the earlier choice unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The picker returns its result under the "name_pro" extra; a missing extra would make p
		// null.
		EventProvince p = (EventProvince) data.getSerializableExtra("name_pro");
		// Gives "province,city" or "province,city,area" when an area is present.
		String place = p.strProvince + "," + p.strCity + (TextUtils.isEmpty(p.strArea) ? "" : "," + p.strArea);
		(requestCode == REQUEST_START ? startAddress : endAddress).setText(place);
		if (requestCode == REQUEST_START) {
			start = p.province;
		} else {
			end = p.province;
		}
		// Clears the old result after either end changes, so a stale distance is never shown.
		distance.setText("");
	}
}

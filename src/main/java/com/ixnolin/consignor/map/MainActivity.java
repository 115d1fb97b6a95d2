/*
 * Shows a map centred on the user's location and fills it with markers for nearby trucks. Location
 * fixes from LocationManagerProxy arrive in onLocationChanged(AMapLocation), which keeps the fix,
 * updates the start label and the app user, and asks mController for trucks within Range. The
 * reply reaches `handler`, which clears the map, restores the location display and calls initMark;
 * each marker's title carries its truck as JSON, which render parses back to fill the info window.
 * A second handler, userhandler, drives the upgrade check and a province, city and area picker
 * backed by the user Controller. MapView lifecycle calls are forwarded from the activity
 * callbacks, and leaving takes two back presses within two seconds.
 */
package com.ixnolin.consignor.map;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.AutherActivity;
import com.ixnolin.consignor.user.TheirProfileActivity;
import com.ixnolin.consignor.user.UserCenter;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.RoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate to start and stop
 * fixes. It is also the marker-click, camera, map-click and info-window callback for the same AMap
 * instance.
 */
public class MainActivity extends BaseActivity implements LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener,
		DistrictSearch.OnDistrictSearchListener,
		AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener {
	/**
	 * Last fix without an error, kept so `handler` can push it to the map again after
	 * aMap.clear().
	 */
	AMapLocation aLocation;
	private AMap aMap;
	@ViewInject(R.id.map)
	private MapView mapView;
	@ViewInject(R.id.center_point)
	private ImageView mCenterPoint;
	@ViewInject(R.id.center_image)
	private ImageView centerImage;
	@ViewInject(R.id.back_btn)
	private ImageView backBtn;
	@ViewInject(R.id.start)
	private TextView startAddress;
	@ViewInject(R.id.information_not_perfect)
	private RelativeLayout relativeLayout;
	
	/**
	 * Created in activate and destroyed and nulled in deactivate; null means no location updates
	 * are running.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private Marker marker2;
	/**
	 * Supplied by the map in activate and nulled in deactivate, which is why every push to it is
	 * guarded by a null check.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private List<NearTruck> nearTrucks = new ArrayList<NearTruck>();
	private Controller mController;
	/**
	 * Marker whose info window was opened last, so a tap on empty map can hide it.
	 */
	private Marker currentMarker;
	private LatLng lastLatlng;
	/**
	 * End point of the bounce in jumpPoint; the animation starts 100 pixels above this point on
	 * screen.
	 */
	LatLng jumpLatlng;
	/**
	 * Picker selections, joined as "province,city" or "province,city,area" for the start label and
	 * the user's stored address.
	 */
	private String city,province,area;
	/**
	 * True while the picker lists cities, so the dialog's back button returns to provinces instead
	 * of closing.
	 */
	private boolean isCity;
	private TextView textView;
	/**
	 * True during the two seconds after a first back press; a second press in that window exits.
	 */
	private boolean toastVisible;
	/**
	 * provinces is kept so the picker can go back to it; citys holds whichever lower level was
	 * loaded last.
	 */
	List<Province> provinces,citys;
	private ProvinceSelectAdpater provinceSelectAdpater;
	/**
	 * Item tapped last at any picker level; its coordinates position the camera when the selection
	 * ends.
	 */
	private Province mProvince;
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static boolean isForeground = true;
	/**
	 * Shared by the picker and the authentication dialog, so it refers to whichever was built
	 * last.
	 */
	Dialog dialog;

	/**
	 * Only broadcasts with this action reach MessageReceiver's logging.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";


	/**
	 * Radius passed to every getNearTruckList call, together with the fixed value 50.
	 */
	public static final int Range = 100000;

	private MessageReceiver mMessageReceiver;

	/**
	 * Receives nearby-truck results from mController: what 0 carries a List<NearTruck>, what 1 a
	 * String message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				nearTrucks = (List<NearTruck>) msg.obj;
				// clear() wipes every overlay, so the location style is set again and the stored
				// fix re-sent before the new truck markers are drawn.
				aMap.clear();
				getMyLocationStyle();
				if (mListener != null && aLocation != null) {
					mListener.onLocationChanged(aLocation);// 显示系统小蓝点
				}
				initMark(nearTrucks);
				
				break;
			// Failure path: the list is emptied and the fix re-sent, but markers already on the
			// map stay and the message is only printed.
			case 1:
				nearTrucks.clear();
				if (mListener != null && aLocation != null) {
					mListener.onLocationChanged(aLocation);// 显示系统小蓝点
				}
				String message = (String) msg.obj;
				System.out.println("message:" + message);
				break;
			default:
				break;
			}
		};
	};


	/**
	 * Forced upgrade path: only dialog button status 5 leaves the activity open; any other status
	 * finishes it.
	 */
	public void update(){
		  UmengUpdateAgent.setUpdateOnlyWifi(false);
		  UmengUpdateAgent.update(this);
		  UmengUpdateAgent.forceUpdate(this);
		  UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
		
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {//检查更新结果回调
			}
		  });
		  UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5:
					break;
				default:
					finish();
					break;
				}
			}
		});
	}
	
	/**
	 * Results from the user Controller: 19 carries the upgrade flag, 4 opens the picker with
	 * provinces, 5 swaps in a city list, and 7 swaps in a lower level, ending the selection when
	 * that list is empty.
	 */
	private Handler userhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 19:
				Boolean needUpdate = (Boolean) msg.obj;
				// True runs the forced flow in update(); false runs only an ordinary update check.
				if(needUpdate){
				  update();
				}else{
				  UmengUpdateAgent.setUpdateOnlyWifi(false);
				  UmengUpdateAgent.update(MainActivity.this);
				}
			
				break;
			
			case 4:
				provinces = (List<Province>) msg.obj;
				showDilog();
				break;
			case 5:
				isCity = true;
				citys = (List<Province>) msg.obj;
				provinceSelectAdpater.setDate(citys);
				break;
			case 7:
				citys = (List<Province>) msg.obj;
				// No entries below the chosen city, so the selection ends there: the label becomes
				// "start:province,city", the camera moves to the tapped city and the dialog
				// closes; setDate still receives the empty list.
				if(citys.size() == 0){
					String loationAddress = getResources().getString(R.string.start)+":"+ province+","+city;
					startAddress.setText(loationAddress);
					LatLng latlng = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
					MyApplication.getUser_2().setLoactionAddress(province + "," + city);
					dialog.dismiss();
				}
				provinceSelectAdpater.setDate(citys);
				break;
			default:
				break;
			}
		};
	};
	
	
	private com.ixnolin.consignor.user.contoller.Controller userController;

	/**
	 * Builds a new dialog on each call, showing the province list held in provinces; the back
	 * button steps from cities to provinces, and at province level it closes the dialog.
	 */
	public void showDilog() {
		 dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.city_select_dialog);
		GridView mGiveView = (GridView) dialog.findViewById(R.id.mgridview);
		final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
		mTitle.setText(R.string.whole_country);
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isCity){
					isCity = false;
					mTitle.setText(R.string.whole_country);
					provinceSelectAdpater.setDate(provinces);
				}else{
					dialog.dismiss();
				}
			}
		});
		
		provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		mGiveView.setAdapter(provinceSelectAdpater);
		mGiveView.setOnItemClickListener(new ProvinceItemListener(provinceSelectAdpater, dialog, mTitle));


		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the display width in pixels, so the dialog spans the screen.
        lp.width = (int) (display.getWidth()); //设置宽度
        dialog.getWindow().setAttributes(lp);
		if(!dialog.isShowing()){
			dialog.show();
		}

	}
	
	/**
	 * Walks the picker by the tapped item's type: 3 ends the selection, 2 loads the next level
	 * with getArea, and any other type loads cities. Example: tap "A" (type 1) sets province "A"
	 * and calls getCity; tap "B" (type 2) shows "A,B" and calls getArea; tap "C" (type 3) sets the
	 * label to "start:A,B,C", moves the camera to C and closes the dialog.
	 */
	private class ProvinceItemListener implements AdapterView.OnItemClickListener {

		ProvinceSelectAdpater madpater;
		private Dialog dialog;
		private TextView mTitle;

		public ProvinceItemListener(ProvinceSelectAdpater adapter, Dialog dialog, TextView mTitle) {
			this.madpater = adapter;
			this.dialog = dialog;
			this.mTitle = mTitle;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				View view, int position, long id) {

			mProvince = madpater.getItem(position);
			System.out.println("province"+mProvince.getType());
			if (mProvince.getType() == 3) {
				area = mProvince.getName();
				String loationAddress = getResources().getString(R.string.start) + ":" + province + "," + city + ","
						+ area;
				LatLng latlng = new LatLng(mProvince.getLatitude(), mProvince.getLongitude());
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
				startAddress.setText(loationAddress);
				MyApplication.getUser_2().setLoactionAddress(province + "," + city + ","+ area);
				dialog.dismiss();
			} else if (mProvince.getType() == 2) {
				city = mProvince.getName();
				mTitle.setText(province+","+city);
				userController.getArea(mProvince.getId());
			} else {
				province = mProvince.getName();
				mTitle.setText(province);
				userController.getCity(mProvince.getId());
			}
		}

	}
	/**
	 * Inflates a fresh view for every marker shown, so no view state carries over between trucks.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View markview = View.inflate(this, R.layout.mark_view, null);
		render(marker, markview);
		return markview;
	}
	
	/**
	 * Rebuilds the truck from the JSON initMark put into the marker title; the acquaintance button
	 * forwards that same JSON to AcquaintanceCar as "title".
	 */
	public void render(Marker marker, View view) {
		final String	title = marker.getTitle();
		Gson gson = new Gson();
		view.findViewById(R.id.acquaintance).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								AcquaintanceCar.class);
						intent.putExtra("title", title);
						startActivity(intent);
						
					}
				});
		final NearTruck nearTruck = gson.fromJson(title, NearTruck.class);
		String car_number = getResources().getString(R.string.car_mark)+":"+nearTruck.getPlateNumber();
		((TextView) view.findViewById(R.id.car_card)).setText(car_number);
		String car_type = getResources().getString(R.string.car_type)+":"+nearTruck.getTruckType();
		((TextView) view.findViewById(R.id.car_type)).setText(car_type);
		String address = getResources().getString(R.string.route)+":"+nearTruck.getOrigin()+"-"+nearTruck.getDestination();
		((TextView) view.findViewById(R.id.address)).setText(address);
		RoundedImageView carPhoto = (RoundedImageView) view.findViewById(R.id.car_photo);
		// The avatar loads only when a URL is present; otherwise the layout's own image stays.
		if(!TextUtils.isEmpty(nearTruck.getAvart())){
			Picasso.with(this).load(nearTruck.getAvart()).placeholder(R.mipmap.default_car).into(carPhoto);
		}
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
		// The bar takes the raw rank, while the text beside it shows the rank after
		// Utils.getDouble.
		ratingBar.setRating((float) nearTruck.getRank());
		((TextView) view.findViewById(R.id.rating)).setText(String.valueOf(Utils.getDouble(nearTruck.getRank())));
	}
	
	/**
	 * getInfoWindow always returns a view, so no contents view is provided here.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	
	

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	/**
	 * Each time the camera settles, the centre pin is animated from 0 to -30 pixels over 500 ms
	 * and trucks around the new centre are queried. The listener is added after start(), which
	 * still works because frames arrive later on the main thread; every run begins again at 0.
	 */
	@Override
	public void onCameraChangeFinish(final CameraPosition cameraPosition) {
		Log.d("onCameraChangeFinish", "aaaa");
		ValueAnimator animator = ValueAnimator.ofFloat(0, -30);
		animator.setTarget(mCenterPoint);
		animator.setDuration(500).start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				Log.d("onCameraChangeFinish", String.valueOf(animation.getAnimatedValue()));
				mCenterPoint.setTranslationY((Float) animation.getAnimatedValue());
			}
		});
		// Longitude comes before latitude, the same order onLocationChanged uses.
		mController.getNearTruckList(cameraPosition.target.longitude, cameraPosition.target.latitude, Range, 50);
	}

	@Override
	public void onMapClick(LatLng latlon) {
		if (currentMarker != null) {
			currentMarker.hideInfoWindow();
		}
	}

	/**
	 * Adds one marker per truck. The icon depends on type and load status: empty picks the _hong
	 * image, half_empty picks _zhong, and any other status picks _man. A type matching no branch
	 * gets no icon set, so the map's default marker is used.
	 */
	private void initMark(List<NearTruck> nearTrucks) {
		for (int i = 0; i < nearTrucks.size(); i++) {
			NearTruck nearTruck = nearTrucks.get(i);
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(new LatLng(nearTruck.getLatitude(),
					nearTruck.getLongitude()));
			Gson gson = new Gson();
			// The whole truck travels as JSON in the title, which is how render and
			// AcquaintanceCar get its fields back.
			String str = gson.toJson(nearTruck);
			markerOption.title(str);
			markerOption.draggable(true);
			if (nearTruck.getTruckType().equals(getString(R.string.mian_bao_che))){
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.mian_bao_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.mian_bao_che_zhong));
				} else {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.mian_bao_che_man));
				}
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiao_huo_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiao_huo_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiao_huo_che_zhong));
				} else {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiao_huo_che_man));
				}
				
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_che))||
						nearTruck.getTruckType().equals(getResources().getString(R.string.xiang_shi))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiang_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiang_che_zhong));
				} else {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.xiang_che_man));
				}
				
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.wei_xian_bing_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.wei_xian_bing_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.wei_xian_bing_che_zhong));
				} else {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.wei_xian_bing_che_man));
				}
				
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.len_chang_che)) ||
						nearTruck.getTruckType().equals(getResources().getString(R.string.bao_weng_che))) {
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.len_chang_che_man));
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.len_chang_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.len_chang_che_zhong));
				} else {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.len_chang_che_man));
				}
				
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.di_lan_che))
					||nearTruck.getTruckType().equals(getResources().getString(R.string.zhong_lang_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.di_lan_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.di_lan_che_zhong));
				} else {
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.di_lan_che_man));
				}
				
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_lang_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_lan_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_lan_che_zhong));
				} else {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_lan_che_man));
				}
			
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.gao_di_ban_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_dei_ban_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_dei_ban_che_zhong));
				} else {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.gao_dei_ban_che_man));
				}
			
			} else if (nearTruck.getTruckType().equals(getResources().getString(R.string.bing_bang_che))) {
				if (nearTruck.getLoadStatus().equals(getString(R.string.empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.ping_ban_che_hong));
				} else if (nearTruck.getLoadStatus().equals(getString(R.string.half_empty))) {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.ping_ban_che_zhong));
				} else {
					markerOption
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.ping_ban_che_man));
				}
				
			}
			// Added whether or not a branch above matched.
			aMap.addMarker(markerOption);
		}
	

	}
	/**
	 * 双击返回键退出应用,backExit
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press shows a toast, sets toastVisible and schedules mCallBack to clear
		// it after 2000 ms; that press is not passed to super, so the activity stays. Example:
		// presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s only show the toast
		// twice.
		boolean ret = false;
		if (!toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getApplication(), R.string.back_truck,
					Toast.LENGTH_SHORT).show();
			toastVisible = true;
			mExitHandler.postDelayed(mCallBack, 2000);
		} else {
			// While the flag is set, a second back press ends the app: the activity
			// finishes, all tracked activities are closed and the process is killed. Other
			// keys just fall through to the default handling.
			if (toastVisible && keyCode == KeyEvent.KEYCODE_BACK) {
				mExitHandler.removeCallbacks(mCallBack);
				this.finish();
				MyApplication.getInstance().exit();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private Handler mExitHandler = new Handler();
	/**
	 * Ends the two-second exit window started in onKeyDown.
	 */
	private Runnable mCallBack = new Runnable() {
		public void run() {
			toastVisible = false;
		}
	};


	/**
	 * setContentView must precede ViewUtils.inject so the annotated fields resolve, and
	 * mapView.onCreate must precede init, which calls getMap. Users who are not authenticated get
	 * a dialog they cannot dismiss; authenticated users without a complete profile see the banner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Paired with unregisterReceiver in onDestroy.
		registerMessageReceiver();  // used for receive msg
		ViewUtils.inject(this);
		mController = new Controller(this, handler);
		centerImage.setImageResource(R.mipmap.index_logo);
		backBtn.setImageResource(R.mipmap.index);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		
		MyApplication.getInstance().addActivity(this, MainActivity.class.getName());
		userController = new com.ixnolin.consignor.user.contoller.Controller(this, userhandler);
		userController.getUpgradeFlag();
		init();
		EventBus.getDefault().register(this);
		if(!MyApplication.getUser_2().isAuth()){
			showAutherDialog();
		}else{
			if(!(MyApplication.getUser_2().isPerfect())){
				relativeLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	 /**
	  * Delivered by EventBus on the main thread; toggles the incomplete-profile banner and then
	  * dismisses whichever dialog is stored, even when user is null.
	  */
	 public void onEventMainThread(User user) {
		 if(user != null){
			 if(user.isPerfect()){
				 relativeLayout.setVisibility(View.GONE);
			 }else{
				 relativeLayout.setVisibility(View.VISIBLE);
			 }
		 }
		 if(dialog != null){
			 dialog.dismiss();
		 }
		}
	 
	 /**
	  * A message value of 0 closes every activity the application tracks.
	  */
	 public void onEventMainThread(com.ixnolin.consignor.bean.Message message) {
		 if(message.getMessage() == 0){
			 MyApplication.getInstance().exit();
		 }
		}
	
	/**
	 * start fetches provinces, and the reply in userhandler (what 4) opens the picker; the other
	 * three ids open screens.
	 */
	@OnClick({ R.id.back_btn, R.id.start, R.id.BookingCar ,R.id.information_not_perfect})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			intent = new Intent(MainActivity.this, UserCenter.class);
			startActivity(intent);
			break;
		case R.id.start:
			Log.d("start", "start");
			userController.getProvince();
			break;
		case R.id.BookingCar:
			intent = new Intent(MainActivity.this, BookingCar.class);
			startActivity(intent);
			break;
		case R.id.information_not_perfect:
			intent = new Intent(MainActivity.this, TheirProfileActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}



	/**
	 * The null guard keeps the map setup to one run; zoom 15 is applied before the listeners are
	 * attached.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			setUpMap();
		}
	}

	
	/**
	 * setLocationSource must come before setMyLocationEnabled(true), which makes the map call
	 * activate and so start location updates.
	 */
	private void setUpMap() {
		getMyLocationStyle();
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setInfoWindowAdapter(this);	// 设置自定义InfoWindow样式
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMapClickListener(this);
	}

	/**
	 * 自定义系统定位小蓝点
	 */
	private void getMyLocationStyle() {
		// Applied at setup and again after each aMap.clear() in `handler`.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.mipmap.current_position));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();// 此方法必须重写

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the location client whenever the activity leaves the foreground.
		deactivate();
	}

	/**
	 * Cannot be cancelled; the button opens AutherActivity but leaves the dialog up, and it is
	 * closed by the User event in onEventMainThread.
	 */
	public void showAutherDialog(){
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.auther_dialog);
		dialog.findViewById(R.id.auther).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,AutherActivity.class);
				startActivity(intent);
			}
		});
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the receiver and EventBus registrations made in onCreate.
		unregisterReceiver(mMessageReceiver);
		EventBus.getDefault().unregister(this);
		mapView.onDestroy();
	}

	/**
	 * 定位
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

    @Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Kept so the truck-list handler can push this fix again after it clears the map. Fixes
		// that are null or carry an error are ignored.
		if (aLocation == null || aLocation.getAMapException().getErrorCode() != 0) {
			return;
		}
		this.aLocation = aLocation;
		startAddress.setText(getResources().getString(R.string.start)+":"+aLocation.getAddress());
		MyApplication.getUser_2().setLongitude(aLocation.getLongitude());
		MyApplication.getUser_2().setLatitude(aLocation.getLatitude());
		// Stored in the same "province,city" form the picker writes when a selection ends at city
		// level.
		String lactionAddress = aLocation.getProvince() + "," + aLocation.getCity();
		MyApplication.getUser_2().setLoactionAddress(lactionAddress);
		// Every valid fix triggers a fresh truck query around the user's position.
		mController.getNearTruckList(aLocation.getLongitude(), aLocation.getLatitude(), Range, 50);
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
		}
		
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The listener is replaced on every call, but the client is created only when none exists,
		// so repeated activation does not request updates twice.
		mListener = listener;
		if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(
					"lbs", -1, 500, this);
		}
	}

	@Override
	public void onBackPressed() {
		// Stops location updates before the default back handling runs.
		deactivate();
		super.onBackPressed();
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Nulling the listener first stops pushes to the map; nulling the manager lets the next
		// activate build a new one.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only marker2 bounces; any clicked marker becomes currentMarker and shows its info
		// window.
		if (marker.equals(marker2) && aMap != null) {
			jumpPoint(marker);
		}
		currentMarker = marker;
		marker.showInfoWindow();
		// Returning true consumes the click, so the map's default marker-click handling does not
		// run.
		return true;
	}
	
	@Override
	public void onDistrictSearched(DistrictResult resutl) {
		// Reads only the first district returned, and only logs its centre and name.
		LatLonPoint center = resutl.getDistrict().get(0).getCenter();
		double Latitude = center.getLatitude();
		double Longitude= center.getLongitude();
		String name = resutl.getDistrict().get(0).getName();
		System.out.println("Latitude"+Latitude+"  name"+name);
	}
	

	
	public void registerMessageReceiver() {
		  mMessageReceiver = new MessageReceiver();
		  IntentFilter filter = new IntentFilter();
		  // High priority puts this receiver ahead of lower-priority receivers for ordered
		  // broadcasts of the action.
		  filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		  filter.addAction(MESSAGE_RECEIVED_ACTION);
		  registerReceiver(mMessageReceiver, filter);
		}
	
	/**
	 * Builds "message : <text>" plus an extras line when extras are not empty, and only prints the
	 * result.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		  @Override
		  public void onReceive(Context context, Intent intent) {
		    if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
		      String messge = intent.getStringExtra(KEY_MESSAGE);
		      String extras = intent.getStringExtra(KEY_EXTRAS);
		      StringBuilder showMsg = new StringBuilder();
		      showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
		      if (!ExampleUtil.isEmpty(extras)) {
		        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
		      }

		      System.out.println("showMsg.toString():"+showMsg.toString());
		    }
		  }
		}
	
	/**
	 * Drops the marker from 100 pixels above jumpLatlng down to jumpLatlng with a bounce over
	 * about 1500 ms. The start is found by offsetting the target's screen point and converting it
	 * back to a LatLng, so the height is in pixels whatever the zoom.
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(jumpLatlng);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		//定义弹跳动画效果
		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 计算动画效果
				long elapsed = SystemClock.uptimeMillis() - start;
				// Elapsed time scaled to 0..1 over 1500 ms and passed through the bounce curve;
				// for example, t = 0.5 places the marker halfway between start and target.
				float t = interpolator.getInterpolation(elapsed / 1500.0f);
				double lng = t * jumpLatlng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * jumpLatlng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));

				// 16毫秒绘制一次
				aMap.invalidate();
				// Reschedules every 16 ms until the interpolated value reaches 1.0, which leaves
				// the marker at jumpLatlng.
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}
	
}

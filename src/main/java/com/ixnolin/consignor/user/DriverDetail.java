/*
 * Shows a driver's profile, truck details and distance, filled from either a Friend or a NearTruck
 * passed as a Serializable intent extra, and offers ordering, calling or adding the truck to a
 * team. onCreate injects the views and builds a Controller bound to the local handler. It then
 * checks the FRIEND extra and then the TRUCK extra; each one that is present sets pageType and
 * runs its own fill method. The click handler branches on pageType, so the buttons act on
 * whichever object set it last. Messages with what 1 or 37 that come back through the handler
 * carry a String, which is shown as a toast.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Friend;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.map.AcquaintanceCar;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 司机信息详情页
 * **/
@ContentView(R.layout.driver_detail)
public class DriverDetail extends BaseActivity{
	private Context mContext = this;
	public static final int PAGE_QUERYCAR = 1;//找卡车
	public static final int PAGE_COMMONDRIVER  = 2;//常用货运
	public static final String FRIEND = "Friend";
	public static final String TRUCK = "Truck";
	@ViewInject(R.id.car_status) private TextView carStatus;//卡车状态
	@ViewInject(R.id.carload) private TextView carLoad;//载重量
	@ViewInject(R.id.comment_cnt) private TextView commentCnt;//评论数
	@ViewInject(R.id.user_photo) private ImageView userPhoto;//用户头像
	@ViewInject(R.id.user_name) private TextView userName;//司机名字
	@ViewInject(R.id.distance) private TextView distance;//距离【xx米,或xx公里】
	@ViewInject(R.id.addr) private TextView addr;//地址
	@ViewInject(R.id.car_no) private TextView carNo;//车牌号
	@ViewInject(R.id.cartype) private TextView carType;//车型
	@ViewInject(R.id.carlength) private TextView carLength;//车长
	@ViewInject(R.id.add_team) private TextView addTeam;//加入卡车队按钮
	@ViewInject(R.id.appointment_order) private Button appointmentOrder;//预约下单，或电话联系按钮
	@ViewInject(R.id.destination) private GridView gridViewDest;//目的地数据
	private Controller mController;
	
	@ViewInject(R.id.score_val) private TextView scoreVal;//评分
	@ViewInject(R.id.score_bar) private RatingBar scoreBar; //评分条
	
	private Friend friend = null;  //"常用货运"页面用，
	private NearTruck truck = null;  //"找卡车"页面用，
	/**
	 * Stays -1 when neither extra is present; if both are present, PAGE_QUERYCAR wins because the
	 * truck extra is read second.
	 */
	private int pageType = -1;  //页面类型，可取值：PAGE_QUERYCAR，PAGE_COMMONDRIVER
	private Intent intent;
	/**
	 * Messages 1 and 37 must carry a String in obj, since it is cast without a check; other codes
	 * are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String)msg.obj;
				ToastUtil.showToast(mContext, message);
				break;
			case 37:
				message = (String)msg.obj;
				ToastUtil.showToast(mContext, message);
				break;
				
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// The controller is given this handler, so its replies are delivered to handleMessage
		// above.
		mController = new Controller(this, handler);
		TextView titleTV = (TextView) findViewById(R.id.title_tv);
		titleTV.setText(R.string.driver_detail);
		friend = (Friend)getIntent().getSerializableExtra(FRIEND);
		if(friend != null){  //"常用货运"页面进入
			pageType = PAGE_COMMONDRIVER;
			setData1();
		}
		// Read after the friend extra, so when both extras are present the truck data overwrites
		// the shared views and decides pageType.
		truck = (NearTruck)getIntent().getSerializableExtra(TRUCK);
		if(truck != null){  //"找卡车"页面进入
			pageType = PAGE_QUERYCAR;
			setData2();
		}
	}
	
	//界面数据设置处理(来自于"常用货运"页面)
	private void setData1() {
		// With no avatar URL the default car image is set directly; with one, Picasso shows that
		// same image until loading finishes.
		if(!TextUtils.isEmpty(friend.getAvart())){
			Picasso.with(mContext).load(friend.getAvart())
			.placeholder(R.mipmap.default_car).into(userPhoto);
		}else {
			userPhoto.setImageResource(R.mipmap.default_car);
		}
		userName.setText(friend.getDriverName());
		scoreBar.setRating((float)friend.getRank());   //评分
		scoreVal.setText(String.valueOf(Utils.getDouble(friend.getRank())));
		// Manual clients get a phone-contact label, and for them the click handler dials instead
		// of opening the order screen.
		if(friend.getClientType() == Friend.CLIENT_TYPE_MANUAL)
			appointmentOrder.setText("电话联系");
		addTeam.setVisibility(View.GONE);  //"常用货运"页面不需要此按钮
		DecimalFormat df = new DecimalFormat("#.##");//保留2位小数
		// Distance between the friend's coordinates and the logged-in user's. Below 1000 it is
		// shown as is with m; otherwise it is divided by 1000 and shown with km. Both use at most
		// two decimals without trailing zeros, so 850.456 gives 850.46m and 1500 gives 1.5km.
		double mDistance = Utils.getDistance(friend.getLongitude(), friend.getLatitude(),
				MyApplication.getUser_2().getLongitude(), MyApplication.getUser_2().getLatitude());
		//距离处理--单位米或公里
		if(mDistance < 1000){
			distance.setText(df.format(mDistance)+"m");
		}else {
			mDistance = mDistance / 1000;
			distance.setText(df.format(mDistance)+"km");
		}
		String address = friend.getAddress();
		if(TextUtils.isEmpty(address)){
			address = getString(R.string.no_get_addr);
		}
		addr.setText(address);
		carNo.setText(friend.getPlateNumber());   //好友列表中的绑定卡车车牌号
		carType.setText(friend.getTruckType());  //好友列表中的绑定卡车类型
		carLength.setText(friend.getTruckLength() + getString(R.string.mm));  //好友列表中的绑定卡车长度
		carLoad.setText(friend.getWeight()+ getString(R.string.ton));  //好友列表中的绑定卡车载重量(吨)
	}

	//界面数据设置处理(来自于"找卡车"页面)
	private void setData2() {
		if(!TextUtils.isEmpty(truck.getAvart())){
			Picasso.with(mContext).load(truck.getAvart())
			.placeholder(R.mipmap.default_car).into(userPhoto);
		}else {
			userPhoto.setImageResource(R.mipmap.default_car);
		}
		userName.setText(truck.getDriverName());
		scoreBar.setRating((float)truck.getRank());   //评分
		scoreVal.setText(String.valueOf(Utils.getDouble(truck.getRank())));
		carLoad.setText(truck.getDeadWeight()+ getString(R.string.ton));//载重(吨) ，来自于查找卡车的结果
		//目的地数据
		List<String> datas = new ArrayList<String>();
		if(!TextUtils.isEmpty(truck.getDestination())){
			List<Mprovince> list = new ArrayList<Mprovince>();
			Gson gson = new Gson();
			// The destination is a JSON array of Mprovince objects, and only each entry's city
			// goes into the grid.
			list = gson.fromJson(truck.getDestination(), new TypeToken<List<Mprovince>>(){}.getType());
			for (int i = 0; i < list.size(); i++) {
				datas.add(list.get(i).getCity());
			}
		}
		for (String str : datas) {
			System.out.println(str);
		}
		// Each city becomes one cell laid out with driver_detail_grid_item.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.driver_detail_grid_item,datas);
		gridViewDest.setAdapter(adapter);
		DecimalFormat df = new DecimalFormat("#.##");//保留2位小数
		// Same metre/kilometre formatting as in setData1, measured from the truck's position.
		double mDistance = Utils.getDistance(truck.getLongitude(), truck.getLatitude(),
				MyApplication.getUser_2().getLongitude(), MyApplication.getUser_2().getLatitude());
		//距离处理--单位米或公里
		if(mDistance < 1000){
			distance.setText(df.format(mDistance)+"m");
		}else {
			mDistance = mDistance / 1000;
			distance.setText(df.format(mDistance)+"km");
		}
		String address = truck.getAddress();
		if(TextUtils.isEmpty(address)){
			address = getString(R.string.no_get_addr);
		}
		addr.setText(address);
		
		// The load status is compared with localized resource strings, so it has to match them
		// exactly. Any other value, including the full state, gets the third style.
		if(truck.getLoadStatus().equals(getString(R.string.empty))){
			carStatus.setBackgroundResource(R.drawable.empty_car);
			carStatus.setTextColor(Color.parseColor("#169e49"));
		}else if(truck.getLoadStatus().equals(getString(R.string.half_empty))){
			carStatus.setBackgroundResource(R.drawable.half_empty_car);
			carStatus.setTextColor(Color.parseColor("#ffcc00"));
		}else{
			carStatus.setBackgroundResource(R.drawable.full_car);//满载
			carStatus.setTextColor(Color.parseColor("#f75a53"));
		}
		carStatus.setText(truck.getLoadStatus());
		
		carNo.setText(truck.getPlateNumber());//车牌号(来自于查找卡车的结果)
		carType.setText(truck.getTruckType());//车型(来自于查找卡车的结果)
		carLength.setText(truck.getTruckLength() + getString(R.string.mm));//车长(来自于查找卡车的结果)
	}

	/**
	 * Bound by xUtils to the back, order and team buttons. The team button only acts on the
	 * query-car page, where it sends the truck with the argument "0".
	 */
	@Event(value={R.id.back_btn,R.id.appointment_order,R.id.add_team},type=View.OnClickListener.class)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.add_team:  //加入卡车队，"找卡车"页面功能
			if(pageType == PAGE_QUERYCAR){
				mController.addPrivateTruck(truck,"0");
			}
			break;
		case R.id.appointment_order:  //预约下单，或电话联系
			if(pageType == PAGE_QUERYCAR){  //"找卡车"页面功能
				// The whole truck goes to AcquaintanceCar as a JSON string under the key title.
				Gson gson = new Gson();
				String str = gson.toJson(truck);
				intent = new Intent(mContext,AcquaintanceCar.class);
				intent.putExtra("title", str);
				startActivity(intent);
			}else{  //"常用货运"页面功能--要么预约下单, 要么电话联系
				if(friend.getClientType() == Friend.CLIENT_TYPE_AUTOMATIC){
					// Automatic clients open the same order screen, but with a NearTruck that
					// holds only the friend's truck length, type and id, passed as a Serializable
					// extra.
					intent = new Intent(mContext,AcquaintanceCar.class);
					NearTruck truck = new NearTruck();
					truck.setTruckLength(friend.getTruckLength());
					truck.setTruckType(friend.getTruckType());
					truck.setTruckId(friend.getTruckId());
					intent.putExtra("NearTruck", truck);
					startActivity(intent);
				}else{
					// ACTION_DIAL opens the dialer with the friend's number filled in; it does not
					// place the call itself.
					intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+friend.getMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
			break;
		}
	}
	
	/**
	 * Passing null drops every pending message and callback on the handler, so no queued reply
	 * reaches the views afterwards.
	 */
	public void stopHandler(){
		handler.removeCallbacksAndMessages(null);
	}
}

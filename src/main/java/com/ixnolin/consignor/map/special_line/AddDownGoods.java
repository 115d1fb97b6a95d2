/*
 * Lets the user enter an unloading location (contact, phone, city, address) and shows the list of
 * locations already saved. The map Controller reports to handler: 0 is a successful add, 1 an
 * error message, 7 the loaded list and 8 a completed removal. The user Controller reports to
 * userHander: 1 is an error, 4 the province list and 5 the cities of one province. The city field
 * is filled through a dialog that goes from provinces to cities. Removal starts in the adapter's
 * remove callback and finishes in message 8.
 */
package com.ixnolin.consignor.map.special_line;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.WarehouseInfoBean;
import com.ixnolin.consignor.bean.WarehouseInfoResult;
import com.ixnolin.consignor.map.adpater.AddDownGoodsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.add_down_goods)
public class AddDownGoods extends BaseActivity implements AddDownGoodsAdpater.ClearItemOnLister{
	@ViewInject(R.id.contacts)
	private EditText mContacts;
	@ViewInject(R.id.phone_number)
	private EditText mPhoneNumber;
	@ViewInject(R.id.city)
	private TextView mCity;
	@ViewInject(R.id.address)
	private EditText mAddress;
	@ViewInject(R.id.mListView)
	private ListView mListView;
 
	private Controller controller;
	private com.ixnolin.consignor.user.contoller.Controller userController;
	private AddDownGoodsAdpater adpater;
	private ProvinceSelectAdpater provinceSelectAdpater;
	private List<Province> provinces;
	private boolean isCity;
	List<Province> citys;
	private Dialog dialog;
	private String province;
	private WarehouseInfoBean bean;
	/**
	 * Page size for the location list; lastId starts at this value and is replaced by the ids of
	 * each loaded result.
	 */
	private int num = 40;
	private long firstId = 0;
	private long lastId = num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView)findViewById(R.id.title_tv)).setText("添加落货地");
		controller = new Controller(this,handler);
		userController = new com.ixnolin.consignor.user.contoller.Controller(this,userHander);
		// The first page of up to num locations is requested with both ids at 0; the result
		// arrives as handler message 7.
		controller.getWarehouseByUser(SettingsPerf.getId(this),0,0,num);
	}

	@Event(value = {R.id.add, R.id.city})
	private void onEvent(View view) {
		switch (view.getId()){
			case R.id.city:
				userController.getProvince();
				break;
			case R.id.add:
				if (checkData()){
					MyProgress.showProgressHUD(this,"正在添加",true,null);
					// The progress HUD shown here is dismissed at the top of handler for every
					// message it receives, success or error.
					controller.addWarehouse(mCity.getText().toString(),mContacts.getText().toString(),mPhoneNumber.getText().toString(),mAddress.getText().toString());
				}
				break;
		}
	}

	public void onClick(View view){
		finish();
	}

	@Override
	public void stopHandler() {

	}
	/**
	 * Checks run in order and only the first failure is shown: a valid contact with a bad phone
	 * number gives only the phone toast and returns false.
	 */
	public boolean checkData(){
		if (!CheckDate.isRealName(mContacts.getText().toString())){
			ToastUtil.showToast(this,"请输入正确的联系人");
		}else if (!CheckDate.isMobile(mPhoneNumber.getText().toString())){
			ToastUtil.showToast(this,"请输联系电话");
		}else if (TextUtils.isEmpty(mCity.getText().toString())){
			ToastUtil.showToast(this,"请选择城市");
		}else if (TextUtils.isEmpty(mAddress.getText().toString())){
			ToastUtil.showToast(this,"请输联系地址");
		}else{
			return true;
		}
		return false;
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what){
				// On success the form is cleared and the list is reloaded from the start, so the
				// new entry appears; the server's message is shown as a toast.
				case 0:
					mContacts.setText("");
					mPhoneNumber.setText("");
					mCity.setText("");
					mAddress.setText("");
					controller.getWarehouseByUser(SettingsPerf.getId(AddDownGoods.this),0,0,num);
					String messages = (String) msg.obj;
					ToastUtil.showToast(AddDownGoods.this,messages);

					break;
				case 1:
					messages = (String) msg.obj;
					ToastUtil.showToast(AddDownGoods.this,messages);
					break;
				case 7:
					// Each load builds a new adapter and replaces the list's contents rather than
					// appending to them.
					WarehouseInfoResult infoResult = (WarehouseInfoResult) msg.obj;
					adpater = new AddDownGoodsAdpater(AddDownGoods.this,infoResult.getWarehouseInfoBeans(),
							AddDownGoods.this);
					mListView.setAdapter(adpater);
					firstId = infoResult.getFistId();
					lastId = infoResult.getLastId();
					break;
				case 8:
					// This removes the bean stored by the latest remove() call, so it matches the
					// request only when one removal is in progress at a time.
					adpater.remove(bean);
					messages = (String) msg.obj;
					ToastUtil.showToast(AddDownGoods.this,messages);
					break;
			}
		}
	};


	private Handler userHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					String messages = (String) msg.obj;
					ToastUtil.showToast(AddDownGoods.this,messages);
					break;
				case 4:
					// The province list is kept so that cancel can return to it from the city
					// level.
					provinces = (List<Province>) msg.obj;
					showDilog();
					break;
				case 5:
					// Marks the dialog as showing cities, so the next cancel goes back to
					// provinces instead of closing.
					isCity= true;
					citys = (List<Province>) msg.obj;
					provinceSelectAdpater.setDate(citys);
					break;
			}
		}
	};
	private TextView mTitle;
	/**
	 * mTitle is looked up only after showCity returns, so the listener code that sets the title
	 * depends on that lookup having happened before the user taps.
	 */
	public void showDilog(){
		provinceSelectAdpater = new ProvinceSelectAdpater(AddDownGoods.this,provinces);
		dialog = CityDialogUtils.showCity(AddDownGoods.this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {

			@Override
			public void determine(View view) {
			}

			@Override
			public void cancel(View view) {
				// At city level, cancel restores the province list and the title; at province
				// level, it closes the dialog.
				if (isCity){
					isCity = false;
					mTitle.setText(R.string.whole_country);
					provinceSelectAdpater.setDate(provinces);
				}else {
					dialog.dismiss();
				}
			}

			@Override
			public void itemClick(int position) {
				Province mProvince = provinceSelectAdpater.getItem(position);
				System.out.println("province" + mProvince.getType());
				// An item of type 2 is taken as a city: its name fills the city field and the
				// dialog closes. Any other type is taken as a province, and its cities are
				// requested, arriving as userHander message 5.
				if (mProvince.getType() ==2) {
					mCity.setText(mProvince.getName());
					dialog.dismiss();
				}else {
					province = mProvince.getName();
					mTitle.setText(province);
					userController.getCity(mProvince.getId());
				}
			}
		});
		mTitle = (TextView) dialog.findViewById(R.id.title);
	}

	@Override
	public void remove(WarehouseInfoBean bean) {
		// The bean is kept so that handler message 8 can remove the same item from the adapter
		// after the server confirms.
		this.bean = bean;
		controller.removedWarehouse(bean.getId());
	}
}

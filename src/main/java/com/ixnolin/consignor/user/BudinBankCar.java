/*
 * Runs the screen for binding a bank card, collecting the holder's name, ID number, phone number,
 * card number and a bank chosen from a list. Button clicks drive a Controller that was built with
 * this activity's handler, and its results come back as messages on that handler. Message 12
 * carries the bank list, which opens a picker dialog that fills the bank name field. Submitting
 * calls checkDate first; only if every field passes is the signing request sent, and message 0
 * then opens BudinBankCardSucces with the returned card info.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BftCardInfoBean;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.user.adpater.BankAdpter;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定银行卡
 * 
 */
@ContentView(R.layout.budin_bank_car)
public class BudinBankCar extends BaseActivity {

	
	@ViewInject(R.id.name)
	private EditText userName;

	@ViewInject(R.id.id_card)
	private EditText IdCard;
	
	@ViewInject(R.id.bank_name)
	private TextView bankName;
	
	@ViewInject(R.id.phone_number)
	private EditText phone_number;
	
	@ViewInject(R.id.bank_number)
	private EditText bankNumber;
	
	/**
	 * Created in onCreate with the handler, so every request made through it reports back through
	 * handleMessage.
	 */
	private Controller controller;
	
	private boolean isGetWallet = false;
	
	private ProvinceSelectAdpater provinceSelectAdpater;
	
	Province province;
	
	String provinceName;
	
	boolean isCity;
	
	/**
	 * Kept as a field so the picker's listener can dismiss the dialog that showCity returned.
	 */
	Dialog dialog;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public  void stopHandler(){
		// Passing a null token removes every pending callback and message on this handler, not
		// just one kind.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before anything reads the annotated view fields or registers the
		// click handlers.
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.budin_bankcard);
		controller =new Controller(this, handler);
		Spanned spanned = Html.fromHtml("如有疑问，请联系客服: <font color=#ff5001>400-0000000</font>");
		((TextView) findViewById(R.id.tell_phone))
		.setText(spanned);
		
	}

	@Event(value = { R.id.back_btn, R.id.bank_name , R.id.sumbit,  R.id.provence_select})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.bank_name:
			// Requests the bank list for the current user; the list arrives later as message 12
			// and is shown in the picker.
			controller.getLlzfBanks(MyApplication.getUser_2().getUsreId());
			break;
		case R.id.sumbit:
			// The signing request is sent only when validation passes; the bank name is whatever
			// text the picker last put in the field.
			if(checkDate()){
				controller.ccbsign(bankName.getText().toString(), userName.getText().toString(), IdCard.getText().toString(), 
						phone_number.getText().toString(), bankNumber.getText().toString());
			}
			
		
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the name, ID number, phone number and card number in that order. It stops at the
	 * first failure and shows its toast, so only one error appears at a time, and it returns true
	 * only if all four pass. The card number is checked only for being non-empty.
	 */
	public boolean checkDate(){
		boolean boo = false;
		if(!CheckDate.isRealName(userName.getText().toString())){
			ToastUtil.showToast(this, R.string.please_input_you_name);
		}else if(!CheckDate.isCredentialsNum(IdCard.getText().toString())){
			ToastUtil.showToast(this, R.string.please_input_correct_id_card);
		}else if(!CheckDate.isMobile(phone_number.getText().toString())){
			ToastUtil.showToast(this, R.string.please_input_phone_number);
		}else if(TextUtils.isEmpty(bankNumber.getText().toString())){
			ToastUtil.showToast(this, R.string.please_input_bank_number);
		}else
			boo = true;
		return boo;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The bean travels to the success screen as an intent extra under
				// BFT_CARD_INFO_BEAN, which that screen reads back in its own onCreate.
				BftCardInfoBean bean  = (BftCardInfoBean) msg.obj;
				Intent intent = new Intent(BudinBankCar.this,BudinBankCardSucces.class);
				intent.putExtra(BftCardInfoBean.BFT_CARD_INFO_BEAN, bean);
				startActivity(intent);
				break;
			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(BudinBankCar.this, message);
				break;
			case 3:
				// Code 3 shows the text with the platform Toast, while code 1 goes through
				// ToastUtil.
				String message1 = (String) msg.obj;
				Toast.makeText(BudinBankCar.this, message1, Toast.LENGTH_SHORT)
						.show();
				break;
			case 12:
				// The list is cast without a check, so message 12 must carry a List of CarType.
				List<CarType> carTypes = (List<CarType>) msg.obj;
				Log.d("carTypes", carTypes.size()+"");
				showDilog(carTypes);
				break;
			}
		};
	};



	
	

	
	/**
	 * Wraps the banks in a BankAdpter and shows them through CityDialogUtils. Tapping an item
	 * copies its name into bankName and closes the dialog; cancel only closes it.
	 */
	private void showDilog(List<CarType> carTypes){
		final BankAdpter bankAdpter = new BankAdpter(this, carTypes);
		dialog = CityDialogUtils.showCity(this, null, bankAdpter,new CityDialogUtils.DialogListener() {
			
			@Override
			public void itemClick(int position) {
				CarType carType = bankAdpter.getItem(position);
				bankName.setText(carType.getName());
				dialog.dismiss();
			}
			
			@Override
			public void determine(View view) {
				
			}
			
			@Override
			public void cancel(View view) {
				dialog.dismiss();
			}
		});
	}
	
	

}

/*
 * Collects user feedback: a contact phone number, free text and a chosen feedback type, submitted
 * through the Controller. The type comes from a dialog list that is built on first use and then
 * reused, and the selected position is stored in feedBackType. Submitting runs check first and
 * shows a progress overlay. The handler hides that overlay on any reply, then clears the text on
 * success or shows the returned message. The title bar's right button opens the feedback history
 * in UserRuleActivity.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.adpater.FreedTypeAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.freed_back)
public class Feedback extends BaseActivity {
	@ViewInject(R.id.funditon) private TextView mFunditon;   //反馈类型
	@ViewInject(R.id.phone_number) private EditText mPhoneNumber;
	@ViewInject(R.id.content) private EditText mContent;
	@ViewInject(R.id.size) private TextView size;  //计数
	private int feedBackType = -1;//-1:未选择，否则为所选反馈类型的位置
	FreedTypeAdpater provinceSelectAdpater;
	Dialog dialog;
	private Controller controller;
	/**
	 * Every reply hides the progress overlay first. Code 0 means success and clears the text; code
	 * 1 carries a String message in obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 0:
				mContent.setText("");
				ToastUtil.showToast(Feedback.this, R.string.submint_success);
				break;
			case 1:
				String message = (String)msg.obj;
				ToastUtil.showToast(Feedback.this, message);
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		controller = new Controller(this, handler);
		TextView titleTV = (TextView)findViewById(R.id.title_tv);
		titleTV.setText(R.string.feedback);
		TextView titleRight = (TextView)findViewById(R.id.title_right);
		titleRight.setText("反馈记录");
		// The phone field starts with the logged-in user's mobile number and can still be edited.
		mPhoneNumber.setText(MyApplication.getUser_2().getMobileNo());
		mContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the untrimmed length over 300, so 12 typed characters give
				// 12/300.
				int temp = s.toString().length();
				size.setText(temp + "/300");
			}
		});
	}
	
	@Event(value= {R.id.back_btn,R.id.clear,R.id.sumbit,R.id.funditon,R.id.title_right},type=View.OnClickListener.class)
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right:
			Intent intent = new Intent(this,UserRuleActivity.class);
			intent.putExtra("title", "反馈记录");
			intent.putExtra("url", "https://www.freight-portal.example/app-web/#/feedback/index");
			startActivity(intent);
			break;
		case R.id.clear:
			mContent.setText("");
			break;
		case R.id.sumbit:
			if(check()){
				MyProgress.showProgressHUD(this, getString(R.string.submint_now), false, null);
				// The phone number is sent as typed, while the content has leading and trailing
				// whitespace trimmed.
				controller.addFeedback(feedBackType, mPhoneNumber.getText().toString(), mContent.getText().toString().trim());
			}
			break;
		case R.id.funditon:
			show();
			break;
		}
	}
	/**
	 * Checks run in the order phone, content, type, and only the first failing one shows a toast.
	 */
	private boolean check(){
		if(!CheckDate.isMobile(mPhoneNumber.getText().toString())){
			ToastUtil.showToast(this, R.string.tellPhone_Error);
			return false;
		}else if(TextUtils.isEmpty(mContent.getText().toString().trim())){
			ToastUtil.showToast(this, R.string.feedback_isnull);
			return false;
		}else if(feedBackType == -1){
			ToastUtil.showToast(this, R.string.feedback_please_select_type);
			return false;
		}
		return true;
	}
		public void show() {
			// Built once; later calls only show the same dialog again, so the adapter's checked
			// position carries over.
			if (dialog == null) {
				dialog = new Dialog(this, R.style.dialog);
				dialog.setContentView(R.layout.freed_back_dialog);
				ListView mListView = (ListView) dialog.findViewById(R.id.mlistView);
				provinceSelectAdpater = new FreedTypeAdpater(this);
				mListView.setAdapter(provinceSelectAdpater);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						provinceSelectAdpater.setCheck(position);
						mFunditon.setText(provinceSelectAdpater.getItem(position));
						// The list position itself is the type sent on submit, so the first entry
						// gives 0.
						feedBackType = position;
						dialog.dismiss();
					}
				});
				dialog.getWindow().setGravity(Gravity.CENTER);
				WindowManager mWindowManager = getWindowManager();
				Display mDisplay = mWindowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// The width is set to the full display width so the dialog spans the screen.
				lp.width = mDisplay.getWidth();
				dialog.getWindow().setAttributes(lp);
			}
			dialog.show();
	}
		
		/**
		 * Removes queued replies so none reach the progress overlay or views after this call.
		 */
		public void stopHandler(){
			handler.removeCallbacksAndMessages(null);
		}
}

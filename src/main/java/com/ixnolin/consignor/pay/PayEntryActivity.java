/*
 * Shows the result screen after a payment. The flow is chosen by static state set beforehand
 * through setPayType: an interface type code and an optional "number|number" data string. onCreate
 * parses that string in convertData into groupYdb and groupExpenses. It then uses the group layout
 * (findLayout2, initData2) for a successful type 3 or 7 that carries a reward or expense.
 * Otherwise it uses the generic layout (findLayout1, initData1), whose texts and button action
 * depend on the type. Since the two static fields keep their values between launches, setPayType
 * must be called before each start. mErrCode starts as SUCCESS.
 */
package com.ixnolin.consignor.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.user.AgreementActivity;
import com.ixnolin.consignor.user.BuildBillActivity;
import com.ixnolin.consignor.user.IntegralList;
import com.ixnolin.consignor.user.MySourceList;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.user.StayOrderActivity;
import com.ixnolin.consignor.utils.Utils;

public class PayEntryActivity extends BaseActivity {
	
	private static final String TAG = PayEntryActivity.class.getSimpleName();
	/**
	 * Result codes compared with mErrCode; CANCEL and ERROR choose which failure tip is shown.
	 */
	private final int SUCCESS = 0;
	private final int ERROR = -1;
	private final int CANCEL = -2;

	ImageView backBtn;
	TextView payTipTxt;
	TextView payStatusTxt;
	ImageView payStatusImg;
	Button payBtn;
	View payLayout1;

	TextView groupYdbTxt, groupTipTxt;
	Button groupCheckBtn, groupYdbBtn;
	View payLayout2;

	private Context mContext = this;
	/*
		0 - 成功
		-1 - 其他支付错误
		-2 -- 用户取消该次支付
		*/
	private int mErrCode = SUCCESS;
	/**
	 * Static so that setPayType can set it before the activity is created; it defaults to type 1,
	 * the recharge branch of initData1.
	 */
	private static int mInterfaceType = 1;
	/**
	 * Expected as "long|double", for example "20|3.5"; it may be null or empty, in which case both
	 * amounts stay 0.
	 */
	private static String successData;
	private long groupYdb = 0;
	private double groupExpenses = 0;

	/**
	 * Call before starting this activity, since onCreate reads both values straight away.
	 */
	public static void setPayType(int interfacType, String data) {
		mInterfaceType = interfacType;
		successData = data;
	}

	@Override
	public void stopHandler() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		convertData();
		// Example: type 3 with data "20|0" gives groupYdb 20, so the group layout is used. Type 3
		// with "0|0.005" fails both amount tests, so it falls to initData1. That method has no
		// case for 3, so only the status image is set.
		if(mErrCode == SUCCESS && (groupYdb > 0 || groupExpenses >= 0.01) && (mInterfaceType == 3 || mInterfaceType == 7)){
			findLayout2();
			initData2(mErrCode);
		}else {
			findLayout1();
			initData1(mErrCode);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Also drops PayActivityNew from the activity list that MyApplication keeps.
		MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
	}

	private void convertData(){
		if(!TextUtils.isEmpty(successData)){
			// split takes a regex, so the pipe is escaped. With fewer than two parts both amounts
			// stay 0; any parts after the second are ignored.
			String[] results = successData.split("\\|");
			if(results.length >=2 ){
				try{
					// If this parse succeeds but the next one throws, groupYdb keeps its value and
					// groupExpenses stays 0. For example, "20|abc" gives 20 and 0, while "20.5|1"
					// gives 0 and 0 because Long.valueOf rejects the decimal.
					groupYdb = Long.valueOf(results[0]);
					groupExpenses = Double.valueOf(results[1]);
					System.out.println("successData = "+successData + "    groupYdb = "+groupYdb + "    groupExpenses = "+groupExpenses);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inflates the result layout and looks up its views on the inflated root, then installs it. It
	 * must run before initData1, which finds title_tv through the activity's own findViewById.
	 */
	private void findLayout1() {
		payLayout1 = View.inflate(this, R.layout.pay_result, null);
		backBtn = (ImageView) payLayout1.findViewById(R.id.back_btn);
		payStatusImg = (ImageView) payLayout1.findViewById(R.id.img_pay_status);
		payStatusTxt = (TextView) payLayout1.findViewById(R.id.txt_pay_status);
		payTipTxt = (TextView) payLayout1.findViewById(R.id.txt_pay_tip);
		payBtn = (Button) payLayout1.findViewById(R.id.btn_pay);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setContentView(payLayout1);
	}

	private void findLayout2() {
		// Group-reward variant of findLayout1, with the same ordering requirement before
		// initData2.
		payLayout2 = View.inflate(this, R.layout.pay_result1, null);
		backBtn = (ImageView) payLayout2.findViewById(R.id.back_btn);
		payStatusImg = (ImageView) payLayout2.findViewById(R.id.img_pay_status);
		payStatusTxt = (TextView) payLayout2.findViewById(R.id.txt_pay_status);
		groupYdbTxt = (TextView) payLayout2.findViewById(R.id.txt_group_ydb);
		groupTipTxt = (TextView) payLayout2.findViewById(R.id.txt_group_tip);
		groupCheckBtn = (Button) payLayout2.findViewById(R.id.btn_group_check);
		groupYdbBtn = (Button) payLayout2.findViewById(R.id.btn_group_ydb);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setContentView(payLayout2);
	}

	/**
	 * The status image depends only on errCode. The switch then sets the title, texts and button
	 * action per interface type; types with no case get only the image.
	 */
	private void initData1(final int errCode) {
		if (errCode == SUCCESS) {
				payStatusImg.setImageResource(R.mipmap.payment_result_ok);
		} else {
				payStatusImg.setImageResource(R.mipmap.payment_result_ng);
		}
		switch (mInterfaceType) {
			case 1:

				((TextView) findViewById(R.id.title_tv)).setText(R.string.recharge_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.recharge_success);
					payTipTxt.setVisibility(View.VISIBLE);
					payTipTxt.setText(R.string.recharge_success_tip);
				} else {
					payStatusTxt.setText(R.string.recharge_error);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
				}
				// In the recharge flow the button closes this screen whatever the outcome.
				payBtn.setText(R.string.continue_recharge);
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				break;

			case 2:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					payBtn.setText(R.string.check_insure);
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
							// On success the button closes the payment screen and opens
							// AutoInsurance with CLEAR_TOP and NEW_TASK plus a marker extra. On
							// failure it only finishes, returning to the previous screen.
							MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
							Intent intent = new Intent(mContext, AutoInsurance.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("BuyGoodsThirdSurance", "BuyGoodsThirdSurance");
							startActivity(intent);
						}
						finish();
					}
				});
				break;

			case 5:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					// Types 5 and 11 set this same fixed label, and their buttons only call
					// finish.
					payBtn.setText("\u5173\u95ed");
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
						}
						finish();
					}
				});
				break;

			case 8:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					// On success the button leads to MySourceList, after removing the payment
					// screen.
					payBtn.setText("\u67e5\u770b\u8d27\u6e90");
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
							MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
							Intent intent = new Intent(mContext, MySourceList.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
						finish();
					}
				});
				break;

			// Types 9 and 12 share one branch. On success the button removes the payment,
			// agreement and stay-order screens before opening OrderListActivity.
			case 9:
			case 12:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					payBtn.setText("\u67e5\u770b\u8ba2\u5355");
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
							MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
							MyApplication.getInstance().removeActivity(AgreementActivity.class.getSimpleName());
							MyApplication.getInstance().removeActivity(StayOrderActivity.class.getSimpleName());
							startActivity(new Intent(PayEntryActivity.this,OrderListActivity.class));
						}
						finish();
					}
				});
				break;

			// Type 10 success removes the payment and bill-building screens but opens no new
			// screen, so finish returns to whatever remains on the stack.
			case 10:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					payBtn.setText("\u67e5\u770b\u8ba2\u5355");
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
							MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
							MyApplication.getInstance().removeActivity(BuildBillActivity.class.getSimpleName());
						}
						finish();
					}
				});
				break;

			case 11:
				((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
				if (errCode == SUCCESS) {
					payStatusTxt.setText(R.string.pay_success1);
					payTipTxt.setVisibility(View.INVISIBLE);
					payBtn.setText("\u5173\u95ed");
				} else {
					payStatusTxt.setText(R.string.pay_error1);
					payTipTxt.setVisibility(View.VISIBLE);
					if(errCode == CANCEL){
						payTipTxt.setText(R.string.pay_error_cancel);
					}else if(errCode == ERROR){
						payTipTxt.setText(R.string.pay_error_other);
					}
					payBtn.setText(R.string.continue_pay);
				}
				payBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (errCode == SUCCESS) {
						}
						finish();
					}
				});
				break;

			default:
				break;
		}

	}

	/**
	 * onCreate only calls this on success, so the errCode check always passes here.
	 */
	private void initData2(final int errCode) {
		((TextView) findViewById(R.id.title_tv)).setText(R.string.pay_result);
		if (errCode == SUCCESS) {
			// The amounts are inserted as HTML with a highlight colour, and groupExpenses is
			// formatted through Utils.get2Decimal. Below 0.01 only the groupYdb amount is shown,
			// so data "20|0" shows just 20.
			if(groupExpenses >= 0.01){
				groupYdbTxt.setText(Html.fromHtml("\u83b7\u8d60<font color = #ff5001>"+groupYdb+"</font>\u5143\u9a7f\u5e01\uff0c<font color = #ff5001>"+Utils.get2Decimal(groupExpenses)+"</font>\u5143\u4e13\u9879\u8865\u8d34\u8d39"));
			}else {
				groupYdbTxt.setText(Html.fromHtml("\u83b7\u8d60<font color = #ff5001>"+groupYdb+"</font>\u5143\u9a7f\u5e01"));
			}
			groupYdbBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the payment screen and opens IntegralList as a cleared-top new task
					// before finishing this one.
					MyApplication.getInstance().removeActivity(PayActivityNew.class.getSimpleName());
					Intent intent = new Intent(mContext, IntegralList.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			});
		}
	}

}

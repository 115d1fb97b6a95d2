/*
 * Collects the first step of a cargo insurance application, validates it in checkDate, and asks
 * the Controller for a quote. The form covers policyholder, route, start and arrival times, goods,
 * truck plate, insured amount and optional accident cover for a truck driver. Controller replies
 * arrive on the handler, which on a quote records name history, shows a bottom price dialog, and
 * from there passes the same GoodsInsurance instance to BuyGoodsContSecondInsurance. Address
 * pickers return through onActivityResult, and the shared textView field decides which address
 * text and id receive the result. TypeCode and the three address texts together decide both the
 * insured-amount hint and the allowed range.
 */
package com.ixnolin.consignor.insurance.goods.cont;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivityAppCompet;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.insurance.adpater.CarSelectAdpater;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.map.PackingTypeActivity;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.adpater.DirectionsAdpater;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.WheelView;
import com.ixnolin.consignor.wheel.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货运险投保第一步，填写信息
 */

@ContentView(R.layout.buy_cont_insurance_step)
public class BuyGoodsContFristInsuranceStep extends BaseActivityAppCompet implements CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.stat_time)
	private TextView				statTime;

	@ViewInject(R.id.name)
	private EditText				mName;

	@ViewInject(R.id.contact_phone)
	private EditText				contactPhone;

	@ViewInject(R.id.start_address)
	private TextView				startAddress;

	@ViewInject(R.id.end_address)
	private TextView				endAddress;

	@ViewInject(R.id.goods_name)
	private EditText				goodsName;

	@ViewInject(R.id.goods_type)
	private TextView				goodsType;

	@ViewInject(R.id.packing_type)
	private TextView				packingType;

	@ViewInject(R.id.drivers_no)
	private TextView				carNumber;

	@ViewInject(R.id.insurance_amount)
	private EditText				insuranceAmount;

	@ViewInject(R.id.currency)
	private TextView				currency;

	@ViewInject(R.id.iv_down)
	private ImageView				ivDown;

	@ViewInject(R.id.iv_p_down)
	private ImageView				ivAccidentDown;

	@ViewInject(R.id.iv_1_down)
	private ImageView				ivInsuraceDown;

	/**
	 * Shared by the plate, goods-type, unit, packing and address dialogs; it always refers to
	 * whichever of them was opened last, and their cancel and item callbacks dismiss through it.
	 */
	private Dialog					dialog;

	private CarType					type;

	private DirectionsAdpater		directionsAdpater;

	private ProvinceSelectAdpater	provinceSelectAdpater;

	/**
	 * Province list delivered by handler case 4 after controller.getCiccProvince; used to resolve
	 * ids for a prefilled policy and as the first level of the address dialogs.
	 */
	List<Province>					provinces;

	/**
	 * Sub-level list from handler cases 5 and 7; case 5 also sets isCity so a cancel steps back to
	 * provinces instead of closing.
	 */
	List<Province>					citys;

	/**
	 * Mid-address picks kept between openings of showMidAddrDialog; goodTypeDilog resets it to
	 * null when the goods type changes.
	 */
	List<Mprovince>					mprovinces;

	/**
	 * History popup from onClickShowUsers; a list item click dismisses it.
	 */
	PopupWindow						window;

	/**
	 * Created on each quote click, then filled further by handler case 0 and the price dialog, so
	 * the quote reply and the submit button act on the instance built by the latest click.
	 */
	private GoodsInsurance			goodsInsurance;

	/**
	 * cbCoin, tvCost, tvCoin and tvPay are bound only when showPriceDialog first builds
	 * dialogPrice; initPrice checks tvCost for null before touching them.
	 */
	private CheckBox				cbCoin;

	List<CarType>					carTypes;

	@ViewInject(R.id.end_time)
	private TextView				tvEndTime;

	private TextView				tvCost;

	private TextView				tvCoin;

	private TextView				tvPay;

	@ViewInject(R.id.iv_del)
	ImageView						ivDel;

	@ViewInject(R.id.tv_unit)
	private TextView				tvUnit;

	@ViewInject(R.id.rg_type)
	private RadioGroup				typeRadioGroup;

	@ViewInject(R.id.name_t)
	private TextView				nameTxt;

	@ViewInject(R.id.layout_company)
	private RelativeLayout			companyLayout;

	@ViewInject(R.id.layout_person)
	private RelativeLayout			personLayout;

	@ViewInject(R.id.company_card)
	private EditText				companyCard;

	@ViewInject(R.id.company_card_type)
	private TextView				companyCardType;

	@ViewInject(R.id.check)
	private CheckBox				checkBox;

	@ViewInject(R.id.insurance)
	private View					insurance;

	@ViewInject(R.id.scrollView)
	private ScrollView				mScrollView;

	@ViewInject(R.id.rl_end_time)
	RelativeLayout					rlEndTime;

	@ViewInject(R.id.truck_name)
	private EditText				truckName;

	@ViewInject(R.id.truck_phone)
	private EditText				truckPhone;

	@ViewInject(R.id.id_card_t)
	private TextView				idCardText;

	@ViewInject(R.id.id_card)
	private EditText				idCard;

	@ViewInject(R.id.truck_id_no)
	private EditText				truckIDNo;

	/**
	 * Request code for the start-time picker; onActivityResult also compares against the literal
	 * 1, so both must stay equal.
	 */
	public static final int			requestCode	= 1;

	private String					drvierNo;

	/**
	 * Request code for the arrival-time picker, handled by the same date branch as the start time.
	 */
	public static final int			requestCodeEndTime	= 546;

	@ViewInject(R.id.waybill)
	private EditText				waybill;

	@ViewInject(R.id.goods_heavy)
	private EditText				goodsHeavy;

	/**
	 * 所在城市等
	 */
	private String					province;
	private String					city;

	private String					area;

	/**
	 * 计量单位
	 */
	private String					mUnit;
	/**
	 * Address TextView currently being edited; each address click sets it before starting the
	 * picker, and onActivityResult, setAddressId and the dialogs write into it.
	 */
	private TextView				textView;
	private WheelView				mLetter;
	private WheelView				mProvince;
	/**
	 * True while an address dialog shows a city list, so cancel returns to the province list
	 * instead of dismissing.
	 */
	private boolean					isCity;
	private View					determine;
	private Date myDate;
	@ViewInject(R.id.mid_address)
	private TextView				midAddress;
	private Controller				controller;
	private TimePopupWindow	pwTime;
	/**
	 * Chosen start time, passed as the minimum date to the arrival picker; null until a start time
	 * is picked.
	 */
	private Date					mStartTime;

	/**
	 * Ids that go to the quote request; empty means not chosen, and checkDate clears an id whose
	 * address text is empty.
	 */
	private String					startAddressId;

	private String					endAddressId	= "";
	/**
	 * May hold several ids joined by '&' when filled by showMidAddrDialog, or a single province id
	 * when filled from the picker.
	 */
	private String					midAddressId	= "";
	private TextView				mTitle;
	private String					provinceId		= "";
	/**
	 * Existing policy from the "arg" extra; when present, initView prefills the form from it and
	 * handler case 4 resolves its address ids.
	 */
	MyInsuranceDetail				myInsuranceDetail;

	private TextView				mContent;
	/**
	 * Mirrors the radio group: true shows the person ID field, false the company card fields.
	 */
	private boolean isPersonType=true;
	private final int COMPANY_CARD_INVALID=-1;
	private final int COMPANY_CARD_INSTITUTIONAL=1;
	private final int COMPANY_CARD_BUSINESS=2;
	/**
	 * Starts at COMPANY_CARD_INVALID, so checkDate rejects a company applicant until a card type
	 * is chosen in cardTypeDialog.
	 */
	private int companyCardTypeVal=-1;
	/**
	 * In-memory copies of the comma-joined history strings in SettingsPerf; initIvDown rebuilds
	 * all four from storage.
	 */
	StringBuilder	mNamesBuilder			= new StringBuilder();
	StringBuilder	mInsuranceNamesBuilder	= new StringBuilder();
	StringBuilder	mInsurancePhonesBuilder	= new StringBuilder();
	StringBuilder	mInsuranceIDsBuilder	= new StringBuilder();
	/**
	 * Last chosen start date text, given to both date pickers as their preset.
	 */
	private String dateStr		= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first: every @ViewInject field used below is null until it runs.
		x.view().inject(this);
		TextView textView = (TextView) findViewById(R.id.title_right);
		textView.setText(R.string.help);
		contactPhone.setText(MyApplication.getUser_2().getMobileNo());
		myInsuranceDetail=(MyInsuranceDetail) getIntent().getSerializableExtra("arg");
		// Loads stored history before the form is filled, so the dropdown arrows show only when
		// history exists.
		initIvDown();
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(R.string.input_insurance);
		
		Drawable drawable = getResources().getDrawable(R.mipmap.xinxin);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		idCardText.setCompoundDrawables(null, null, drawable, null);

		controller = new Controller(this, handler);
		// Year column hidden; its listener writes the picked time into statTime using the same
		// pattern that getTime and checkDate use.
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		pwTime.setYearInvisible();
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				statTime.setText(getTime(date));

			}
		});
		MyApplication.getInstance().addActivity(this, BuyGoodsContFristInsuranceStep.class.getName());
		// TypeCode is already FRESH from its field initializer, so the hint starts with the
		// fresh-goods range for empty addresses.
		setInsuranceAmountHit(TypeCode);
		initCompanyCardTypeDialog();
		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_person:
					nameTxt.setText(R.string.by_user_name);
					personLayout.setVisibility(View.VISIBLE);
					companyLayout.setVisibility(View.GONE);
					isPersonType=true;
					break;
				case R.id.rb_company:
					nameTxt.setText(R.string.by_company_name);
					personLayout.setVisibility(View.GONE);
					companyLayout.setVisibility(View.VISIBLE);
					isPersonType=false;
					break;
				}
			}
		});
		// Checking rb_person fires the listener above, which shows the person layout and sets the
		// person name label by default.
		typeRadioGroup.check(R.id.rb_person);
		// Registered before initView calls setChecked(true), so that call runs onCheckedChanged
		// and reveals the accident section.
		checkBox.setOnCheckedChangeListener(this);
		initView();
	}

	/**
	 * Prefills from the logged-in user; when myInsuranceDetail is set, its values then override
	 * most fields and the truck driver fields are cleared.
	 */
	private void initView(){
		User user= MyApplication.getUser_2();
		if (user == null)return;
			checkBox.setChecked(true);
			if(!TextUtils.isEmpty(user.getRealName())){
				mName.setText(user.getRealName());
				truckName.setText(user.getRealName());
			}
			if(!TextUtils.isEmpty(user.getIdCard())){
				idCard.setText(user.getIdCard());
				truckIDNo.setText(user.getIdCard());
			}
			if(!TextUtils.isEmpty(user.getMobileNo())){
				truckPhone.setText(user.getMobileNo());
			}
			// The first entry of the unit array is the default unit when no policy is being
			// copied.
			String[] array = getResources().getStringArray(R.array.unit);
			if(array != null && array.length>0){
				mUnit = array[0];
				tvUnit.setText(mUnit);
			}
			if (myInsuranceDetail!=null) {
				// Requests the province list; handler case 4 then matches the copied policy's
				// address texts to province ids.
				controller.getCiccProvince();
				truckName.setText("");
				truckIDNo.setText("");
				truckPhone.setText("");
				mName.setText(myInsuranceDetail.getRecognizeeName());
				contactPhone.setText(myInsuranceDetail.getRecognizeePhone());
				packingType.setText(myInsuranceDetail.getPackQty());
				goodsName.setText(myInsuranceDetail.getGoodsName());
				startAddress.setText(myInsuranceDetail.getFromLoc());
				endAddress.setText(myInsuranceDetail.getToLoc());
				insuranceAmount.setText(myInsuranceDetail.getInsuredAmount());
				String heavy=myInsuranceDetail.getWeightOrCount();
				// Splits the stored weight into number and unit: "12.5kg" strips digits and dots
				// to give unit "kg", and removing "kg" leaves "12.5", reversing how the quote
				// click joins them.
				String tempUnit=heavy.replaceAll("[0-9.]", "");
				mUnit=tempUnit;
				tvUnit.setText(mUnit);
				String  tempheavy=heavy.replace(tempUnit, "");
				goodsHeavy.setText(tempheavy);
				carNumber.setText(myInsuranceDetail.getRegisterNo());
				idCard.setText(myInsuranceDetail.getCardNo());
				midAddress.setText(myInsuranceDetail.getViaLoc());
				waybill.setText(myInsuranceDetail.getCargoNo());
				// Any goods type other than "XH001" is treated as ZH001.
				if("XH001".equals(myInsuranceDetail.getGoodType())){
					goodsType.setText("鲜活");
					TypeCode = "XH001";
				}else{
					goodsType.setText("综合");
					TypeCode = "ZH001";
				}
				setInsuranceAmountHit(TypeCode);
				// The codes "01", "07" and "21" are the same ones the quote click writes for
				// person, institutional card and business licence; any other code leaves the radio
				// group on person.
				if("01".equals(myInsuranceDetail.getIdentifyType())){
					typeRadioGroup.check(R.id.rb_person);
					isPersonType=true;
				}else if("07".equals(myInsuranceDetail.getIdentifyType())){
					isPersonType=false;
					typeRadioGroup.check(R.id.rb_company);
					companyCardType.setText(R.string.by_company_card_institutional);
					companyCardTypeVal=COMPANY_CARD_INSTITUTIONAL;
					companyCard.setText(myInsuranceDetail.getCardNo());
				}else if("21".equals(myInsuranceDetail.getIdentifyType())){
					typeRadioGroup.check(R.id.rb_company);
					isPersonType=false;
					companyCardType.setText(R.string.by_company_card_business);
					companyCardTypeVal=COMPANY_CARD_BUSINESS;
					companyCard.setText(myInsuranceDetail.getCardNo());
				}
			}
	}
	
	/**
	 * Formats as "yyyy-MM-dd HH:mm", the pattern checkDate and onActivityResult also parse with.
	 */
	public String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * xUtils routes clicks on every listed view id to this method.
	 */
	@Event({ R.id.immediate_quotation, R.id.start_address, R.id.end_address, R.id.drivers_no, R.id.title_right, R.id.back_btn, R.id.mid_address, R.id.iv_del, R.id.transport_tools,
			R.id.iv_down, R.id.iv_p_down, R.id.iv_1_down, R.id.give_info, R.id.packing_type, R.id.goods_type, R.id.stat_time, R.id.end_time,
			 R.id.tv_unit })
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_unit:
				showUnitDilog();
				break;
			case R.id.end_time:
				// The picker gets the start date as its lower bound and 15 as its SETRANGE extra.
				Intent intent2 = new Intent(this,SelectDate.class);
				
				intent2.putExtra("date",dateStr);
				intent2.setAction("time");
				intent2.putExtra(SelectDate.DATE_MIN,mStartTime);
				intent2.putExtra(SelectDate.SETRANGE,15);
				startActivityForResult(intent2, requestCodeEndTime);
				break;
			case R.id.goods_type:

				goodTypeDilog();

				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.title_right:
				// Dials the service phone number stored on the logged-in user.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.drivers_no:
				showSelectCarNumber();

				break;
			case R.id.start_address:

				// textView must be set before the picker starts, because the result handler writes
				// into it; incometype is 1 for start and 2 for end, and the mid-address intent
				// sends none.
				textView = startAddress;
				Intent intent3 = new Intent(this, SelectAddVActivity.class);
				intent3.putExtra("hasAll", false);
				intent3.putExtra("cicc", true);
				intent3.putExtra("incometype", 1);
				startActivityForResult(intent3, 5957);
				
				break;
			case R.id.end_address:
				textView = endAddress;
				Intent intent4 = new Intent(this, SelectAddVActivity.class);
				intent4.putExtra("hasAll", false);
				intent4.putExtra("cicc", true);
				intent4.putExtra("incometype", 2);
				startActivityForResult(intent4, 5957);
				break;
			case R.id.immediate_quotation:
				// checkDate shows its own toast on failure; on success the progress HUD stays up
				// until the handler receives any message.
				if (checkDate()) {
					MyProgress.showProgressHUD(this, "正在报价中，请耐心等待！", false, null);
					// Weight text and unit are joined, e.g. "12.5" and "kg" give "12.5kg"; the
					// person ID number goes in as the card number and is replaced below for
					// companies.
					goodsInsurance = new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "1", TypeCode, mName.getText().toString(), contactPhone.getText().toString(), packingType.getText().toString(), goodsName.getText().toString(),
							startAddress.getText().toString(), statTime.getText().toString(), endAddress.getText().toString(), insuranceAmount.getText().toString(), goodsHeavy.getText().toString() + mUnit, carNumber.getText().toString(),
							idCard.getText().toString(), "");
					goodsInsurance.setWaybill(waybill.getText().toString());
					goodsInsurance.setViaLoc(midAddress.getText().toString());
					goodsInsurance.setFromLocId(startAddressId);
					goodsInsurance.setViaLocId(midAddressId);
					goodsInsurance.setToLocId(endAddressId);
					goodsInsurance.setGift(checkBox.isChecked());
					// Driver details are sent only when the accident cover box is checked.
					if(checkBox.isChecked()){
						goodsInsurance.setTruckName(truckName.getText().toString());
						goodsInsurance.setTruckPhone(truckPhone.getText().toString());
						goodsInsurance.setTruckIDNo(truckIDNo.getText().toString());
					}
					// "01" for a person, "07" or "21" for a company by card type; checkDate has
					// already rejected a company with no card type, so type is not left empty
					// here.
					String type="";
					if(isPersonType){//个人
						type="01";
					}else{
						if(companyCardTypeVal==COMPANY_CARD_INSTITUTIONAL){
							type="07";
						}else if(companyCardTypeVal==COMPANY_CARD_BUSINESS){
							type="21";
						}
						goodsInsurance.setCardNo(companyCard.getText().toString());
					}
					goodsInsurance.setIdentifyType(type);
					goodsInsurance.setArrivedDate(tvEndTime.getText().toString());
					controller.insuranceChinaContGoodPrice(goodsInsurance);
					
				} 
				break;
			case R.id.iv_del:{
				// Clears the mid address and restores the arrow, then recomputes the hint because
				// isSpecial also checks the mid address.
				midAddressId = "";
				midAddress.setText("");
				ivDel.setVisibility(View.GONE);
				midAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.arraw_right, 0);
				setInsuranceAmountHit(TypeCode);
				break;
			}
			case R.id.give_info:
				AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
				builder.setTitle("附赠险说明");
				builder.setMessage("赠送的意外险保单待货运险承保后自动\n生成\n赠送意外险保险时间为5天,意外险保险\n起始时间与货运险起运时间相同");
				builder.setPositiveButton("我知道了",null);
				builder.show();
				break;
			case R.id.iv_p_down:
			case R.id.iv_1_down:
			case R.id.iv_down:
				// The three arrow buttons share one popup; getPopupContentView picks the list and
				// target fields from the clicked view's id.
				onClickShowUsers(view);//新的历史用户填充
			break;
			case R.id.mid_address:
				// No incometype extra is sent for the mid address, unlike start and end.
				textView = midAddress;
				Intent intent4_1 = new Intent(this, SelectAddVActivity.class);
				intent4_1.putExtra("hasAll", false);
				intent4_1.putExtra("cicc", true);
				startActivityForResult(intent4_1, 5957);
				break;
			case R.id.stat_time:
				Intent intent2_1 = new Intent(this,SelectDate.class);
				intent2_1.putExtra("date",dateStr);
				intent2_1.putExtra(SelectDate.DATE_TITLE,"请选择日期");
				intent2_1.setAction("time");
				// Result arrives under requestCode (1), which also records mStartTime and reveals
				// the arrival row.
				startActivityForResult(intent2_1, requestCode);
				break;
			case R.id.packing_type:
				Intent intentPack = new Intent(this,PackingTypeActivity.class);
				startActivityForResult(intentPack, 358);
				break;
				
			case R.id.transport_tools:
				// Requests cargo order data from the Controller; its reply comes back through the
				// handler.
				controller.getcargoOrder();
				break;
		}

	}

	/**
	 * Plate entry pad: a plate is exactly seven characters, the first chosen from province keys
	 * and the rest from letter keys.
	 */
	public void showSelectCarNumber() {
		// A dialog that is already showing is reused; otherwise a new one is built, so each fresh
		// opening starts with an empty plate.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.car_number_select_dialog);

		}
		GridView mGridView = (GridView) dialog.findViewById(R.id.mgridview);
		final TextView mTitle = (TextView) dialog.findViewById(R.id.title);
		final TextView determine = (TextView) dialog.findViewById(R.id.determine);
		final TextView prompt = (TextView) dialog.findViewById(R.id.prompt);
		determine.setText(R.string.delete);
		final CarSelectAdpater adapter = new CarSelectAdpater(this);
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The determine button is relabelled as delete and removes the last entered character.
		dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mTitle.getText().toString();
				
				if (text.length() !=0) {
					mTitle.setText(text.substring(0, text.length()-1));
				}
			}
		});
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Entry stops at seven characters; the watcher below closes the dialog at that
				// length.
				if (mTitle.getText().toString().length() != 7) {
					mTitle.append(adapter.getItem(position));
				}
			}
		});

		mTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Length 0 shows the prompt and province keys and hides delete; length 1 switches
				// to letter keys; lengths 2 to 6 keep the letter keys; length 7 copies the plate
				// to carNumber and dismisses.
				if (s.length() != 0) {
					prompt.setVisibility(View.GONE);
				} else {
					prompt.setVisibility(View.VISIBLE);
				}
				if (s.length() == 0) {
					adapter.province();
					determine.setVisibility(View.GONE);
				} else if (s.length() == 1) {
					adapter.letter();
					determine.setVisibility(View.VISIBLE);
				} else if (s.length() == 7) {
					carNumber.setText(s.toString());
					dialog.dismiss();
				}
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Goods-type picker; position 0 selects fresh goods and 1 comprehensive, following the order
	 * of the cont_goodTypes array.
	 */
	public void goodTypeDilog() {
		final GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(this, getResources().getStringArray(R.array.cont_goodTypes));
		dialog = CityDialogUtils.showCity(this, getString(R.string.insurance_type_t), stateSelectAdpater, new CityDialogUtils.DialogListener() {
			@Override
			public void determine(View view) {

			}

			@Override
			public void cancel(View view) {
				dialog.dismiss();

			}

			@Override
			public void itemClick(int position) {
				// All address texts are cleared because the allowed ranges depend on both goods
				// type and region.
				startAddress.setText("");
				midAddress.setText("");
				endAddress.setText("");
				mprovinces=null;
				
				// Each case sets TypeCode and recomputes the amount hint from the now-empty
				// addresses.
				switch (position) {
					case 0:
						//鲜活
						TypeCode = "XH001";
						setInsuranceAmountHit(TypeCode);
						currency.setText(R.string.comprehensive_currency);
						break;
					case 1:
						//综合
						TypeCode = "ZH001";
						setInsuranceAmountHit(TypeCode);
						currency.setText(R.string.comprehensive_currency);
						break;
				}
				goodsType.setText(stateSelectAdpater.getItem(position));
				dialog.dismiss();
			}
		});
	}
	/**计量单位*/
	private void showUnitDilog() {
		// Unit picker: a preset can be tapped, or a custom unit typed into the edit box and
		// confirmed with determine.
		String[] array = getResources().getStringArray(R.array.unit);
		final GoodsTypeSelectAdpater unitAdapter = new GoodsTypeSelectAdpater(this, array);
		dialog = CityDialogUtils.showCity(this, getString(R.string.title_unit), unitAdapter, new CityDialogUtils.DialogListener() {
			
			@Override
			public void determine(View view) {
				EditText edDetermine = (EditText) dialog.findViewById(R.id.edit_unit);
				mUnit = edDetermine.getText().toString();
				tvUnit.setText(mUnit);
				dialog.dismiss();
			}
			
			@Override
			public void cancel(View view) {
				dialog.dismiss();
			}
			
			@Override
			public void itemClick(int position) {
				mUnit = unitAdapter.getItem(position);
				tvUnit.setText(mUnit);
				dialog.dismiss();
			}
		});
		GridView gridView=(GridView) dialog.findViewById(R.id.mgridview);
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		final TextView tvDetermine = (TextView) dialog.findViewById(R.id.determine);
		EditText editUnit = (EditText) dialog.findViewById(R.id.edit_unit);
		editUnit.setVisibility(View.VISIBLE);
		//输入框
		editUnit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Determine is shown only while the custom unit box has text, so an empty unit
				// cannot be confirmed through it.
				if(s.length()>0){
					tvDetermine.setVisibility(View.VISIBLE);
				}else{
					tvDetermine.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		//是否包含
		boolean listContains = false;
		// A current unit that is not one of the presets is shown in the edit box so it can be
		// edited.
		for (String unit : array) {
			if(unit.equals(mUnit)){
				listContains = true;
				break;
			}
		}
		if(!listContains && mUnit != null){
			editUnit.setText(mUnit);
		}
	}

	/**
	 * Picker for packing type from the contPackType array; the selected text goes straight into
	 * packingType.
	 */
	public void packQtyTypeDilog() {
		final GoodsTypeSelectAdpater stateSelectAdpater = new GoodsTypeSelectAdpater(this, getResources().getStringArray(R.array.contPackType));
		dialog = CityDialogUtils.showCity(this, getString(R.string.packing_type_t), stateSelectAdpater, new CityDialogUtils.DialogListener() {
			@Override
			public void determine(View view) {

			}

			@Override
			public void cancel(View view) {
				dialog.dismiss();

			}

			@Override
			public void itemClick(int position) {
				packingType.setText(stateSelectAdpater.getItem(position));
				dialog.dismiss();
			}
		});
	}

	/**
	 * Price confirmation dialog: the checked box shows and submits the Ypoints discount and
	 * Yblance price; unchecked submits zero points and the full price.
	 */
	public void showDiloag(final Gprice gprice) {
		goodsInsurance.setPrice(String.valueOf(gprice.getPrice()));
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.offer_dilog);
		final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
		((TextView) dialog.findViewById(R.id.price)).setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
		((TextView) dialog.findViewById(R.id.currency)).setText(gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
		((TextView) dialog.findViewById(R.id.have_currency)).setText(getString(R.string.have_yb) + gprice.getPoints());
		((TextView) dialog.findViewById(R.id.name)).setText(getString(R.string.china_cont));
		final TextView actualPrice = (TextView) dialog.findViewById(R.id.actual_price);
		actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());

		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					actualPrice.setText(getString(R.string.rmb) + gprice.getYblance());
				} else {
					actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());
				}
			}
		});
		checkBox.setChecked(true);
		dialog.findViewById(R.id.insure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (checkBox.isChecked()) {
					goodsInsurance.setDiscountPoints(gprice.getYpoints());
					goodsInsurance.setDiscountPrice(gprice.getYblance());
				} else {
					goodsInsurance.setDiscountPoints(0);
					goodsInsurance.setDiscountPrice(gprice.getPrice());
				}
				goodsInsurance.setIsDiscount(checkBox.isChecked());
				Intent intent = new Intent(BuyGoodsContFristInsuranceStep.this, BuyGoodsContSecondInsurance.class);
				intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
				startActivity(intent);
			}
		});

		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * Goods type code sent with the quote; XH001 is fresh goods and ZH001 comprehensive.
	 */
	private String			TypeCode	= FRESH;	// 货物类型

	public static final String		FRESH		= "XH001";								// 鲜活

	public static final String		COMPREHENSIVE	= "ZH001";							// 综合

	/**
	 * Receives Controller results on the main thread; every message first dismisses the progress
	 * HUD shown by the quote click.
	 */
	private Handler					handler		= new Handler() {
												@Override
												public void handleMessage(Message msg) {
													MyProgress.dismisProgressHUD();
													switch (msg.what) {
														case 0:
															/**
															 * 表示报价成功
															 */
															Gprice gprice=(Gprice) msg.obj;
															
															// A successful quote keeps the price in mGprice and
															// copies tydp into goodsInsurance before the price
															// dialog submits it.
															mGprice=gprice;
															Log.d("price", String.valueOf(gprice.getPrice()));
															goodsInsurance.setTydp(gprice.getTydp());
															// Goods name and both person entries are saved to
															// history on success and failure alike.
															putNameList(goodsName.getText().toString());
															putUserNameList(mName.getText().toString(), contactPhone.getText().toString(), idCard.getText().toString());
															putUserNameList(truckName.getText().toString(), truckPhone.getText().toString(), truckIDNo.getText().toString());
															// showPriceDialog builds or reshows the dialog;
															// initPrice then fills its labels from the same
															// quote.
															showPriceDialog(gprice);
															initPrice(mGprice);
															break;
														case 1:// 报价失败
															String message = (String) msg.obj;
															putNameList(goodsName.getText().toString());
															putUserNameList(mName.getText().toString(), contactPhone.getText().toString(), idCard.getText().toString());
															putUserNameList(truckName.getText().toString(), truckPhone.getText().toString(), truckIDNo.getText().toString());
															ToastUtil.showToast(BuyGoodsContFristInsuranceStep.this, message);
															break;
														// Province list: for a copied policy, each address
														// id is taken from the province whose name begins
														// that address text, and the loop stops once every
														// needed id is found.
														case 4:
															provinces = (List<Province>) msg.obj;
															// 按省份名匹配已有保单的起止及中转地址id
															runOnUiThread(new Runnable() {
																
																@Override
																public void run() {
																	if(myInsuranceDetail != null){
																		String startloc=myInsuranceDetail.getFromLoc();
																		String midloc=myInsuranceDetail.getViaLoc();
																		String endloc=myInsuranceDetail.getToLoc();
																		for (Province p : provinces) {
																			if(startloc.startsWith(p.getName())){
																				startAddressId = p.getId();
																			}
																			if(endloc.startsWith(p.getName())){
																				endAddressId = p.getId();
																			}
																			if(!TextUtils.isEmpty(midloc)){
																				if(midloc.startsWith(p.getName())){
																					midAddressId = p.getId();
																				}
																			}
																			// Without a mid address only start and end ids are
																			// needed to stop early; with one, all three are
																			// needed.
																			if(TextUtils.isEmpty(midloc)){
																				if(!TextUtils.isEmpty(startAddressId) && !TextUtils.isEmpty(endAddressId)){
																					break;
																				}
																			}else{
																				if(!TextUtils.isEmpty(startAddressId) && !TextUtils.isEmpty(endAddressId) && !TextUtils.isEmpty(midAddressId)){
																					break;
																				}
																			}
																		}
																	}
																}
															});

															break;

														case 5:
															isCity = true;
															citys = (List<Province>) msg.obj;
															provinceSelectAdpater.setDate(citys);
															break;
														case 7:
															citys = (List<Province>) msg.obj;
															// An empty list closes the dialog with
															// "province,city" written to the current address
															// field.
															if (citys.size() == 0) {
																String add = province + "," + city;
																textView.setText(add);
																dialog.dismiss();
															}
															determine.setVisibility(View.VISIBLE);
															provinceSelectAdpater.setDate(citys);
															break;
														
													
													}
												}
											};

	/**
	 * Mid-address dialog: at most two cities, no duplicates; picks accumulate in directionsAdpater
	 * until confirmed.
	 */
	public void showMidAddrDialog() {
		if (mprovinces == null) {
			mprovinces = new ArrayList<Mprovince>();
		}
		directionsAdpater = new DirectionsAdpater(this, mprovinces);
		if ("XH001".equals(TypeCode)) {
			provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		} else {
			provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces, 1);
		}
		// Fresh goods builds the adapter without the extra argument, comprehensive with 1.
		dialog = CityDialogUtils.showCitys(this, getString(R.string.whole_country), directionsAdpater, provinceSelectAdpater, new CityDialogUtils.DialogListener() {
			@Override
			public void determine(View view) {
				mprovinces = directionsAdpater.getMprovinces();
				if (mprovinces.size() != 0) {
					StringBuilder address = new StringBuilder();
					StringBuilder addressId = new StringBuilder();
					// Names join with ',' and ids with '&', then the leading separator is removed:
					// picks A (id 3) and B (id 9) give "A,B" and "3&9".
					for (Mprovince mprovince : mprovinces) {
						address.append("," + mprovince.getCity());
						addressId.append("&" + mprovince.getId());
					}
					address.deleteCharAt(0);
					addressId.deleteCharAt(0);
					midAddressId = addressId.toString();
					textView.setText(address);
				} else {
					textView.setText("");
					midAddressId = "";
				}
				dialog.dismiss();
			}

			@Override
			public void cancel(View view) {
				if (isCity) {
					isCity = false;
					mTitle.setText(R.string.whole_country);
					provinceSelectAdpater.setDate(provinces);
				} else {
					dialog.dismiss();
				}
			}

			@Override
			public void itemClick(int position) {
				Province mProvince = provinceSelectAdpater.getItem(position);
				System.out.println("province" + mProvince.getType());
				// Type 2 is a city and is added as a pick; any other type is a province, which
				// loads its cities and becomes the current province.
				if (mProvince.getType() == 2) {
					city = mProvince.getName();
					Mprovince mprovince = new Mprovince(province, city, "");
					mprovince.setId(provinceId);
					// Duplicate detection relies on Mprovince equality, and the size check caps
					// the list at two.
					if (directionsAdpater.getMprovinces().contains(mprovince)) {
						ToastUtil.showToast(BuyGoodsContFristInsuranceStep.this, getString(R.string.mid_repeat_city));
					} else if (directionsAdpater.getMprovinces().size() == 2) {
						ToastUtil.showToast(BuyGoodsContFristInsuranceStep.this, getString(R.string.max_mid_city));
					} else {
						directionsAdpater.add(mprovince);
					}
				} else {
					province = mProvince.getName();
					provinceId = mProvince.getId();
					mTitle.setText(province);
					controller.getCiccCity(mProvince.getId());
				}
			}
		});
		// The title and content views are looked up after the dialog is built; the listeners above
		// only use them on later clicks.
		mTitle = (TextView) dialog.findViewById(R.id.title);
		mContent = (TextView) dialog.findViewById(R.id.content_text);
		mContent.setText("中转地:");
	}

	/**
	 * Three-level address dialog: a province loads cities, a city loads areas, and an area writes
	 * "province,city,area" and closes.
	 */
	public void showProvinceDilog() {
		if ("XH001".equals(TypeCode)) {
			provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		} else {
			provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces, 1);
		}
		dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
			@Override
			public void determine(View view) {
				// Confirming is allowed only at city level, writing "province,city".
				if (isCity) {
					String address = province + "," + city;
					textView.setText(address);
					dialog.dismiss();
				}
			}

			@Override
			public void cancel(View view) {
				if (isCity) {
					isCity = false;
					determine.setVisibility(View.GONE);
					mTitle.setText(R.string.whole_country);
					provinceSelectAdpater.setDate(provinces);
				} else {
					dialog.dismiss();
				}
			}

			@Override
			public void itemClick(int position) {
				Province mProvince = provinceSelectAdpater.getItem(position);
				System.out.println("province" + mProvince.getType());
				if (mProvince.getType() == 3) {
					area = mProvince.getName();
					String address = province + "," + city + "," + area;
					textView.setText(address);
					dialog.dismiss();
				} else if (mProvince.getType() == 2) {
					city = mProvince.getName();
					mTitle.setText(province + "," + city);
					controller.getCiccArea(mProvince.getId());
				} else {
					province = mProvince.getName();
					// Only the province id is recorded, into the field matching textView.
					setAddressId(mProvince.getId());
					mTitle.setText(province);
					controller.getCiccCity(mProvince.getId());
				}
			}
		});
		mTitle = (TextView) dialog.findViewById(R.id.title);
		determine = dialog.findViewById(R.id.determine);
	}

	/**
	 * Checks fields in order; the first failure shows a toast and returns false, and only the
	 * final name check sets the result to true.
	 */
	public boolean checkDate() {
		boolean isVerified = false;
		if (TextUtils.isEmpty(mName.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_insurance_name);
		}
		else if (!CheckDate.isMobile(contactPhone.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
			} else if (TextUtils.isEmpty(startAddress.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_select_start_city);
			// A missing address also drops its stale id.
			startAddressId = "";
			} else if (TextUtils.isEmpty(endAddress.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_select_end_city);
			endAddressId = "";
			} else {
			// An emptied mid address drops its id so it is not sent with the quote.
			if(TextUtils.isEmpty(midAddress.getText().toString())){
				midAddressId = "";
			}
			if (TextUtils.isEmpty(statTime.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_select_start_time);
			}else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
				ToastUtil.showToast(this, "请选择到达时间");
			}else if (!CheckDate.dateDiff(getTime(new Date()), statTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
				ToastUtil.showToast(this, R.string.select_time_makes_two_time);

			} else if (TextUtils.isEmpty(goodsName.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_good_name);

			} else if (TextUtils.isEmpty(goodsType.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_good_type);

			} else if (carNumber.getText().toString().length() !=7) {
				ToastUtil.showToast(this, R.string.please_input_drivier_no);
			} else if (TextUtils.isEmpty(packingType.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_select_packing_type);

			} else if (TextUtils.isEmpty(insuranceAmount.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_insuranceAmount);

			} else {
			// The amount must parse as an int; decimals or other text show the same toast as an
			// empty amount.
			int insurance;
			try {
				insurance=Integer.parseInt(insuranceAmount.getText().toString());
			} catch (NumberFormatException e) {
				ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
				return isVerified;
			}
			// Fresh goods allows 10 to 20 if any address starts with one of isSpecial's prefixes,
			// otherwise 10 to 100; e.g. 30 is refused on such a route and accepted elsewhere.
			if("XH001".equals(TypeCode)){//鲜活
				if(isSpecial(startAddress.getText().toString())||isSpecial(midAddress.getText().toString())||isSpecial(endAddress.getText().toString())){
					if(insurance>=10&&insurance<=20){
						
					}else{
						ToastUtil.showToast(this,"保险金最低10万最高20万");
						return isVerified;
					}
				}else{
					if(insurance>=10&&insurance<=100){
						
					}else{
						ToastUtil.showToast(this,"保险金最低10万最高100万");
						return isVerified;
					}
				}
			}else{//综合
					// Comprehensive goods refuses routes touching isZHSpecial's prefixes outright,
					// then allows 10 to 50 for the remaining isSpecial prefix and 10 to 100
					// elsewhere.
					if(isZHSpecial(startAddress.getText().toString())||isZHSpecial(midAddress.getText().toString())||isZHSpecial(endAddress.getText().toString())){
						ToastUtil.showToast(this,"综合暂时不支持新疆、西藏等地");
						return isVerified;
					}
					if(isSpecial(startAddress.getText().toString())||isSpecial(midAddress.getText().toString())||isSpecial(endAddress.getText().toString())){
						if(insurance>=10&&insurance<=50){
						
					}else{
							ToastUtil.showToast(this,"保险金最低10万最高50万");
						return isVerified;
					}
				}else{
					if(insurance>=10&&insurance<=100){
						
					}else{
							ToastUtil.showToast(this,"保险金最低10万最高100万");
						return isVerified;
					}
				}
			}
			String goodNum = goodsHeavy.getText().toString();
				if (TextUtils.isEmpty(goodsHeavy.getText().toString())) {
					ToastUtil.showToast(this, R.string.please_input_good_heavy);
				} 
				else {
					double num = 0;
					try {
						num = Double.parseDouble(goodNum);
					} catch (Exception ex) {
					ex.printStackTrace();
					}
				// A value that fails to parse stays 0 and is refused, as is one with a leading
				// dot: "0" and ".5" are refused, "0.5" is accepted.
				boolean isRealNum= num==0||goodNum.startsWith(".");
					if (isRealNum) {
						ToastUtil.showToast(this, "请输入正确的货物重量或件数");
					}else{
						//身份证验证
						if(isPersonType){
							// A person needs an ID number accepted by CheckDate.isCredentialsNum;
							// a company needs a chosen card type and a matching card number.
							if(!CheckDate.isCredentialsNum(idCard.getText().toString())){
								ToastUtil.showToast(this, R.string.please_input_correct_id_card);
								return isVerified;
							}
						}else{
								if(companyCardTypeVal==COMPANY_CARD_INVALID){
								ToastUtil.showToast(this, R.string.please_select_company_card_type);
								return isVerified;
							}
							if(companyCardTypeVal==COMPANY_CARD_INSTITUTIONAL){	//机构代码
								if(!CheckDate.isRealInstitutional(companyCard.getText().toString().trim())){
										ToastUtil.showToast(this, R.string.please_input_correct_company_card);
									return isVerified;
								}
							}else if(companyCardTypeVal==COMPANY_CARD_BUSINESS){	//营业执照
								// A business licence number is accepted only at exactly 18
								// characters after trimming.
								if(companyCard.getText().toString().trim().length()!=18){
									ToastUtil.showToast(this, "请输入正确的营业执照");
									return isVerified;
								}
							}
						}
						// With accident cover checked, driver name, phone, ID number and name
						// format must all pass.
						if(checkBox.isChecked()){
							if(TextUtils.isEmpty(truckName.getText().toString())){
								ToastUtil.showToast(this, "请输入人身意外险购买人姓名");
								return isVerified;
							}
							if(!CheckDate.isMobile(truckPhone.getText().toString())){
								ToastUtil.showToast(this, "请输入人身意外险购买人电话");
								return isVerified;
							}
							if(!CheckDate.isCredentialsNum(truckIDNo.getText().toString())){
								ToastUtil.showToast(this, "请输入人身意外险购买人身份证号码");
								return isVerified;
							}
							if(!Utils.isName(this, null, truckName.getText().toString())){
								ToastUtil.showToast(this, "请输入正确的名字");
								return isVerified;
							}
						}
						// The policyholder name must also pass Utils.isName before the form counts
						// as valid.
						if(!Utils.isName(this, null, mName.getText().toString())){
							ToastUtil.showToast(this, "请输入正确的名字");
						}else{
							isVerified=true;
						}
					}
				}
			}
			}
		return isVerified;
	}

	/** 设置保险金最前提示 */
	private void setInsuranceAmountHit(String code) {
		// Mirrors the ranges in checkDate so the hint matches what will be accepted; it is called
		// again after every address or goods-type change.
		if (FRESH.equals(code)){//鲜活
			if(isSpecial(startAddress.getText().toString())||isSpecial(midAddress.getText().toString())||isSpecial(endAddress.getText().toString())){
				insuranceAmount.setHint("最低10万最高20万");
			}else{
				insuranceAmount.setHint("最低10万最高100万");
			}
		}else {//综合
			if(isSpecial(startAddress.getText().toString())||isSpecial(midAddress.getText().toString())||isSpecial(endAddress.getText().toString())){
				insuranceAmount.setHint("最低10万最高50万");
			}else{
				insuranceAmount.setHint("最低10万最高100万");
			}
		}	
	}

	/**综合险*/
	private boolean isZHSpecial(String add){
		// Prefix check on the address text; an empty address, such as an unset mid address, never
		// matches.
		return !TextUtils.isEmpty(add) && (add.startsWith("新疆")|| add.startsWith("西藏"));
	}
	
	/** 判断起始地址，中转地址，目的地址是否有新疆、西藏、青海 */
	private boolean isSpecial(String add){
		// Address texts begin with the province name, so a prefix test on the joined
		// "province,city" text is enough.
		return !TextUtils.isEmpty(add) && 
				(add.startsWith("新疆") || add.startsWith("西藏") || add.startsWith("青海"));
	}
	
	/**
	 * Built lazily on first click of the card type field and reused afterwards.
	 */
	Dialog cardTypeDialog;
	private void initCompanyCardTypeDialog(){
		companyCardType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cardTypeDialog == null) {
					cardTypeDialog = new Dialog(BuyGoodsContFristInsuranceStep.this, R.style.dialog);
					cardTypeDialog.setContentView(R.layout.dialog_company_type);
					TextView cardInstitutional = (TextView) cardTypeDialog.findViewById(R.id.card_institutional);
					TextView cardBusiness = (TextView) cardTypeDialog.findViewById(R.id.card_business);
					cardInstitutional.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each choice sets both the code value and the visible label before
							// closing.
							companyCardTypeVal=COMPANY_CARD_INSTITUTIONAL;
							companyCardType.setText(R.string.by_company_card_institutional);
							cardTypeDialog.dismiss();
						}
					});
					cardBusiness.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							companyCardTypeVal=COMPANY_CARD_BUSINESS;
							companyCardType.setText(R.string.by_company_card_business);
							cardTypeDialog.dismiss();
						}
					});
					cardTypeDialog.setCancelable(true);
					Window window = cardTypeDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams lp = window.getAttributes();
					// Fills the window width.
					lp.width = WindowManager.LayoutParams.FILL_PARENT;
					window.setAttributes(lp);
				}
				cardTypeDialog.show();
			}
		});
	}

	/**
	 * Shows the accident section when the box is checked and hides it otherwise.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			insurance.setVisibility(View.VISIBLE);
			// Posted so the scroll runs after the section has been laid out; it scrolls to the
			// bottom only while the checkbox itself is on screen.
			insurance.post(new Runnable() {
				@Override
				public void run() {
					if(isVisible(checkBox)){
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}
			});
		}else{
			insurance.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tests the checkbox's visible rectangle against the scroll view's hit bounds.
	 */
	private boolean isVisible(View view) {
		Rect scrollBounds = new Rect();
		mScrollView.getHitRect(scrollBounds);
		boolean visible = view.getLocalVisibleRect(scrollBounds);
		return visible;

	}
	
	
	public void onClickShowUsers(final View view) {
		Utils.dip2px(this, 220);
		// Full-width popup; focusable with a background drawable so a touch outside dismisses it.
		window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View view2 = getPopupContentView(view);
		window.setContentView(view2);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAsDropDown(view);
	}

	/**
	 * The goods arrow lists goods names; both person arrows list the shared person history, whose
	 * phone and ID lists use the same positions.
	 */
	View getPopupContentView(final View view) {
		List<String> list;
		if (view.getId() == R.id.iv_down) {
			list = getNames();
		} else  {
			list = getUserNames();
		}
		View contentView = View.inflate(this, R.layout.pop_names_list, null);
		ListView listView=(ListView) contentView.findViewById(R.id.list_users);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_list_names, android.R.id.text1);
		adapter.addAll(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
				String user;
				if (view.getId() == R.id.iv_down) {
					user = adapter.getItem(position);
					goodsName.setText(user);
					goodsName.setSelection(goodsName.getText().length());
				} else if (view.getId() == R.id.iv_1_down) {
					user = adapter.getItem(position);
					mName.setText(user);
					mName.setSelection(mName.getText().length());
					// Phone and ID are read at the clicked position, which relies on
					// putUserNameList keeping the three lists aligned.
					String phone = getUserPhones().get(position);
					contactPhone.setText(phone);
					String mid = getUserIDs().get(position);
					idCard.setText(mid);
				}else if(view.getId() == R.id.iv_p_down){
					user = adapter.getItem(position);
					truckName.setText(user);
					truckName.setSelection(truckName.getText().length());
					String phone = getUserPhones().get(position);
					truckPhone.setText(phone);
					String mid = getUserIDs().get(position);
					truckIDNo.setText(mid);
				}
					window.dismiss();
			}
		});
		return contentView;
	}

	/**
	 * Skips empty entries, so an empty history gives an empty list.
	 */
	List<String> getNames() {
		String[] users = mNamesBuilder.toString().split(",");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < users.length; i++) {
			if (!TextUtils.isEmpty(users[i]))
				list.add(users[i]);
		}
		return list;
	}

	/**
	 * Appends the name, drops repeats keeping the first one, and keeps at most five by removing
	 * the oldest: "a,b,c,d,e" plus "f" saves "b,c,d,e,f", while adding "b" again saves unchanged.
	 */
	private void putNameList(String usr) {
		if(mNamesBuilder.length() > 0){
			mNamesBuilder.append(",");
		}
		mNamesBuilder.append(usr);
		List<String> list = new ArrayList<String>();
		String[] names = mNamesBuilder.toString().split(",");
		for (int i = 0; i < names.length; i++) {
			if(!list.contains(names[i]))
			list.add(names[i]);
		}
		if ( list.size() > 5) {
			list.remove(0);
		}
		LogUtil.i("chc", "chc---size" + list.size());
		// Only storage is trimmed; the builder is reloaded when initIvDown next runs, as at the
		// end of putUserNameList.
		SettingsPerf.putGoodNames(this, TextUtils.join(",", list));
	}

	List<String> getUserNames() {
		String[] users = mInsuranceNamesBuilder.toString().split(",");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < users.length; i++) {
			if (!TextUtils.isEmpty(users[i]))
				list.add(users[i]);
		}
		return list;
	}

	/**
	 * Names, phones and IDs are stored as three parallel comma lists; an empty name is ignored.
	 */
	private void putUserNameList(String usr, String phone, String id) {
		if(TextUtils.isEmpty(usr))return;
		if (mInsuranceNamesBuilder.length() > 0) {
			mInsuranceNamesBuilder.append(",");
		}
		mInsuranceNamesBuilder.append(usr);
		List<String> list = new ArrayList<String>();
		String[] names = mInsuranceNamesBuilder.toString().split(",");
		for (int i = 0; i < names.length; i++) {
			if (!list.contains(names[i]))
				list.add(names[i]);
		}
		List<String> listPhone = getUserPhones();
		List<String> listId = getUserIDs();
		// A new name sits past the end of the phone list, so its phone and ID are appended; a
		// known name has both overwritten in place: "a,b" with phones "1,2" and "a" again with
		// phone "9" gives "9,2".
		if (list.indexOf(usr) > listPhone.size()-1) {
			listPhone.add(phone);
			listId.add(id);
		} else {
			int index = list.indexOf(usr);
			listPhone.set(index, phone);
			listId.set(index,id);
		}
		// Trims all three lists together so positions stay aligned.
		if (list.size() > 5) {
			list.remove(0);
			listPhone.remove(0);
			listId.remove(0);
		}
		LogUtil.i("chc", "chc---size" + list.size());
		SettingsPerf.putInsuranceNames(this, TextUtils.join(",", list));
		SettingsPerf.putInsurancePhones(this, TextUtils.join(",", listPhone));
		SettingsPerf.putInsuranceIDs(this, TextUtils.join(",",listId));
		// Reloads the builders from storage so the trimmed lists are used next time.
		initIvDown();
	}

	/**
	 * Replaces all four builders with fresh copies of the stored history and shows each arrow only
	 * when its history is non-empty.
	 */
	void initIvDown() {
		mInsuranceNamesBuilder = new StringBuilder();
		mInsurancePhonesBuilder = new StringBuilder();
		mInsuranceIDsBuilder= new StringBuilder();
		mNamesBuilder = new StringBuilder();
		String names = SettingsPerf.getGoodNames(this);
		mNamesBuilder.append(names);
		if(!TextUtils.isEmpty(names)){
			ivDown.setVisibility(View.VISIBLE);
		}else{
			ivDown.setVisibility(View.GONE);
		}
		String mInsuranceName = SettingsPerf.getInsuranceNames(this);
		mInsuranceNamesBuilder.append(mInsuranceName);
		if(!TextUtils.isEmpty(mInsuranceName)){
			ivAccidentDown.setVisibility(View.VISIBLE);
			ivInsuraceDown.setVisibility(View.VISIBLE);
		}else{
			ivAccidentDown.setVisibility(View.GONE);
			ivInsuraceDown.setVisibility(View.GONE);
		}
		mInsurancePhonesBuilder.append(SettingsPerf.getInsurancePhones(this));
		mInsuranceIDsBuilder.append(SettingsPerf.getInsuranceIDs(this));
	}

	List<String> getUserPhones() {
		// The -1 limit keeps trailing empty entries, so a blank phone still holds its position
		// next to its name; an empty name history gives an empty list.
		String[] phones = mInsurancePhonesBuilder.toString().split(",", -1);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < phones.length; i++) {
			if (mInsuranceNamesBuilder.length() > 0)
				list.add(phones[i]);
		}
		return list;
	}
	
	List<String> getUserIDs() {
		String[] ids = mInsuranceIDsBuilder.toString().split(",", -1);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < ids.length; i++) {
			if (mInsuranceNamesBuilder.length() > 0)
				list.add(ids[i]);
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both date pickers return a "yyyy-MM-dd HH:mm" string that is adjusted against the
		// current time by Utils.getInsuranceSelectDate.
		if(requestCode ==this.requestCode || requestCode == requestCodeEndTime){
			if (data != null) {
				String date = data.getStringExtra(SelectDate.DATE);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date selectDate = null;
				try {
					selectDate = dateFormat.parse(date);
				} catch (ParseException e) {
				e.printStackTrace();
				}
				Date nowdate = new Date();
				selectDate = Utils.getInsuranceSelectDate(selectDate, nowdate);
				Utils.getDate(selectDate);
				selectDate = Utils.getInsuranceSelectDate(selectDate, nowdate);
				date = Utils.getDate(selectDate);
				
				// The start time also sets the arrival picker's lower bound and reveals the
				// arrival row; otherwise the result is the arrival time.
				if(1 == requestCode){
					mStartTime = selectDate;
					statTime.setText(date);
					rlEndTime.setVisibility(View.VISIBLE);
					dateStr = date;
				} else {
					tvEndTime.setText(date);
				}
			}
		}
		if (requestCode == 5957) {
			if(resultCode == Activity.RESULT_OK && null!=data){
				EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
				// Builds "province,city" and appends ",area" only when an area was returned.
				StringBuilder strAddr = new StringBuilder();
				strAddr.append(eventProvince.strProvince);
				strAddr.append(",").append(eventProvince.strCity);
				if(!TextUtils.isEmpty(eventProvince.strArea)){
					strAddr.append(",").append(eventProvince.strArea);
				}
				textView.setText(strAddr.toString());
				// A filled mid address swaps the arrow for the delete button.
				if(textView.getId() == R.id.mid_address){
					ivDel.setVisibility(View.VISIBLE);
					midAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
				}
				// Stores the returned province id against textView, then recomputes the hint for
				// the new address.
				setAddressId(eventProvince.strProvinceId);
				setInsuranceAmountHit(TypeCode);
			}
		}else if(requestCode == 358) {
			// Packing type text returned by PackingTypeActivity; an empty result keeps the
			// previous value.
			if(resultCode == Activity.RESULT_OK && null!=data){
				String type = data.getStringExtra("name_result");
				if(!TextUtils.isEmpty(type)){
					packingType.setText(type);
				}
				
			}
		}
	}

	/**
	 * 选择起始城市后设置城市id
	 * @param id
	 */
	public void setAddressId(String id) {
		// Compares by identity with the three address views; any other textView leaves all ids
		// unchanged.
		if(textView == startAddress) {
			startAddressId = id;
		}else if(textView == endAddress){
			endAddressId  = id;
		}else if(textView == midAddress){
			midAddressId = id;
		}
	}
	/**
	 * Latest quote; the price dialog's listeners read this field, so a reshown dialog uses the
	 * newest quote.
	 */
	private Gprice mGprice;

	/**
	 * Builds the bottom price dialog once and only reshows it later; submit copies the discount
	 * choice into goodsInsurance and opens the second step.
	 */
	private	void showPriceDialog(Gprice gprice){

		mGprice = gprice;

		goodsInsurance.setPrice(String.valueOf(mGprice.getPrice()));

		if(dialogPrice == null){
			dialogPrice = new AlertDialog.Builder(this, R.style.dialog).setView(R.layout.dialog_insurance_price).show();

			dialogPrice.setCanceledOnTouchOutside(false);
			dialogPrice.getWindow().setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogPrice.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogPrice.getWindow().setAttributes(lp);

			tvCost = (TextView) dialogPrice.findViewById(R.id.tv_cost);
			tvCoin = (TextView) dialogPrice.findViewById(R.id.tv_coin);
			cbCoin = (CheckBox) dialogPrice.findViewById(R.id.cb_coin);
			tvPay  = (TextView) dialogPrice.findViewById(R.id.tv_pay);
			((TextView) dialogPrice.findViewById(R.id.name)).setText(R.string.china_cont);
			((TextView) dialogPrice.findViewById(R.id.type)).setText(R.string.insurance_type_v);
			cbCoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					initPrice(mGprice);
				}
			});
			dialogPrice.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPrice.dismiss();
				}
			});
			dialogPrice.findViewById(R.id.sumit_inurance_list).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPrice.dismiss();
					// Checked coin box submits the Ypoints discount with the Yblance price;
					// unchecked submits zero points and the full price.
					if (cbCoin.isChecked()) {
						goodsInsurance.setDiscountPoints(mGprice.getYpoints());
						goodsInsurance.setDiscountPrice(mGprice.getYblance());
					} else {
						goodsInsurance.setDiscountPoints(0);
						goodsInsurance.setDiscountPrice(mGprice.getPrice());
					}
					goodsInsurance.setIsDiscount(cbCoin.isChecked());
					Intent intent = new Intent(BuyGoodsContFristInsuranceStep.this, BuyGoodsContSecondInsurance.class);
					intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
					startActivity(intent);
				}
			});
		}else{
			dialogPrice.show();
		}
	}
	private Dialog dialogPrice;

	/**
	 * Does nothing until showPriceDialog has bound the views; the pay line shows Yblance when the
	 * coin box is checked and the full price otherwise.
	 */
	private void initPrice(Gprice gprice) {
		if(tvCost != null){

			tvCost.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
			tvCoin.setText("共" + gprice.getPoints() + ",可用" + gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
			if(cbCoin.isChecked()){//使用心意币
				tvPay.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getYblance()));
			}else{
				tvPay.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
			}
		}
	}

}

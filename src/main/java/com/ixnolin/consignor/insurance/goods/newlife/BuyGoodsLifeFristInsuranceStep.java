/*
 * Collects a cargo insurance application on one screen, checks it, asks a Controller for a price
 * and then hands the filled GoodsInsurance to BuyGoodsLifeSecondInsurance. Clicks arrive through
 * onClick and either start picker activities or open in-place dialogs that share the single dialog
 * field. Picker activities answer through onActivityResult, keyed by request codes 1, 5957 and
 * 359. The Controller holds this activity's handler and answers by message: what 0 carries a
 * price, 1 an error text, and 4, 5 and 7 region lists. checkDate must pass before a price is
 * requested, because it builds the goodsInsurance that the price reply and the quote dialog then
 * fill and forward.
 */
package com.ixnolin.consignor.insurance.goods.newlife;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.bean.event.TInsuranceCargoDataBean;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.WheelView;
import com.ixnolin.consignor.wheel.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货运保险申请Activity
 */
@ContentView(R.layout.buy_new_life_insurance_step)
public class BuyGoodsLifeFristInsuranceStep extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	public static final String FRAGILE = "YS001";
	public static final String COMMON_GOODS = "PH001";
	public static final String FRESH = "XH001";
	/**
	 * Request code for the date picker. onActivityResult tests the literal 1, because its
	 * parameter of the same name hides this constant.
	 */
	public static final int requestCode = 1;

	@ViewInject(R.id.stat_time)
	private TextView statTime;

	@ViewInject(R.id.goods_type)
	private TextView goodsType;

	@ViewInject(R.id.start_address)
	private TextView startAddress;

	@ViewInject(R.id.end_address)
	private TextView endAddress;

	@ViewInject(R.id.goods_heavy)
	private EditText goodsHeavy;

	@ViewInject(R.id.goods_name)
	private EditText goodsName;

	@ViewInject(R.id.packing_type)
	private TextView packingType;

	@ViewInject(R.id.insurance_amount)
	private EditText insuranceAmount;

	@ViewInject(R.id.brand_model)
	private EditText brandModel;

	@ViewInject(R.id.name)
	private EditText mName;


	@ViewInject(R.id.truck_phone)
	private EditText truckPhone;

	@ViewInject(R.id.contact_phone)
	private EditText contactPhone;

	@ViewInject(R.id.id_card)
	private EditText idCard;

	@ViewInject(R.id.id_card_t)
	private TextView idCardText;
	@ViewInject(R.id.rg_type)
	private RadioGroup typeRadioGroup;

	@ViewInject(R.id.layout_company)
	private RelativeLayout companyLayout;

	@ViewInject(R.id.layout_person)
	private RelativeLayout personLayout;

	@ViewInject(R.id.company_card)
	private EditText companyCard;

	@ViewInject(R.id.company_card_type)
	private TextView companyCardType;

	@ViewInject(R.id.name_t)
	private TextView nameTxt;


	@ViewInject(R.id.tv_unit)
	private TextView tvUnit;
	@ViewInject(R.id.insurance)
	private View insurance;
	@ViewInject(R.id.scrollView)
	private ScrollView mScrollView;

	/**
	 * Created in onCreate with the handler, so every reply from it is delivered as a message to
	 * handleMessage below.
	 */
	private Controller controller;
	List<CarType> carTypes;
	private TimePopupWindow pwTime;
	/**
	 * Set only from the result of the cargo type picker (request 359). checkDate stops while it is
	 * null and copies its code into the insurance.
	 */
	TInsuranceCargoDataBean tInsuranceCargoDataBean;
	/** 车型 */
	private CarType type;
	@ViewInject(R.id.currency)
	private TextView currency;

	/**
	 * Bound to the looper of the thread that creates the activity, so replies are handled there.
	 * The progress indicator is dismissed first for every message, whatever its what value.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 0:
				Gprice gprice = (Gprice) msg.obj;
				// goodsInsurance was built by checkDate before the price request went out. The
				// price is stored on it here, and showDiloag then reads it back as the actual
				// price.
				goodsInsurance.setPrice(String.valueOf(gprice.getPrice()));
				Log.d("price", String.valueOf(gprice.getPrice()));
				showDiloag(gprice);
				break;

			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsLifeFristInsuranceStep.this, message);

				break;

			// Opens the province picker. It must arrive before 5 or 7, because showProvinceDilog
			// creates provinceSelectAdpater, determine and mTitle, which those cases use.
			case 4:
				provinces = (List<Province>) msg.obj;
				showProvinceDilog();
				break;
			case 5:
				// isCity tells the dialog's confirm and cancel callbacks that the list now shows a
				// lower level than provinces.
				isCity = true;
				citys = ((List<Province>) msg.obj);
				provinceSelectAdpater.setDate(citys);
				break;
			case 7:
				citys = (List<Province>) msg.obj;
				// An empty list ends the choice at province and city. The joined text, for example
				// "P,C", goes into the field that opened the picker and the dialog closes, but the
				// adapter below still receives the empty list.
				if (citys.size() == 0) {
					String address = province + "," + city;
					textView.setText(address);

					dialog.dismiss();
				}
				// A visible confirm button lets the user accept the current province and city
				// without picking a deeper entry.
				determine.setVisibility(View.VISIBLE);
				provinceSelectAdpater.setDate(citys);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Sent to the date picker as its starting value.
	 */
	private String dateStr = "";
	/**
	 * True while the person option is checked. checkDate uses it to choose between the id card
	 * check and the company certificate check.
	 */
	private boolean isPersonType = true;
	/**
	 * Stays "-1" until the card type dialog sets "22" or "07". checkDate runs a number check only
	 * for those two values.
	 */
	private String companyCardTypeVal = "-1";
	/**
	 * Built anew by each checkDate that gets past the field checks, and sent as an intent extra to
	 * the second step.
	 */
	private GoodsInsurance goodsInsurance;
	private String drvierNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields and binds the @Event click handler. Every later line that
		// touches a view field depends on this running first.
		x.view().inject(this);
		((TextView) findViewById(R.id.title_right)).setText(R.string.help);
		contactPhone.setText(MyApplication.getUser_2().getMobileNo());
		initView();
		((TextView) findViewById(R.id.title_tv)).setText(R.string.input_insurance);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
		// is set first.
		Drawable drawable = getResources().getDrawable(R.mipmap.xinxin);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		idCardText.setCompoundDrawables(null, null, drawable, null);
		controller = new Controller(this, handler);

		// A chosen time is formatted by getTime and written into statTime.
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		// 时间选择后回调
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				statTime.setText(getTime(date));
			}
		});
		MyApplication.getInstance().addActivity(this, BuyGoodsLifeFristInsuranceStep.class.getName());
		// Only attaches a click listener here; the card type dialog itself is built on the first
		// tap.
		initCompanyCardTypeDialog();
	}

	/**
	 * Keeps minutes and drops seconds. checkDate formats the current time with this method and
	 * passes CheckDate.dateDiff the same pattern, so both strings have the same shape.
	 */
	public String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * One handler for every id listed in the annotation, bound during injection. Ids without a
	 * case reach default and do nothing.
	 */
	@Event({ R.id.stat_time, R.id.packing_type, R.id.goods_type, R.id.start_address, R.id.end_address, R.id.transport_tools, R.id.immediate_quotation, R.id.back_btn ,R.id.title_right,R.id.tv_unit})
	private void onClick(View view) {
		switch (view.getId()) {
				case R.id.tv_unit:
					showUnitDilog();
					break;
			case R.id.back_btn:
				finish();
				break;
				case R.id.title_right: {
					// ACTION_DIAL opens the dialer with the current user's waiter number filled
					// in, but does not place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				}
		case R.id.start_address:
			// textView records which address field started the picker. Both address fields share
			// request code 5957, and onActivityResult writes the answer through this reference.
			textView = startAddress;
			Intent intent = new Intent(this,SelectAddVActivity.class);
			intent.putExtra("hasAll", false);
			intent.putExtra("incometype", 1);
			startActivityForResult(intent, 5957);
			break;

		case R.id.end_address:
			textView =endAddress;
			Intent intent2 = new Intent(this, SelectAddVActivity.class);
			intent2.putExtra("hasAll", false);
			intent2.putExtra("incometype", 1);
			startActivityForResult(intent2, 5957);
			break;

		// The amount is sent only after checkDate passes. The answer comes back as handler message
		// 0 (price) or 1 (error text).
		case R.id.immediate_quotation:
			if (checkDate()) {
				controller.getInsuranceCargoPrice(insuranceAmount.getText().toString());
			}
			break;
		case R.id.stat_time:
			// The picked day returns under request code 1 and is turned into a start time in
			// onActivityResult.
			Intent i = new Intent(this, SelectDate.class);
			i.putExtra(SelectDate.DATE_TITLE, "请选择日期");
			i.putExtra("date", dateStr);
			startActivityForResult(i, requestCode);
			break;
		case R.id.packing_type:
			// Its result, request 359, sets tInsuranceCargoDataBean and shows the chosen name in
			// packingType.
			Intent goodsTypes = new Intent(this, LifeGoodsTypeAcitivty.class);
			startActivityForResult(goodsTypes, 359);
			break;
		case R.id.transport_tools:
			controller.getcargoOrder();
			break;
		default:
			break;
		}
	}

	private TextView mTitle;
	private ProvinceSelectAdpater provinceSelectAdpater;
	private WheelView mLetter;
	private WheelView mProvince;
	private TextView mTextView;

	List<Province> provinces, citys;
	private Dialog dialog;

	private View determine;
	String[] mLetters;
	private TextView textView;
	Dialog cardTypeDialog;
	private String province;

	private String area;
	private String city;
	private boolean isCity;
	private Date myDate;

	String[] mProvinceDatas;
	private String mUnit;

	/**
	 * Offers the unit array as a grid plus a free text box. Either path stores the unit in mUnit
	 * and tvUnit, and checkDate later copies tvUnit into goodsInsurance.unit.
	 */
	private void showUnitDilog() {
		final String[] unit = getResources().getStringArray(R.array.unit);
		final GoodsTypeSelectAdpater unitAdapter = new GoodsTypeSelectAdpater(this,unit);
		dialog = CityDialogUtils.showCity(this,getString(R.string.title_unit), unitAdapter,new CityDialogUtils.DialogListener() {

					@Override
					public void determine(View view) {
						// Confirm takes the typed text rather than a grid item.
						mUnit = ((EditText)dialog.findViewById(R.id.edit_unit)).getText().toString();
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
		GridView gridView = (GridView) dialog.findViewById(R.id.mgridview);
		// Wrap content lets the grid grow to all entries of the unit array.
		gridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		final TextView tvDetermine = (TextView) dialog.findViewById(R.id.determine);
		EditText editUnit = (EditText) dialog.findViewById(R.id.edit_unit);
		editUnit.setVisibility(View.VISIBLE);
		editUnit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The confirm button is shown only while the box holds text, so confirm cannot
				// submit an empty unit.
				if (s.length() > 0) {
					tvDetermine.setVisibility(View.VISIBLE);
				} else {
					tvDetermine.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// A current unit that is not in the array came from typing, so it is put back into the
		// box. Setting the text also fires the watcher, which shows the confirm button.
		boolean unitContains = false;
		for (String u : unit) {
			if (u.equals(mUnit)) {
				unitContains = true;
				break;
			}
		}
		if (!unitContains && mUnit!=null){
			editUnit.setText(mUnit);
		}
   }


	/**
	 * The radio group switches between the person and company layouts and keeps isPersonType in
	 * step. Name, id card and the default unit are filled only when a current user exists.
	 */
	private void initView() {
		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_person:
					nameTxt.setText(R.string.by_user_name);
					personLayout.setVisibility(View.VISIBLE);
					companyLayout.setVisibility(View.GONE);
					isPersonType = true;
					break;
				case R.id.rb_company:
					nameTxt.setText(R.string.by_company_name);
					personLayout.setVisibility(View.GONE);
					companyLayout.setVisibility(View.VISIBLE);
					isPersonType = false;
					break;
				}
			}
		});
		User user = MyApplication.getUser_2();
		if (user != null){
			if (!TextUtils.isEmpty(user.getRealName())){
				mName.setText(user.getRealName());
			}
			if (!TextUtils.isEmpty(user.getIdCard())) {
				idCard.setText(user.getIdCard());
			}
			String[] strings = getResources().getStringArray(R.array.unit);
			if (strings!=null && strings.length > 0){
				// The first entry of the unit array is the default unit until the user picks
				// another.
				mUnit = strings[0];
				tvUnit.setText(mUnit);
			}
		}
	}

	/**
	 * A tap on a packType entry writes it into packingType and closes the dialog. The confirm
	 * callback does nothing.
	 */
	public void packQtyTypeDilog() {
		final String[] district = getResources().getStringArray(R.array.packType);
		final GoodsTypeSelectAdpater districtSelectAdpater = new GoodsTypeSelectAdpater(this,
				district);
		dialog = CityDialogUtils.showCity(this, getString(R.string.packing_type_t),
				districtSelectAdpater, new CityDialogUtils.DialogListener() {

					@Override
					public void determine(View view) {

					}

					@Override
					public void cancel(View view) {
						dialog.dismiss();
					}

					@Override
					public void itemClick(int position) {
						packingType.setText(districtSelectAdpater.getItem(position));
						dialog.dismiss();
					}
				});
	}

	/**
	 * Builds the quote dialog from a price reply. The displayed prices come from gprice and from
	 * goodsInsurance, whose price the handler set just before this call, so both show the same
	 * number.
	 */
	public void showDiloag(Gprice gprice) {
		dialog = new Dialog(BuyGoodsLifeFristInsuranceStep.this, R.style.dialog);
		dialog.setContentView(R.layout.offer_dilog);

		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);

		TextView originalPriceText = (TextView) dialog.findViewById(R.id.price);
		originalPriceText.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));

		TextView currencyPriceText = (TextView) dialog.findViewById(R.id.currency);
		currencyPriceText.setText(gprice.getYpoints() + getString(R.string.ybd)
				+ gprice.getYpoints() + getString(R.string.Yuan));

		TextView haveCurrency = (TextView) dialog.findViewById(R.id.have_currency);
		haveCurrency.setText(getString(R.string.have_yb) + gprice.getPoints());

		TextView insuranceName = (TextView) dialog.findViewById(R.id.name);
		insuranceName.setText(getString(R.string.chain_life));

		TextView actualPrice = (TextView) dialog.findViewById(R.id.actual_price);
		actualPrice.setText(getString(R.string.rmb) + goodsInsurance.getPrice());

		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		checkBox.setChecked(true);
		// Insure closes the dialog and passes the whole goodsInsurance, price included, to the
		// second step.
		dialog.findViewById(R.id.insure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(BuyGoodsLifeFristInsuranceStep.this,
						BuyGoodsLifeSecondInsurance.class);
				intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
				startActivity(intent);
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full width of the default display.
		lp.width = (int) d.getWidth();

		dialog.getWindow().setAttributes(lp);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * A three-level region picker driven by the entries' type. Any type other than 2 or 3 is a
	 * province: it is stored, shown as the title, and its cities are requested. Type 2 stores the
	 * city and requests areas. Type 3 completes "province,city,area" in textView. Cancel steps
	 * back from a sub-list to the provinces; otherwise it closes the dialog.
	 */
	public void showProvinceDilog() {
		provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country),provinceSelectAdpater, new CityDialogUtils.DialogListener() {
					@Override
					public void determine(View view) {
						// Confirm acts only after a province has been opened, so it cannot store a
						// half-empty address.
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
							mTitle.setText(getString(R.string.whole_country));
							provinceSelectAdpater.setDate(provinces);
						} else {
							dialog.dismiss();
						}

					}

					@Override
					public void itemClick(int position) {
						Province province_ = provinceSelectAdpater.getItem(position);
						System.out.println("province" + province_.getType());
						if (province_.getType() == 3) {
							area = province_.getName();
							String address = province + "," + city + "," + area;
							textView.setText(address);
							dialog.dismiss();
						} else if (province_.getType() == 2) {
							city = province_.getName();
							mTitle.setText(province + "," + city);
							controller.getArea(province_.getId());
						} else {
							province = province_.getName();
							mTitle.setText(province);
							controller.getCity(province_.getId());
						}
					}
				});
		// These lookups happen after the dialog exists. Later handler messages and the callbacks
		// above reuse both references.
		mTitle = (TextView) dialog.findViewById(R.id.title);
		determine = dialog.findViewById(R.id.determine);
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, showing only that field's
	 * toast. Once all field checks pass, it builds goodsInsurance and then applies the person or
	 * company rules before filling the remaining fields.
	 */
	public boolean checkDate() {
		if (TextUtils.isEmpty(startAddress.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_start_city);
			return false;
		} else if (TextUtils.isEmpty(endAddress.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_end_city);
			return false;
		} else if (TextUtils.isEmpty(statTime.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_start_time);
			return false;
		} else if (!CheckDate.dateDiff(getTime(new Date()), statTime.getText().toString(),
				"yyyy-MM-dd HH:mm")) {
			ToastUtil.showToast(this, R.string.select_time_makes_two_time);
			return false;
		} else if (TextUtils.isEmpty(goodsName.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_name);
			return false;
		} else if (TextUtils.isEmpty(goodsType.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_type);
			return false;
		} else if (TextUtils.isEmpty(packingType.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_packing_type);
			return false;
		} else if (TextUtils.isEmpty(insuranceAmount.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
			return false;
		}
		// The amount must parse as an int. For example, 5000 passes, while 5000.5, text, or a
		// value above Integer.MAX_VALUE fail with the same toast as an empty amount.
		try {
			Integer.parseInt(insuranceAmount.getText().toString());
		} catch (NumberFormatException e) {
			ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
			return false;
		}
		if (TextUtils.isEmpty(goodsHeavy.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_heavy);
			return false;
		} else if (TextUtils.isEmpty(brandModel.getText().toString())) {
			ToastUtil.showToast(this, "请输入承运人");
			return false;
		} else if (tInsuranceCargoDataBean == null) {
			ToastUtil.showToast(this, R.string.please_input_good_type);
			return false;
		} else if (TextUtils.isEmpty(mName.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_insurance_name);
			return false;
		} else if (!CheckDate.isMobile(contactPhone.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
			return false;
		}

		// Built before the person and company checks. A false result from those checks still
		// leaves this new object in the field.
		goodsInsurance = new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "1",tInsuranceCargoDataBean.code, mName.getText().toString(),
				contactPhone.getText().toString(), packingType.getText().toString(), goodsName
						.getText().toString(), startAddress.getText().toString(), statTime.getText()
						.toString(), endAddress.getText().toString(), insuranceAmount.getText()
						.toString(), goodsHeavy.getText().toString(), "", idCard.getText()
						.toString(), "");
		// Person applicants get nature "3" and identify type "01", and a non-empty id card is
		// required.
		if (isPersonType) {
			goodsInsurance.insuredNature = "3";
			goodsInsurance.insuredIdentifyType = "01";
			if (TextUtils.isEmpty(idCard.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_cardNum);
				return false;
			}
			goodsInsurance.setCardNo(idCard.getText().toString());
		} else {
			// If the type label still reads this literal placeholder, the check fails without a
			// toast.
			if (companyCardType.getText().toString().equals("选择证件类型")) {
				return false;
			}
			// "22" is checked with CheckDate.isRealInstitutional and "07" needs exactly 18 trimmed
			// characters. Any other value skips the number check.
			if (companyCardTypeVal.equals("22")){
				if (!CheckDate.isRealInstitutional(companyCard.getText().toString().trim())){//机构代码
					ToastUtil.showToast(this,R.string.please_input_correct_company_card);
					return false;
				}
			}else if (companyCardTypeVal.equals("07")){
				if (companyCard.getText().toString().trim().length() != 18){//营业执照
					ToastUtil.showToast(this,"请输入正确的营业执照");
					return false;
				}
			}
			goodsInsurance.insuredNature = "4";
			// The chosen certificate value becomes the identify type.
			goodsInsurance.insuredIdentifyType = String.valueOf(companyCardTypeVal);
		}
		// Reached only when every check has passed, so these fields are set only on a true result.
		goodsInsurance.setBrandModel(brandModel.getText().toString());
		goodsInsurance.unit = tvUnit.getText().toString();
		goodsInsurance.setRecognizeePhone(contactPhone.getText().toString());
		goodsInsurance.setGoodsName(goodsName.getText().toString());
		return true;
	}

	/**
	 * The dialog is created on the first tap and reused after that. Each option stores its value
	 * in companyCardTypeVal, sets the label and closes the dialog.
	 */
	private void initCompanyCardTypeDialog() {
		companyCardType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cardTypeDialog == null) {
					cardTypeDialog = new Dialog(BuyGoodsLifeFristInsuranceStep.this, R.style.dialog);
					cardTypeDialog.setContentView(R.layout.dialog_company_type);
					TextView cardInstitutional = (TextView) cardTypeDialog
							.findViewById(R.id.card_institutional);
					TextView cardBusiness = (TextView) cardTypeDialog.findViewById(R.id.card_business);
					cardInstitutional.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							companyCardTypeVal = "22";
							companyCardType.setText(R.string.by_company_card_institutional);
							cardTypeDialog.dismiss();
						}
					});
					cardBusiness.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							companyCardTypeVal = "07";
							companyCardType.setText(R.string.by_company_card_business);
							cardTypeDialog.dismiss();
						}
					});
					cardTypeDialog.setCancelable(true);
					Window window = cardTypeDialog.getWindow();
					window.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = ViewGroup.LayoutParams.FILL_PARENT;
					window.setAttributes(lp);
				}
				cardTypeDialog.show();
			}
		});
	}

	/**
	 * Drops every pending message and callback, so replies from the controller that arrive after
	 * this call are never handled.
	 */
	@Override
	public void stopHandler() {

		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Shows the insurance view while checked and hides it otherwise.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			insurance.setVisibility(View.VISIBLE);
			insurance.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		} else {
			insurance.setVisibility(View.GONE);
		}
	}

	/**
	 * getLocalVisibleRect overwrites the rect it is given and returns true when any part of the
	 * view is visible.
	 */
	private boolean isVisible(View view) {
		Rect scrollBounds = new Rect();
		mScrollView.getHitRect(scrollBounds);

		return view.getLocalVisibleRect(scrollBounds);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// This branch needs returned data but ignores the result code.
			if (requestCode == 1 && data != null) {
				String date = data.getStringExtra(SelectDate.DATE);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date selectDate = null;
				try {
					selectDate = sdf.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date nowdate = new Date();
				// The picked day is compared with today. When it is not later, the pick
				// counts as today: the start becomes two hours and ten minutes from now.
				// java.util.Date rolls overflow over, so at 14:55 the minutes become 65 and the
				// start is 17:05. Any later day starts at 00:00.
				if (sdf.format(selectDate).compareTo(sdf.format(nowdate)) <= 0) {
					selectDate.setHours(nowdate.getHours() + 2);
					selectDate.setMinutes(nowdate.getMinutes() + 10);
				} else {
					selectDate.setHours(0);
					selectDate.setMinutes(0);
				}
				date = Utils.getDate(selectDate);
				statTime.setText(date);
			}
			// An address needs RESULT_OK and data. Province and city are always joined, and the
			// area is added only when non-empty: "P,C" or "P,C,A".
			if (requestCode == 5957){
				if (resultCode == RESULT_OK && data != null) {
					EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(eventProvince.strProvince);
					stringBuilder.append(",").append(eventProvince.strCity);
					if(!TextUtils.isEmpty(eventProvince.strArea))
						stringBuilder.append(",").append( eventProvince.strArea);
					textView.setText(stringBuilder.toString());
				}
			}else if (requestCode == 359 && data!= null){
				// The returned cargo type is kept for checkDate, and its name is shown in
				// packingType.
				tInsuranceCargoDataBean = (TInsuranceCargoDataBean)data.getSerializableExtra(TInsuranceCargoDataBean.TInsuranceCargoDataBean);
				packingType.setText(tInsuranceCargoDataBean.name);
			}
	}

}

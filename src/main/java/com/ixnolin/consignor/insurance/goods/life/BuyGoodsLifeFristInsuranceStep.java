/*
 * Collects the details of a goods-transport insurance order on one screen, checks them, asks for a
 * quote and hands the order to the next step. Taps arrive through onClick, and the quote button
 * runs checkDate, builds a GoodsInsurance and asks the Controller for a price. The Controller
 * answers through the handler: code 0 opens the price dialog, 1 shows an error, and 4, 5 and 7
 * feed the province, city and county picker. All dialogs share the single dialog field. The region
 * picker also shares textView, province, city, area and isCity. The order object must exist before
 * a price message is handled.
 */
package com.ixnolin.consignor.insurance.goods.life;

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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.GoodsInsurance;
import com.ixnolin.consignor.bean.Gprice;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.insurance.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.SelectDate;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.DriverNoDialogUtils;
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

@ContentView(R.layout.buy_life_insurance_step)
public class BuyGoodsLifeFristInsuranceStep extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Single slot for whichever dialog is open: each show method overwrites it, and the listener
	 * callbacks dismiss whatever it holds at that moment.
	 */
	private Dialog dialog;
	private WheelView mLetter;
	private WheelView mProvince;
	String[] mProvinceDatas;
	String[] mLetters;
	/**
	 * Province level of the region picker, kept so cancel can restore it after drilling into
	 * cities.
	 */
	List<Province> provinces;
	List<CarType> carTypes;
	/**
	 * Holds the latest city or county list from the Controller.
	 */
	List<Province> citys;
	private Controller controller;
	@ViewInject(R.id.scrollView)
	private ScrollView mScrollView;
	// 1、基本信息
	@ViewInject(R.id.name)
	private EditText mName;
	@ViewInject(R.id.contact_phone)
	private EditText contactPhone;
	@ViewInject(R.id.start_address)
	private TextView startAddress;
	@ViewInject(R.id.end_address)
	private TextView endAddress;
	@ViewInject(R.id.stat_time)
	private TextView statTime;
	@ViewInject(R.id.goods_name)
	private EditText goodsName;
	/**
	 * Product code sent with the order; it starts as common goods and is changed only by
	 * goodTypeDilog.
	 */
	private String TypeCode = COMMON_GOODS;
	@ViewInject(R.id.goods_type)
	private TextView goodsType;
	@ViewInject(R.id.waybill)
	private EditText waybill;
	@ViewInject(R.id.drivers_no)
	private EditText carNumber;
	@ViewInject(R.id.packing_type)
	private TextView packingType;
	@ViewInject(R.id.insurance_amount)
	private EditText insuranceAmount;
	@ViewInject(R.id.currency)
	private TextView currency;
	@ViewInject(R.id.goods_heavy)
	private EditText goodsHeavy;
	/**
	 * Unit text appended to the weight when the order is built; it may be a preset from the unit
	 * array or free text typed in the unit dialog.
	 */
	private String mUnit;
	@ViewInject(R.id.tv_unit)
	private TextView tvUnit;
	@ViewInject(R.id.brand_model)
	private EditText brandModel;
	@ViewInject(R.id.nuclear_load_weight)
	private EditText nuclearLoadWeight;
	// 1、基本信息

	private TimePopupWindow pwTime;
	private ProvinceSelectAdpater provinceSelectAdpater;
	/**
	 * Province and city names chosen in the region picker, joined with commas into the address
	 * text.
	 */
	private String province;
	private String city;
	/**
	 * Address view the region picker writes into; onClick points it at the start or end address
	 * before requesting provinces.
	 */
	private TextView textView;
	/**
	 * Title and confirm views of the region dialog, looked up in showProvinceDilog right after the
	 * dialog is created; handler case 7 relies on determine having been set there.
	 */
	private TextView mTitle;
	private View determine;
	@ViewInject(R.id.drivers_no_city)
	private TextView driversNoCity;
	private String area;
	// 2、运输工具
	@ViewInject(R.id.insurance)
	private View insurance;
	@ViewInject(R.id.check)
	private CheckBox checkBox;
	@ViewInject(R.id.truck_name)
	private EditText truckName;
	@ViewInject(R.id.truck_phone)
	private EditText truckPhone;
	@ViewInject(R.id.truck_id_no)
	private EditText truckIDNo;
	@ViewInject(R.id.id_card)
	private EditText idCard;
	@ViewInject(R.id.id_card_t)
	private TextView idCardText;
	// 2、运输工具
	private String drvierNo;
	/**
	 * Built when a quote is requested, given a price and discount in showDiloag, then passed to
	 * the second step as an extra.
	 */
	private GoodsInsurance goodsInsurance;
	/**
	 * True while the picker shows cities or counties. It decides whether confirm accepts
	 * "province,city" and whether cancel goes back up or closes the dialog.
	 */
	private boolean isCity;
	private CarType type;
	private Date myDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because every injected view used below is null until it does.
		x.view().inject(this);
		((TextView) findViewById(R.id.title_right)).setText(R.string.help);
		contactPhone.setText(MyApplication.getUser_2().getMobileNo());
		checkBox.setOnCheckedChangeListener(this);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.input_insurance);
		// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
		// intrinsic size or the icon would not appear.
		Drawable xinxin = getResources().getDrawable(R.mipmap.xinxin);
		xinxin.setBounds(0, 0, xinxin.getIntrinsicWidth(), xinxin.getIntrinsicHeight());
		idCardText.setCompoundDrawables(null, null, xinxin, null);
		// The Controller posts its results to this activity's handler, which is why every network
		// reply is handled in handleMessage.
		controller = new Controller(this, handler);
		// When a time is picked in this popup, it is written into the start-time view in the same
		// format that checkDate compares against.
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {

				statTime.setText(getTime(date));
			}
		});
		MyApplication.getInstance().addActivity(this, BuyGoodsLifeFristInsuranceStep.class.getName());
		// Runs after injection because it fills injected fields and checks the accident box, which
		// triggers onCheckedChanged.
		initView();
	}

	/**
	 * Formats with the pattern that checkDate passes to CheckDate.dateDiff, so the two compared
	 * strings share one layout, for example "2020-01-05 14:30".
	 */
	public String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * xUtils calls this for taps on any of the listed view ids.
	 */
	@Event(value = { R.id.tv_unit, R.id.goods_type, R.id.back_btn, R.id.title_right, R.id.start_address,
			R.id.end_address, R.id.immediate_quotation, R.id.stat_time, R.id.packing_type, R.id.transport_tools,
			R.id.drivers_no_city })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_unit: // 选项单位
			showUnitDilog();
			break;
		case R.id.goods_type: // 货物类型
			goodTypeDilog();
			break;
		case R.id.back_btn: // 返回
			finish();
			break;
		case R.id.title_right:
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
			break;
		case R.id.start_address: // 出发城市
			// The target view is remembered before the request because the province list arrives
			// later, as message 4, and the picker opened then writes into it.
			textView = startAddress;
			controller.getProvince();
			break;
		case R.id.end_address: // 目的地城市
			textView = endAddress;
			controller.getProvince();
			break;
		case R.id.immediate_quotation: // 立即报价
			if (checkDate()) {
				// The progress indicator is not cancelable; handleMessage dismisses it on any
				// reply.
				MyProgress.showProgressHUD(this, "", false, null);
				// Weight and unit are concatenated, for example "12" plus the unit text. The plate
				// is the province prefix followed by the typed number, the same string checkDate
				// validated.
				goodsInsurance = new GoodsInsurance(MyApplication.getUser_2().getUsreId(), "1", TypeCode,
						mName.getText().toString(), contactPhone.getText().toString(), packingType.getText().toString(),
						goodsName.getText().toString(), startAddress.getText().toString(),
						statTime.getText().toString(), endAddress.getText().toString(),
						insuranceAmount.getText().toString(), goodsHeavy.getText().toString() + mUnit,
						driversNoCity.getText().toString() + carNumber.getText().toString(), idCard.getText().toString(), "");
				goodsInsurance.setWaybill(waybill.getText().toString());
				goodsInsurance.setBrandModel(brandModel.getText().toString());
				goodsInsurance.setNuclearLoadWeight(nuclearLoadWeight.getText().toString());
				goodsInsurance.setGift(checkBox.isChecked());
				// Accident-insurance buyer fields are copied only when the box is checked,
				// matching the extra checks in checkDate.
				if (checkBox.isChecked()) {
					goodsInsurance.setTruckName(truckName.getText().toString());
					goodsInsurance.setTruckPhone(truckPhone.getText().toString());
					goodsInsurance.setTruckIDNo(truckIDNo.getText().toString());
				}
				// The reply comes back as handler message 0 with a Gprice, or message 1 with an
				// error string.
				controller.insuranceChinaLifeGoodPrice(goodsInsurance);
			}
			break;
		case R.id.stat_time: // 出发时间
			Intent intent = new Intent(this, SelectDate.class);
			intent.putExtra(SelectDate.DATE_TITLE, "请选择日期");
			intent.putExtra("date", dateStr);
			// requestCode is 0X01, that is 1, which is the value onActivityResult tests for.
			startActivityForResult(intent, requestCode);
			break;
		case R.id.packing_type: // 打包方式
			packQtyTypeDilog();
			break;
		case R.id.transport_tools: // 运输工具
			controller.getcargoOrder();
			break;
		case R.id.drivers_no_city: // 车牌省份简写
			showDialog();
			break;
		}
	}

	/**
	 * Offers the preset units in a grid plus a free-text field. Tapping a preset or confirming
	 * typed text stores it in mUnit and the unit label.
	 */
	private void showUnitDilog() {
		String units[] = getResources().getStringArray(R.array.unit);
		final GoodsTypeSelectAdpater unitAdapter = new GoodsTypeSelectAdpater(this, units);
		dialog = CityDialogUtils.showCity(this, getString(R.string.title_unit), unitAdapter, new CityDialogUtils.DialogListener() {

			@Override
			public void itemClick(int position) {
				mUnit = unitAdapter.getItem(position);
				tvUnit.setText(mUnit);
				dialog.dismiss();
			}

			@Override
			public void determine(View view) {
				// The confirm path reads the typed unit straight from the dialog's text field.
				mUnit = ((EditText) dialog.findViewById(R.id.edit_unit)).getText().toString();
				tvUnit.setText(mUnit);
				dialog.dismiss();
			}

			@Override
			public void cancel(View v) {
				dialog.dismiss();
			}
		});
		GridView gridView = (GridView) dialog.findViewById(R.id.mgridview);
		gridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		final TextView tvDetermine = (TextView) dialog.findViewById(R.id.determine);
		final EditText editUnit = (EditText) dialog.findViewById(R.id.edit_unit);
		editUnit.setVisibility(View.VISIBLE);
		// The confirm button is shown only while the custom field holds text, so confirm cannot
		// store an empty typed unit.
		editUnit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					tvDetermine.setVisibility(View.VISIBLE);
				} else {
					tvDetermine.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A unit that matches no preset must have been typed, so it is put back into the custom
		// field. That text change also reveals the confirm button through the watcher. A null
		// mUnit is left alone.
		boolean listContains = false;
		for (String unit : units) {
			if (unit.equals(mUnit)) {
				listContains = true;
				break;
			}
		}
		if (listContains == false && mUnit != null) {
			editUnit.setText(mUnit);
		}
	}

	public static final String COMMON_GOODS = "PH001";
	public static final String FRESH = "XH001";
	public static final String FRAGILE = "YS001";

	/**
	 * List positions 0, 1 and 2 map to the common, fresh and fragile codes, each with its own
	 * currency label. Any other position only changes the goods-type text and leaves TypeCode as
	 * it was.
	 */
	public void goodTypeDilog() {
		GoodsTypeSelectAdpater goodsTypeSelectAdpater = new GoodsTypeSelectAdpater(this,
				getResources().getStringArray(R.array.life_goodTypes));
		final GoodsTypeSelectAdpater stateSelectAdpater = goodsTypeSelectAdpater;
		dialog = CityDialogUtils.showCity(this, getString(R.string.insurance_type_t), stateSelectAdpater,
				new CityDialogUtils.DialogListener() {

					@Override
					public void itemClick(int position) {
						switch (position) {
						case 0:
							TypeCode = COMMON_GOODS;
							currency.setText(R.string.common_goods_currency);
							break;
						case 1:
							TypeCode = FRESH;
							currency.setText(R.string.fresh_currency);
							break;
						case 2:
							TypeCode = FRAGILE;
							currency.setText(R.string.fragile_currency);
							break;
						}
						goodsType.setText(stateSelectAdpater.getItem(position));
						dialog.dismiss();
					}

					@Override
					public void determine(View v) {

					}

					@Override
					public void cancel(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * With a logged-in user, it checks the accident box, prefills names, ID and phone from the
	 * profile, and picks the first preset unit. Without a user, mUnit stays null until a unit is
	 * chosen.
	 */
	private void initView() {
		User user = MyApplication.getUser_2();
		if (user != null) {
			checkBox.setChecked(true);
			if (TextUtils.isEmpty(user.getRealName()) == false) {
				mName.setText(user.getRealName());
				truckName.setText(user.getRealName());
			}
			if (TextUtils.isEmpty(user.getIdCard()) == false) {
				idCard.setText(user.getIdCard());
				truckIDNo.setText(user.getIdCard());
			}
			if (TextUtils.isEmpty(user.getMobileNo()) == false) {
				truckPhone.setText(user.getMobileNo());
			}
			String units[] = getResources().getStringArray(R.array.unit);
			if (units != null && units.length > 0) {
				mUnit = units[0];
				tvUnit.setText(mUnit);
			}
		}
	}

	public void packQtyTypeDilog() {
		String values[] = getResources().getStringArray(R.array.packType);
		final GoodsTypeSelectAdpater selectAdpater = new GoodsTypeSelectAdpater(this, values);
		CityDialogUtils.DialogListener listener = new CityDialogUtils.DialogListener() {
			@Override
			public void itemClick(int position) {
				packingType.setText(selectAdpater.getItem(position));
				dialog.dismiss();
			}

			@Override
			public void determine(View v) {
			}

			@Override
			public void cancel(View v) {
				dialog.dismiss();
			}
		};
		dialog = CityDialogUtils.showCity(this, getString(R.string.packing_type_t), selectAdpater, listener);
	}

	/**
	 * Shows the quote and lets the user apply points. It stores the price on goodsInsurance first,
	 * so it needs the order built by the quote tap, which always happens before message 0.
	 */
	public void showDiloag(final Gprice gprice) {

		goodsInsurance.setPrice(String.valueOf(gprice.getPrice()));
		dialog = new Dialog(BuyGoodsLifeFristInsuranceStep.this, R.style.dialog);
		dialog.setContentView(R.layout.offer_dilog);
		// This local is the dialog's own check view and hides the activity's accident checkbox
		// inside this method.
		final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
		TextView price = (TextView) dialog.findViewById(R.id.price);
		price.setText("  " + getString(R.string.rmb) + String.valueOf(gprice.getPrice()));
		((TextView) dialog.findViewById(R.id.currency)).setText(
				gprice.getYpoints() + getString(R.string.ybd) + gprice.getYpoints() + getString(R.string.Yuan));
		((TextView) dialog.findViewById(R.id.have_currency)).setText(getString(R.string.have_yb) + gprice.getPoints());
		((TextView) dialog.findViewById(R.id.name)).setText(getString(R.string.chain_life));
		final TextView actualPrice = (TextView) dialog.findViewById(R.id.actual_price);
		actualPrice.setText(getString(R.string.rmb) + gprice.getPrice());
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Checked shows the discounted balance and unchecked shows the full price. For example,
		// with price 100 and balance 90, the label reads 90 or 100.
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
		// Checking the box after the listener is attached makes the listener fire, so the dialog
		// opens showing the discounted amount.
		checkBox.setChecked(true);
		dialog.findViewById(R.id.insure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// With points applied, the order records the point count and the discounted
				// balance. Without them, it records zero points and the full price.
				if (checkBox.isChecked()) {
					goodsInsurance.setDiscountPoints(gprice.getYpoints());
					goodsInsurance.setDiscountPrice(gprice.getYblance());
				} else {
					goodsInsurance.setDiscountPoints(0L);
					goodsInsurance.setDiscountPrice(gprice.getPrice());
				}
				goodsInsurance.setIsDiscount(checkBox.isChecked());
				Intent intent = new Intent(BuyGoodsLifeFristInsuranceStep.this, BuyGoodsLifeSecondInsurance.class);
				intent.putExtra(GoodsInsurance.GOODSINSURANCE, goodsInsurance);
				startActivity(intent);
			}
		});
		// The dialog is centered and stretched to the full display width.
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static final int requestCode = 0X01;
	/**
	 * The progress indicator is dismissed first because every reply, success or error, ends a
	 * pending request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {

			case 0: // 价格
				Gprice gprice = (Gprice) msg.obj;
				Log.d("price", String.valueOf(gprice.getPrice()));
				showDiloag(gprice);
				break;

			case 1: // 错误信息
				String errorMsg = (String) msg.obj;
				ToastUtil.showToast(BuyGoodsLifeFristInsuranceStep.this, errorMsg);
				break;
			case 4: // 省
				// A province list always opens a fresh picker dialog.
				provinces = (List<Province>) msg.obj;
				showProvinceDilog();
				break;
			case 5: // 市
				// Switching to the city list marks the picker as below province level, so cancel
				// goes back to provinces.
				isCity = true;
				citys = (List<Province>) msg.obj;
				provinceSelectAdpater.setDate(citys);
				break;
			case 7: // 县
				citys = (List<Province>) msg.obj;
				// An empty county list means the city is the last level, so "province,city" is
				// written out and the dialog closed right away.
				if (citys.size() == 0) {
					String cyID = province + "," + city;
					textView.setText(cyID);
					dialog.dismiss();
				}
				// Confirm is revealed at county level so the user may accept "province,city"
				// without choosing a county.
				determine.setVisibility(View.VISIBLE);
				provinceSelectAdpater.setDate(citys);
				break;
			}
		}
	};

	/**
	 * A three-level picker driven by Province.getType: level 3 finishes, level 2 requests
	 * counties, and anything else is treated as a province and requests cities. For example,
	 * tapping province A shows title "A" and fetches cities; tapping city B shows "A,B" and
	 * fetches counties; tapping county C writes "A,B,C".
	 */
	public void showProvinceDilog() {
		isCity = false;
		provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater,
				new CityDialogUtils.DialogListener() {

					@Override
					public void itemClick(int position) {
						Province province = provinceSelectAdpater.getItem(position);
						System.out.println("province" + province.getType());
						if (province.getType() == 3) {
							area = province.getName();
							String cyID = BuyGoodsLifeFristInsuranceStep.this.province + ","
									+ BuyGoodsLifeFristInsuranceStep.this.city + "," + area;
							textView.setText(cyID);
							dialog.dismiss();
						} else if (province.getType() == 2) {
							city = province.getName();
							mTitle.setText(BuyGoodsLifeFristInsuranceStep.this.province + "," + city);
							controller.getArea(province.getId());
						} else {
							BuyGoodsLifeFristInsuranceStep.this.province = province.getName();
							mTitle.setText(BuyGoodsLifeFristInsuranceStep.this.province);
							controller.getCity(province.getId());
						}
					}

					@Override
					public void determine(View v) {
						// Confirm does nothing at province level, since no city has been chosen
						// yet.
						if (isCity) {
							String cyID = province + "," + city;
							textView.setText(cyID);
							dialog.dismiss();
						}
					}

					@Override
					public void cancel(View v) {
						// From either the city or the county level, cancel returns straight to the
						// stored province list and hides confirm.
						if (isCity) {
							isCity = false;
							determine.setVisibility(View.GONE);
							mTitle.setText(R.string.whole_country);
							provinceSelectAdpater.setDate(provinces);
						} else {
							dialog.dismiss();
						}
					}
				});
		mTitle = (TextView) dialog.findViewById(R.id.title);
		determine = dialog.findViewById(R.id.determine);
	}

	/**
	 * Checks fields in screen order and stops at the first failure, so the user sees one toast
	 * naming that field.
	 */
	public boolean checkDate() {
		if (TextUtils.isEmpty(mName.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_insurance_name);
			return false;
		}
		if (CheckDate.isMobile(contactPhone.getText().toString()) == false) {
			ToastUtil.showToast(this, R.string.please_input_correct_tellphone);
			return false;
		}
		if (TextUtils.isEmpty(startAddress.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_start_city);
			return false;
		}
		if (TextUtils.isEmpty(endAddress.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_end_city);
			return false;
		}
		if (TextUtils.isEmpty(statTime.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_start_time);
			return false;
		}
		// A start time is rejected when CheckDate.dateDiff returns false for the current minute
		// and the chosen time.
		if (CheckDate.dateDiff(getTime(new Date()), statTime.getText().toString(), "yyyy-MM-dd HH:mm") == false) { // 大于系统当前时间
			ToastUtil.showToast(this, R.string.select_time_makes_two_time);
			return false;
		}
		if (TextUtils.isEmpty(goodsName.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_name);
			return false;
		}
		if (TextUtils.isEmpty(goodsType.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_type);
			return false;
		}
		// The province prefix plus the typed number must be exactly 7 characters. For example, a
		// 1-character prefix with 6 typed passes, but with 5 typed it fails.
		drvierNo = driversNoCity.getText().toString() + carNumber.getText().toString();
		if (drvierNo.length() != 7) {
			ToastUtil.showToast(this, R.string.please_input_drivier_no);
			return false;
		}
		if (TextUtils.isEmpty(packingType.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_select_packing_type);
			return false;
		}
		if (TextUtils.isEmpty(insuranceAmount.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
			return false;
		}
		// The amount must be a whole number of at least 10. "9" fails the minimum, and "12.5" or a
		// value above Integer.MAX_VALUE throws and gets the same prompt as an empty field.
		try {
			if (Integer.parseInt(insuranceAmount.getText().toString()) < 10) {
				ToastUtil.showToast(this, R.string.insuranceAmount_more_than_ten);
				return false;
			}
		} catch (NumberFormatException e) {
			ToastUtil.showToast(this, R.string.please_input_insuranceAmount);
			return false;
		}
		if (TextUtils.isEmpty(goodsHeavy.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_good_heavy);
			return false;
		}
		if (TextUtils.isEmpty(brandModel.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_brandModel);
			return false;
		}
		if (TextUtils.isEmpty(nuclearLoadWeight.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_nuclearLoadWeight);
			return false;
		}
		if (TextUtils.isEmpty(idCard.getText().toString())) {
			ToastUtil.showToast(this, R.string.please_input_cardNum);
			return false;
		}
		// Buyer name, phone and ID of the accident insurance are required only when that option is
		// checked.
		if (checkBox.isChecked()) {
			if (TextUtils.isEmpty(truckName.getText().toString())) {
				ToastUtil.showToast(this, "请输入人身意外险购买人姓名");
				return false;
			}
			if (CheckDate.isMobile(truckPhone.getText().toString()) == false) {
				ToastUtil.showToast(this, "请输入人身意外险购买人电话");
				return false;
			}
			if (CheckDate.isCredentialsNum(truckIDNo.getText().toString()) == false) {
				ToastUtil.showToast(this, "请输入人身意外险购买人身份证号码");
				return false;
			}
		}
		return true;
	}

	public void showDialog() {
		// The picker writes the chosen plate prefix into driversNoCity, which checkDate and the
		// order both read.
		DriverNoDialogUtils.showDriverNo(this, driversNoCity);
	}

	@Override
	public void stopHandler() {
		// Drops every pending message, so no late Controller reply reaches handleMessage.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.insurance.setVisibility(View.VISIBLE);
			// Posting waits for the newly shown section to be laid out, so the visibility test and
			// the scroll to the bottom use its real size.
			insurance.post(new Runnable() {

				@Override
				public void run() {
					if (isVisible(checkBox)) {
						mScrollView.fullScroll(View.FOCUS_DOWN);
					}
				}
			});
		} else {
			this.insurance.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when any part of the view is currently on screen.
	 */
	private boolean isVisible(View view) {
		Rect scrollBounds = new Rect();
		mScrollView.getHitRect(scrollBounds);
		return view.getLocalVisibleRect(scrollBounds);
	}

	/**
	 * Sent to SelectDate as its "date" extra.
	 */
	private String dateStr = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen day parses to midnight of that day. Today therefore never counts as after now
		// and takes the second branch, while any later day starts at 00:00.
		if (requestCode == 1 && data != null) {
			String date = data.getStringExtra(SelectDate.DATE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = null;
			try {
				d = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date nowdate = new Date();
			// A day after today starts at 00:00. Otherwise the start is
			// now plus 2 hours 10 minutes, and Date rolls overflowing fields forward: at 14:55
			// this gives 16:65, which becomes 17:05.
			if (d.after(nowdate)) {
				d.setHours(0);
				d.setMinutes(0);
			} else {
				d.setHours(nowdate.getHours() + 2);
				d.setMinutes(nowdate.getMinutes() + 10);
			}
			date = Utils.getDate(d);
			statTime.setText(date);
		}
	}
}

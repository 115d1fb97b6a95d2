/*
 * Collects invoice details (the recipient's contact and address, and the company's title, tax
 * number, address, phone and bank) and returns them as a Bill to the calling screen. onCreate
 * reads the launch extras, pre-fills the form from a given Bill and shows the saved-address button
 * when the local database holds addresses for the current user. Picker screens report back through
 * onActivityResult, and the shared textView field records which address label a region result
 * belongs to. A Handler fed by Controller drives a province, city and area dialog. On confirm,
 * check validates the fields, saveAdd caches the contact and company rows, and the Bill is saved
 * as JSON in settings and returned with RESULT_OK.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Bill;
import com.ixnolin.consignor.bean.CommentAdd;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.ValueAddModel;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are filled only when
 * onCreate calls x.view().inject, so no field may be touched before that call.
 */
@ContentView(R.layout.activity_build_bill)
public class BuildBillByFreightActivity extends BaseActivity {

	@ViewInject(R.id.tv_discount)
	TextView tvDiscount;

	/**
	 * Key of the launch extra holding a Bill used to pre-fill the form.
	 */
	public final static String ARG_INPUT_BILL = "input_bill";

	/**
	 * Key under which the finished Bill is returned to the caller.
	 */
	public final static String ARG_BILL = "bill";

	/**
	 * Request code for the history screen; its result's "bean" extra replaces mBill and refills
	 * the form.
	 */
	int CODE_ADD = 0x111;

	@ViewInject(R.id.iv_more)
	ImageView ivMore;

	@ViewInject(R.id.title_tv)
	TextView tvTitle;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.comment_address)
	private TextView maddress;
	@ViewInject(R.id.detailed_address)
	private EditText detailedAddress;

	@ViewInject(R.id.address)
	private TextView addedValuEaddress;

	@ViewInject(R.id.value_detailed_address)
	private EditText valueDetailed_address;
	@ViewInject(R.id.added_value_bill_title)
	private EditText addedValueBillTitle;
	// 纳税人识别号
	@ViewInject(R.id.bill_number)
	private EditText billNumber;
	// 单位电话
	@ViewInject(R.id.company_phone)
	private EditText companyPhone;
	// 银行账号
	@ViewInject(R.id.bank_number)
	private EditText bankNumber;
	// 银行卡开户行
	@ViewInject(R.id.bank_name)
	private EditText bankName;

	// 选择地址
	TextView textView;

	/**
	 * Agreement box for the transport contract; check rejects confirm while it is unticked, and it
	 * is ticked by a pre-filled Bill or an "agree" result from the contract page.
	 */
	@ViewInject(R.id.m_ck)
	CheckBox checkBox;

	@ViewInject(R.id.title_right)
	TextView tvRight;
	/**
	 * Contract page address from the launch extra, passed on as an empty string when absent.
	 */
	private String url;

	/**
	 * Region parts picked in the dialog, joined with commas as "province,city" or
	 * "province,city,area".
	 */
	private String province, city, area;

	List<Province> provinces;

	List<Province> citys;

	private ProvinceSelectAdpater provinceSelectAdpater;

	private Dialog dialog;

	/**
	 * True once the dialog lists cities or areas rather than provinces; determine and cancel
	 * branch on it.
	 */
	private boolean isCity;

	private View determine;
	private TextView mTitle;

	private Controller controller;

	/**
	 * From the "DiscountOff" extra, default 0; setData shows the subsidy label only when it is
	 * above zero.
	 */
	private double discount;
	/**
	 * Value of the "add" extra, forwarded unchanged into the contract JSON.
	 */
	private String add;

	private Handler handler = new Handler() {

		// Every message first dismisses the progress indicator; what 4 brings provinces and opens
		// the dialog, 5 brings cities, and 7 brings the areas of a chosen city.
		public void handleMessage(final android.os.Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 4:
				provinces = (List<Province>) msg.obj;
				showProvinceDilog();
				break;
			case 5:
				isCity = true;
				citys = (List<Province>) msg.obj;
				provinceSelectAdpater.setDate(citys);
				break;

			case 7:					
				citys = (List<Province>) msg.obj;
				// An empty area list ends the choice at the city level, writing "province,city"
				// and closing the dialog; the adapter is still given the empty list.
				if(citys.size()==0){//熔断
					String ad = province + ","
							+ city;
					textView.setText(ad);
					dialog.dismiss();
				}
				provinceSelectAdpater.setDate(citys);
				break;

			default:
				break;
			}
		};
	};
	private Bill mBill;

	@Override
	public void stopHandler() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		tvTitle.setText("开票信息");

		tvRight.setText("历史记录");

		add = getIntent().getStringExtra("add");

		url = getIntent().getStringExtra("url");
		addedValueBillTitle.requestFocus();
		discount = getIntent().getDoubleExtra("DiscountOff", 0);
		/**
		 * 取缓存中保存的地址
		 */
		DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
		// The query only decides whether the saved-address button is shown; any failure is printed
		// and the button stays hidden.
		try {
			List<CommentAdd> list = db.selector(CommentAdd.class)
					.where("userid", "=", MyApplication.getUser_2().getUsreId())
					.findAll();

			if (list.size() > 0) {
				ivMore.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		controller = new Controller(this, handler);
		// May be null, in which case setData only updates the discount label.
		mBill = (Bill) getIntent().getSerializableExtra(ARG_INPUT_BILL);
		setData();

	}

	/**
	 * Runs from onCreate and again after a history pick, so it overwrites whatever the user has
	 * typed with mBill's values.
	 */
	private void setData() {
		if (discount > 0) {
			tvDiscount.setVisibility(View.VISIBLE);
			// The discount is formatted with at most two decimals into the billsubsidy string
			// resource.
			tvDiscount.setText(getResources().getString(R.string.billsubsidy,
					Utils.formatNumber2DecimalMax(discount)));
		} else {
			tvDiscount.setVisibility(View.GONE);
		}
		if (mBill != null) {

			name.setText(mBill.getReceiveName());
			phone.setText(mBill.getReceiveMobile());
			maddress.setText(mBill.getReceiveAdress());
			detailedAddress.setText(mBill.getReceiveAdressDtl());
			addedValueBillTitle.setText(mBill.getBillName());
			billNumber.setText(mBill.getBillRecognition());
			addedValuEaddress.setText(mBill.getBillAddress());
			valueDetailed_address.setText(mBill.getBillAddressDtl());
			companyPhone.setText(mBill.getBillPhone());
			bankName.setText(mBill.getBank());
			bankNumber.setText(mBill.getBankAcc());
			checkBox.setChecked(true);

		}

	}

	@Event({ R.id.back_btn, R.id.title_right, R.id.comment_address,
			R.id.address, R.id.tv_more, R.id.confirm, R.id.iv_more })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_more:
			startActivityForResult(new Intent(this, MoreAddActivity.class),
					0x185);
			break;
		case R.id.confirm:
			// The contact and company data are cached before the Bill is built, so even a later
			// failure still leaves the rows saved.
			if (check()) {
				saveAdd();

				Bill bill = new Bill();
				bill.setBill(true);
				bill.setReceiveName(name.getText().toString().trim());
				bill.setReceiveMobile(phone.getText().toString().trim());
				bill.setReceiveAdress(maddress.getText().toString());
				bill.setReceiveAdressDtl(detailedAddress.getText().toString()
						.trim());
				bill.setBillType("2");
				bill.setBillName(addedValueBillTitle.getText().toString()
						.trim());
				bill.setBillRecognition(billNumber.getText().toString().trim());
				bill.setBillAddress(addedValuEaddress.getText().toString()
						.trim());
				bill.setBillAddressDtl(valueDetailed_address.getText()
						.toString().trim());
				bill.setBillPhone(companyPhone.getText().toString().trim());
				bill.setBank(bankName.getText().toString());
				bill.setBankAcc(bankNumber.getText().toString());
				// The input Bill's id carries over only when Bill.equals reports the new one
				// equal; otherwise the returned Bill keeps its default id.
				if (mBill != null) {
					if (bill.equals(mBill)) {
						bill.setId(mBill.getId());
					}
				}

				// The Bill is kept in settings as JSON before it is returned, so the latest entry
				// survives this screen.
				SettingsPerf.putBillInfo(this, new Gson().toJson(bill));
				Intent intent = new Intent();
				intent.putExtra(ARG_BILL, bill);
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		case R.id.tv_more:
			// Builds the data shown on the contract page; a JSONException is only printed and the
			// page still opens with the keys put so far.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("add", add);
				jsonObject.put("billName", addedValueBillTitle.getText()
						.toString());
				jsonObject.put("bank", bankName.getText().toString());
				jsonObject.put("bankAcc", bankNumber.getText().toString());
				jsonObject.put("billRecognition", billNumber.getText()
						.toString());
				jsonObject.put("firstParty", MyApplication.getUser_2()
						.getRealName());
				jsonObject.put("phone", MyApplication.getUser_2().getMobileNo());
				jsonObject.put("legalPerson", MyApplication.getUser_2()
						.getRealName());
				// Region and detail are joined with no separator, e.g. "P,C,A" and "Road 1" give
				// "P,C,ARoad 1".
				jsonObject.put("C_add", addedValuEaddress.getText().toString()
						+ valueDetailed_address.getText().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Intent i = new Intent(this, CommentWebActivity.class);
			i.putExtra("title", "运输合同");
			i.putExtra("url", TextUtils.isEmpty(url) ? "" : url);
			i.putExtra("json", jsonObject.toString());
			startActivityForResult(i, 0x445);

			break;

		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.title_right:
			startActivityForResult(new Intent(this, BillAddHistoryActivity.class),CODE_ADD);
			break;

		case R.id.address:
			// Points textView at the company address label so the 0x456 result is written there.
			textView = addedValuEaddress;
			i = new Intent(this, SelectAddVActivity.class);
			startActivityForResult(i, 0x456);
			break;
		case R.id.comment_address:
			// Points textView at the recipient address label for the same region result.
			textView = maddress;
			i = new Intent(this, SelectAddVActivity.class);
			startActivityForResult(i, 0x456);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills only the four recipient fields from a saved address and leaves the company fields
	 * untouched; null is ignored.
	 */
	private void initAddData(CommentAdd model) {
		if (model != null) {
			name.setText(model.getName());
			phone.setText(model.getPhone());
			maddress.setText(model.getAdd());
			detailedAddress.setText(model.getDetailadd());

		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch matches the request code used by one of the startActivityForResult calls in
		// onClick.
		if (requestCode == 0x185) {
			if (resultCode == RESULT_OK) {
				if (null != data && null != data.getSerializableExtra("model")) {
					CommentAdd model = (CommentAdd) data
							.getSerializableExtra("model");
					initAddData(model);
				}
			}

		} else if (0x445 == requestCode) {
			if (resultCode == RESULT_OK && null != data) {
				// Only a true "agree" ticks the box; a false or missing one leaves it as it was.
				boolean isAgree = data.getBooleanExtra("agree", false);
				if (isAgree) {
					checkBox.setChecked(true);
				}
			}
		}else if(CODE_ADD==requestCode){
			if(resultCode==RESULT_OK&&data!=null){
				mBill= (Bill)data.getSerializableExtra("bean");
				setData();
			}
		}

		else if (0x456 == requestCode) {
			if (resultCode == RESULT_OK && null != data) {
				EventProvince p = (EventProvince) data
						.getSerializableExtra("name_pro");
				// For province "P", city "C" and area "A" the label reads "P,C,A"; with an empty
				// area it reads "P,C".
				String ad = p.strProvince + "," + p.strCity
						+ (TextUtils.isEmpty(p.strArea) ? "" : ("," + p.strArea));
				textView.setText(ad);

			}
		}

	}

	/**
	 * Resets to the province level and builds the dialog from the list received in message 4;
	 * later city and area lists reuse this adapter.
	 */
	public void showProvinceDilog() {
		isCity = false;
		provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
		dialog = CityDialogUtils.showCity(this,
				getString(R.string.whole_country), provinceSelectAdpater,
				new CityDialogUtils.DialogListener() {

					@Override
					public void determine(View v) {
						// Confirming is accepted only below the province level and takes
						// "province,city" with no area.
						if (isCity) {
							String ad = province + ","
									+ city ;
							textView.setText(ad);
							dialog.dismiss();
						}
					}

					@Override
					public void cancel(View v) {
						// At city level cancel returns to the province list and hides the
						// determine button; at province level it closes the dialog.
						if (isCity) {
							determine.setVisibility(View.GONE);
							isCity = false;
							mTitle.setText(R.string.whole_country);
							provinceSelectAdpater.setDate(provinces);
						} else
							dialog.dismiss();
					}

					@Override
					public void itemClick(int position) {
						Province mProvince = provinceSelectAdpater
								.getItem(position);
						System.out.println("province" + mProvince.getType());
						// Type 3 finishes the choice with an area, type 2 sets the city and asks
						// Controller for areas (message 7), and anything else sets the province
						// and asks for cities (message 5).
						if (mProvince.getType() == 3) {
							area = mProvince.getName();
							String ad = province + ","
									+ city + ","
									+ area;
							textView.setText(ad);
							dialog.dismiss();
						} else if (mProvince.getType() == 2) {

							city = mProvince.getName();
							mTitle.setText(province + "," + city);
							controller.getArea(mProvince.getId());

						} else {
							province = mProvince.getName();
							mTitle.setText(province);
							controller.getCity(mProvince.getId());
						}
					}
				});
		// These views are looked up after the dialog is built; the callbacks use them only after
		// the user acts.
		mTitle = (TextView) dialog.findViewById(R.id.title);
		determine = dialog.findViewById(R.id.determine);
	}

	/**
	 * Stops at the first failing rule, shows its toast and returns false; company phone is not
	 * required, and a field of only spaces passes because raw length is tested.
	 */
	private boolean check() {
		boolean flag = false;
		if (!checkBox.isChecked()) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请先阅读运输合同，并同意签署");
		} else if (name.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请输入收件人");
		} else if (phone.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请输入收件人手机号码");
		} else if (maddress.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请选择收件人省市区");
		} else if (detailedAddress.getText().length() < 1) {
			ToastUtil
					.showToast(BuildBillByFreightActivity.this, "请填写收件人详细地址");
		} else if (addedValueBillTitle.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请填写公司全称");
		} else if (billNumber.getText().length() < 1) {
			ToastUtil
					.showToast(BuildBillByFreightActivity.this, "请填写纳税人识别号");
		} else if (addedValuEaddress.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请选择公司所在省市区");
		} else if (valueDetailed_address.getText().length() < 1) {
			ToastUtil
					.showToast(BuildBillByFreightActivity.this, "请填写公司详细地址");
		} else if (bankName.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请填写开户行名称");
		} else if (bankNumber.getText().length() < 1) {
			ToastUtil.showToast(BuildBillByFreightActivity.this, "请填写银行账号");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Upserts the recipient as a CommentAdd matched by name and user id, then upserts the company
	 * details as a ValueAddModel linked to that address row's id.
	 */
	private void saveAdd() {
		/**
		 * 缓存地址
		 */
		DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
		CommentAdd add = new CommentAdd(0, name.getText().toString(), phone
				.getText().toString(), maddress.getText().toString(),
				detailedAddress.getText().toString());
		add.setUserid(MyApplication.getUser_2().getUsreId());
		ValueAddModel model = null;
		try {
			CommentAdd addModel = db.selector(CommentAdd.class)
					.where("name", "=", name.getText().toString()).and("userid","=",MyApplication.getUser_2().getUsreId())
					.findFirst();
			// Reusing the found row's id makes saveOrUpdate update it instead of inserting a
			// second row with the same name.
			if (addModel != null) {
				add.setId(addModel.getId());
				model = new ValueAddModel(0, addedValueBillTitle.getText()
						.toString(), billNumber.getText().toString(),
						addedValuEaddress.getText().toString(),
						valueDetailed_address.getText().toString(),
						companyPhone.getText().toString(), bankName.getText()
								.toString(),
						bankNumber.getText().toString(), addModel.getId());
			}

			db.saveOrUpdate(add);

			// For a new contact the row is read back after saving to get its generated id, which
			// the company row links to.
			if (model == null) {
				addModel = db
						.selector(CommentAdd.class)
						.where("name", "=", name.getText().toString()).and("userid","=",MyApplication.getUser_2().getUsreId())
						.findFirst();
				if (addModel != null) {
					model = new ValueAddModel(0, addedValueBillTitle.getText()
							.toString(), billNumber.getText().toString(),
							addedValuEaddress.getText().toString(),
							valueDetailed_address.getText().toString(),
							companyPhone.getText().toString(), bankName
									.getText().toString(), bankNumber.getText()
									.toString(), addModel.getId());
				}

			}
			// The company row is matched by title and user id, so a repeated title updates the
			// existing row.
			ValueAddModel valueAddModel = db
					.selector(ValueAddModel.class)
					.where("compayName", "=",
							addedValueBillTitle.getText().toString()).and("userid","=",MyApplication.getUser_2().getUsreId())
					.findFirst();

			if (valueAddModel != null) {
				model.setId(valueAddModel.getId());
			}
			model.setUserid(MyApplication.getUser_2().getUsreId());
			db.saveOrUpdate(model);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The soft keyboard is hidden before the screen is left.
		Utils.hideSoftInput(name, this);
		super.onBackPressed();
		
	}

}

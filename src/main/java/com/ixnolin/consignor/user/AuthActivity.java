/*
 * Shows the shipper verification form in one of two layouts, personal or company, chosen from the
 * cached user's type. onCreate sets the mode flags, and setData fills the form, sets the status
 * line and locks or unlocks the photo slots. Tapping a slot either opens the capture dialog or
 * opens a zoom view of the stored image. Captured bitmaps come back through onActivityResult and
 * go to the presenter, keyed by the slot last tapped. The presenter calls back into setUserInfo
 * and setSubmitResult; checkData reads the stored audit info, so photo checks depend on
 * setUserInfo having run.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.iview.IAuthView;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.presenter.AuthPresenter;
import com.ixnolin.consignor.utils.CameraUtils;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.RelativeLayoutChildClickable;
import com.ixnolin.consignor.view.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound by xUtils annotations. onCreate calls x.view().inject(this) before any
 * annotated view field is read.
 */
@ContentView(R.layout.activity_auth)
public class AuthActivity extends BaseActivity implements IAuthView {

	@ViewInject(R.id.title_tv)
	private TextView titleTvTxt;

	//企业用户
	@ViewInject(R.id.layout_company)
	private RelativeLayout companyLayout;
	@ViewInject(R.id.edit_company_username)
	private EditText companyUserNameEdit;
	@ViewInject(R.id.edit_company_idCard)
	private EditText companyIdCardEdit;
	@ViewInject(R.id.edit_company_allName)
	private EditText companyAllNameEdit;
	@ViewInject(R.id.txt_company_add)
	private TextView companyAddTxt;
	@ViewInject(R.id.img_company_businessCard)
	private ImageView companyBusinessCardImg;
	@ViewInject(R.id.img_company_person)
	private ImageView companyPersonImg;
	@ViewInject(R.id.img_company_door)
	private ImageView companyDoorImg;
	@ViewInject(R.id.img_company_businessLicence)
	private ImageView companyBusinessLicenceImg;

	//个人用户
	@ViewInject(R.id.layout_person)
	private RelativeLayout personLayout;
	@ViewInject(R.id.edit_person_userName)
	private EditText personUserNameEdit;
	@ViewInject(R.id.edit_person_idCard)
	private EditText personIdCardEdit;
	@ViewInject(R.id.img_person_user)
	private ImageView personUserImg;
	@ViewInject(R.id.img_person_idCard1)
	private ImageView personIdCard1Img;
	@ViewInject(R.id.img_person_idCard2)
	private ImageView personIdCard2Img;
	@ViewInject(R.id.img_person_door_pic)
	private ImageView personDoorImg;

	@ViewInject(R.id.submit)
	private Button submitBtn;
	@ViewInject(R.id.auth_state)
	private TextView authStateTxt;

	@ViewInject(R.id.layout_company_info)
	private RelativeLayoutChildClickable companyInfoLayout;
	@ViewInject(R.id.layout_person_info)
	private RelativeLayoutChildClickable personInfoLayout;

	/**
	 * Intent "action" extra value that marks the screen as opened straight after registration. It
	 * changes both prefill and where setSubmitResult goes.
	 */
	public static final String FIRST_REGIEST="FirstRegiest";

	/**
	 * Request code for the address picker. onActivityResult treats every other request code as a
	 * camera result.
	 */
	private static final int REQUEST_CODE_ADD = 1;

	/**
	 * Local codes for each photo slot, stored in mPicType and turned into upload types by
	 * getRealPicType. They are a separate number space from activity request codes.
	 */
	private final int PIC_COMPANY_BUSINESSCARD = 1;
	private final int PIC_COMPANY_PERSON = 2;
	private final int PIC_COMPANY_DOOR = 3;
	private final int PIC_COMPANY_BUSINESSLICENCE = 4;
	private final int PIC_PERSON_USER = 5;
	private final int PIC_PERSON_IDCARD1 = 6;
	private final int PIC_PERSON_IDCARD2 = 7;
	private final int PIC_PERSON_BUSINESSCARD = 10;
	private final int PIC_PERSON_DOOR = 11;

	/**
	 * True for userType 0. Any type other than 0 or 1 also leaves it false, so the company layout
	 * is shown.
	 */
	private boolean isPerson;
	private boolean isFirstRegister;
	/**
	 * True only when the account is neither approved nor under review (authStep 2). It picks
	 * between capturing a new photo and viewing the stored one.
	 */
	private boolean isClickAble;
	private CameraUtils mCameraUtils;
	/**
	 * Slot chosen on the last photo tap. It is read later, when the camera result arrives, so it
	 * must be set before the capture dialog opens.
	 */
	private int mPicType;
	private AuthPresenter mPresenter;
	/**
	 * Last audit info from the presenter. checkData reads its photo URLs rather than the image
	 * views, and it stays null until setUserInfo runs.
	 */
	private MyConsignorAuditInfo mConsignorAuditInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection fills the @ViewInject fields. Every view access below, starting with the
		// title, needs it first.
		x.view().inject(this);
		titleTvTxt.setText("认证");

		mCameraUtils = new CameraUtils(this);
		mPresenter = new AuthPresenter(this);
		User user = MyApplication.getUser_2();

		if(user.getUserType() == 0){
			isPerson = true;
		}else if(user.getUserType() == 1){
			isPerson = false;
		}
		String action = getIntent().getStringExtra("action");
		// The constant is on the left, so a missing extra (null) simply gives false.
		if (!FIRST_REGIEST.equals(action)) {
			isFirstRegister=false;
		}else{
			isFirstRegister=true;
		}
		// setData reads isPerson and isFirstRegister, so both must be set before this call.
		setData();

	}
	@Override
	public void stopHandler() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_ADD) {
			if (data != null) {
				// The address picker returns the chosen address in the result Intent's action
				// string. An empty or missing value leaves the current text unchanged.
				String add = data.getAction();
				if (!TextUtils.isEmpty(add)) {
					companyAddTxt.setText(add);
				}
			}
		} else {
			// CameraUtils turns the camera or gallery result into a bitmap and calls back with it.
			mCameraUtils.onActivityResult(requestCode, resultCode, data,
					new CameraUtils.CameraInterface() {

						@Override
						public void getBitmap(Bitmap bitmap) {
							// The slot comes from mPicType, set by the tap that opened the dialog.
							// For example, a door-photo tap (3) uploads with type 5.
							mPresenter.uploadPhoto(bitmap,getRealPicType(mPicType));
						}
					});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Event(value = {R.id.back_btn,
			R.id.submit,
			R.id.txt_company_add,
			R.id.layout_company_businessCardPic,
			R.id.layout_company_personPic,
			R.id.layout_company_doorPic,
			R.id.layout_company_businessLicencePic,
			R.id.layout_person_userPic,
			R.id.layout_person_idCardPic1,
			R.id.layout_person_idCardPic2,
			R.id.layout_person_door_pic
			})
	private void onClick(View v) {
		// Each photo case follows the same pattern: when editable, record the slot and open the
		// capture dialog with a title and sample image. Otherwise, show the Uri that setUserInfo
		// stored in that ImageView's tag.
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.submit:// 提交
				if (checkData()) {
					if (isPerson) {
					} else {
					}
				}
				break;
			case R.id.txt_company_add:// 公司地址
				Intent intent = new Intent(this, SelectAddressActivity.class);
				startActivityForResult(intent, REQUEST_CODE_ADD);
				break;
			case R.id.layout_company_businessCardPic:// 企业用户名片
				if (isClickAble) {
					mPicType = PIC_COMPANY_BUSINESSCARD;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.mingpian_photo),R.mipmap.sample_mingpian);
				}else{
					showImgDetailDialog((Uri) companyBusinessCardImg.getTag());
				}
				break;
			case R.id.layout_company_personPic:// 企业用户法人照
				if (isClickAble) {
					mPicType = PIC_COMPANY_PERSON;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.user_photo),R.mipmap.sample_user);
				}else{
					showImgDetailDialog((Uri) companyPersonImg.getTag());
				}
				break;
			case R.id.layout_company_doorPic:// 企业用户门头照
				if (isClickAble) {
					mPicType = PIC_COMPANY_DOOR;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.door_photo),R.mipmap.sample_door);
				}else{
					showImgDetailDialog((Uri) companyDoorImg.getTag());
				}
				break;
			case R.id.layout_company_businessLicencePic:// 企业用户营业执照
				if (isClickAble) {
					mPicType = PIC_COMPANY_BUSINESSLICENCE;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.license_photo),R.mipmap.sample_license);
				}else{
					showImgDetailDialog((Uri) companyBusinessLicenceImg.getTag());
				}
				break;
			case R.id.layout_person_userPic:// 个人用户本人照
				if (isClickAble) {
					mPicType = PIC_PERSON_USER;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.user_photo),R.mipmap.sample_user);
				}else{
					showImgDetailDialog((Uri) personUserImg.getTag());
				}
				break;
			case R.id.layout_person_idCardPic1:// 个人用户身份证照面
				if (isClickAble) {
					mPicType = PIC_PERSON_IDCARD1;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.id_photo),R.mipmap.sample_id);
				}else{
					showImgDetailDialog((Uri) personIdCard1Img.getTag());
				}
				break;
			case R.id.layout_person_idCardPic2:// 个人用户名片照
				if (isClickAble) {
					// This slot records PIC_PERSON_BUSINESSCARD, so getRealPicType uploads it with
					// type 10.
					mPicType = PIC_PERSON_BUSINESSCARD;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.mingpian_photo),R.mipmap.sample_mingpian);
				}else{
					showImgDetailDialog((Uri) personIdCard2Img.getTag());
				}
				break;
			case R.id.layout_person_door_pic:// 个人用户门头照
				if (isClickAble) {
					mPicType = PIC_PERSON_DOOR;
					mCameraUtils.showAuthPhotoDialog(getString(R.string.user_license_photo),R.mipmap.sample_door);
				}else{
					showImgDetailDialog((Uri) personDoorImg.getTag());
				}
				break;
			default:

				break;
		};
	}

	@Override
	public void setUserInfo(MyConsignorAuditInfo bean) {
		// Kept for checkData, which validates photo URLs from this object.
		this.mConsignorAuditInfo = bean;
		if(!isPerson){
			// Only non-empty values are written, so an empty field from the server keeps whatever
			// text is already shown.
			if(!TextUtils.isEmpty(bean.getCompanyName())){
				companyAllNameEdit.setText(bean.getCompanyName());
			}
			if(!TextUtils.isEmpty(bean.getAddress())){
				companyAddTxt.setText(bean.getAddress());
			}
		}
		try{

			if (isPerson) {
				// Each Uri stays null when its URL is empty. Picasso then shows the placeholder,
				// and the zoom dialog receives null.
				Uri userImg = null;
				Uri idCard1Img = null;
				Uri idCard2Img = null;
				Uri doorImg = null;

				if (!TextUtils.isEmpty(bean.getAvartPicUrl())){
					userImg = Uri.parse(bean.getAvartPicUrl());
				}
				if (!TextUtils.isEmpty(bean.getIdCardPicUrl())){
					idCard1Img = Uri.parse(bean.getIdCardPicUrl());
				}
				if (!TextUtils.isEmpty(bean.getCallingCardPicUrl())){
					idCard2Img = Uri.parse(bean.getCallingCardPicUrl());
				}
				if (!TextUtils.isEmpty(bean.getBussinessOfficePicUrl())){
					doorImg = Uri.parse(bean.getBussinessOfficePicUrl());
				}
				// Tags hold the Uris so that the read-only tap path in onClick can open the same
				// image.
				personUserImg.setTag(userImg);
				personIdCard1Img.setTag(idCard1Img);
				personIdCard2Img.setTag(idCard2Img);
				personDoorImg.setTag(doorImg);


				Picasso.with(this).load(userImg).placeholder(R.mipmap.my_id).error(R.mipmap.my_id).into(personUserImg);
				Picasso.with(this).load(idCard1Img).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(personIdCard1Img);
				Picasso.with(this).load(idCard2Img).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(personIdCard2Img);
				Picasso.with(this).load(doorImg).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(personDoorImg);
			}else{
				// The company URLs are parsed without emptiness checks. Any exception thrown in
				// this block is caught below, which stops the remaining image loads.
				Uri businessCardImg = Uri.parse(bean.getIdCardPicUrl());
				Uri userImg = Uri.parse(bean.getAvartPicUrl());
				Uri officeImg = Uri.parse(bean.getOfficePicUrl());
				Uri businessLicenseImg = Uri.parse(bean.getBusinessLicensePicUrl());

				companyBusinessCardImg.setTag(businessCardImg);
				companyPersonImg.setTag(userImg);
				companyDoorImg.setTag(officeImg);
				companyBusinessLicenceImg.setTag(businessLicenseImg);

				Picasso.with(this).load(businessCardImg).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(companyBusinessCardImg);
				Picasso.with(this).load(userImg).placeholder(R.mipmap.my_id).error(R.mipmap.my_id).into(companyPersonImg);
				Picasso.with(this).load(officeImg).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(companyDoorImg);
				Picasso.with(this).load(businessLicenseImg).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(companyBusinessLicenceImg);
			}

		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setUserPic(UploadPhotoBean bean) {
	}

	@Override
	public void setSubmitResult(User bean) {
		// The returned user replaces the cached one, so later getUser_2 calls see the new status.
		MyApplication.setUser(bean);
		ToastUtil.showToast(this, R.string.submint_success);
		// After a first registration the home page is opened before this screen closes. Otherwise
		// the screen just closes and returns to the caller.
		if (isFirstRegister) {
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}
	private void showImgDetailDialog(Uri url){
		// Builds a full-screen, bottom-anchored dialog with a zoomable PhotoView. The same
		// placeholder and error image are used as for the form slots.
		Dialog dialog = new Dialog(AuthActivity.this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_image_detail);

		PhotoView mPhotoView = (PhotoView) dialog.findViewById(R.id.img_zoom);
		Picasso.with(this).load(url).placeholder(R.mipmap.my_driving_license).error(R.mipmap.my_driving_license).into(mPhotoView);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnim2);
		// The layout params are changed to MATCH_PARENT and applied back, so the dialog fills the
		// screen.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Maps a local slot code to the type sent with the upload. For example,
	 * PIC_COMPANY_BUSINESSLICENCE (4) gives 2 and PIC_PERSON_USER (5) gives 4. An unknown code
	 * falls through to 0.
	 */
	private int getRealPicType(int picType){
		int type = 0;
		switch (picType) {
			case PIC_COMPANY_BUSINESSCARD:

				type = 1;
				break;
			case PIC_COMPANY_PERSON:
				type = 4;
				break;
			case PIC_COMPANY_DOOR:
				type = 5;
				break;
			case PIC_COMPANY_BUSINESSLICENCE:
				type = 2;
				break;
			case PIC_PERSON_USER:
				type = 4;
				break;
			case PIC_PERSON_IDCARD1:
				type = 1;
				break;
			case PIC_PERSON_IDCARD2:
				type = 5;
				break;
			case PIC_PERSON_BUSINESSCARD:
				type = 10;
				break;
			case PIC_PERSON_DOOR:
				type =11;
		}
		return type;
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast per attempt. For
	 * example, a valid name with a bad ID number reports only the ID error.
	 */
	private boolean checkData() {
		if (isPerson) {
			// Only the personal name is trimmed. The company name and both ID numbers go to
			// CheckDate exactly as typed.
			if (!CheckDate.isRealName(personUserNameEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(this, R.string.please_input_ok_realname);
				return false;
			}
			if (!CheckDate.isCredentialsNum(personIdCardEdit.getText()
					.toString())) {
				ToastUtil.showToast(this,
						R.string.please_input_correct_id_card);
				return false;
			}
			// Without audit info no photo URL can be checked, so the first photo message is shown.
			if (mConsignorAuditInfo == null) {
				ToastUtil.showToast(this, "本人正面照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getAvartPicUrl())) {
				ToastUtil.showToast(this, "本人正面照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getIdCardPicUrl())) {
				ToastUtil.showToast(this, "身份证正面照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getCallingCardPicUrl())) {
				ToastUtil.showToast(this, "名片不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getBussinessOfficePicUrl())) {
				ToastUtil.showToast(this, "门牌照或营业执照不能为空");
				return false;
			}
		} else {
			if (!CheckDate.isRealName(companyUserNameEdit.getText().toString())) {
				ToastUtil.showToast(this, R.string.please_input_ok_realname);
				return false;
			}
			if (!CheckDate.isCredentialsNum(companyIdCardEdit.getText()
					.toString())) {
				ToastUtil.showToast(this,
						R.string.please_input_correct_id_card);
				return false;
			}
			// Company name and address only need to be non-empty. The address text is filled by
			// the picker or by setUserInfo.
			if (TextUtils.isEmpty(companyAllNameEdit.getText().toString())) {
				ToastUtil.showToast(this, "请输入公司全称");
				return false;
			}
			if (TextUtils.isEmpty(companyAddTxt.getText().toString())) {
				ToastUtil.showToast(this, "请输入公司地址");
				return false;
			}
			if (mConsignorAuditInfo == null) {
				ToastUtil.showToast(this, "名片照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getIdCardPicUrl())) {
				ToastUtil.showToast(this, "名片照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getAvartPicUrl())) {
				ToastUtil.showToast(this, "本人正面照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getOfficePicUrl())) {
				ToastUtil.showToast(this, "门头照不能为空");
				return false;
			}
			if (!isValidPhotoUrl(mConsignorAuditInfo.getBusinessLicensePicUrl())) {
				ToastUtil.showToast(this, "营业执照不能为空");
				return false;
			}
		}

		return true;
	}
	/**
	 * Accepts a non-empty URL whose text ends in "jpg" or "webp", case-sensitively. For example,
	 * "a/b.jpg" passes, while "a/b.png" and "a/b.JPG" fail.
	 */
	private boolean isValidPhotoUrl(String url){
		boolean flag = false;
		if (!TextUtils.isEmpty(url)){
			if (url.endsWith("jpg")){
				flag = true;
			}else if(url.endsWith("webp")){
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Reads the cached user again, so it reflects the same state as onCreate.
	 */
	private void setData() {
		User user = MyApplication.getUser_2();

		if (isPerson) {
			personLayout.setVisibility(View.VISIBLE);
			companyLayout.setVisibility(View.GONE);
		} else {
			personLayout.setVisibility(View.GONE);
			companyLayout.setVisibility(View.VISIBLE);
		}
		// On later visits the name and ID fields are prefilled from the cache, and the presenter
		// is asked for the stored audit info. After a first registration the form starts empty.
		if (!isFirstRegister) {
			if (isPerson) {
				personUserNameEdit.setText(user.getRealName());
				personIdCardEdit.setText(user.getIdCard());
			} else {
				companyUserNameEdit.setText(user.getRealName());
				companyIdCardEdit.setText(user.getIdCard());
			}
			mPresenter.getConsignorInfo();
		}
		// Approval wins over authStep. An approved user is always read-only, whatever the step
		// value.
		if (user.isAuth()) {
			// Focusing the status line takes focus off the edit fields in the read-only states.
			authStateTxt.setFocusable(true);
			authStateTxt.setFocusableInTouchMode(true);
			authStateTxt.requestFocus();
			authStateTxt.setText(Html.fromHtml("<font color=#CF8936>认证状态:</font><font color=#6FC939> 认证通过</font>"));
			submitBtn.setVisibility(View.GONE);
			// Child taps are switched off on both info layouts, and isClickAble turns the photo
			// taps into view-only.
			companyInfoLayout.setChildClickable(false);
			personInfoLayout.setChildClickable(false);
			isClickAble = false;
		} else if(user.getAuthStep() == 2){
			// 认证审核中， 不能修改任何信息
			authStateTxt.setFocusable(true);
			authStateTxt.setFocusableInTouchMode(true);
			authStateTxt.requestFocus();
			authStateTxt.setText(Html.fromHtml("<font color=#CF8936>认证状态: 审核中</font>"));
			submitBtn.setVisibility(View.GONE);

			companyInfoLayout.setChildClickable(false);
			personInfoLayout.setChildClickable(false);
			isClickAble = false;
		}else{
			// Any other state leaves the form editable. Step 0 shows "not verified", and every
			// other step shows the rejection message.
			companyInfoLayout.setChildClickable(true);
			personInfoLayout.setChildClickable(true);
			isClickAble = true;
			if (user.getAuthStep() == 0){
				authStateTxt.setText(Html.fromHtml("<font color=#CF8936>认证状态:</font><font color=#FF4F01> 未认证</font>"));
			}else {
				authStateTxt.setText(Html.fromHtml("<font color=#CF8936>认证状态:</font><font color=#FF4F01> 审核不通过，请提交本人真实信息</font>"));
			}
		}
	}

}

/*
 * Drives the verification screen for a consignor, switching between a person layout and a company
 * layout based on the stored user's type. onCreate picks the role and whether this is a first
 * registration. setData then relabels the four photo slots and, for returning users, asks
 * AuthPresenter for the existing audit data that setUserInfo loads into the form. Tapping a slot
 * opens the camera through the base class; returnImg rotates and shows the photo, runs ID card OCR
 * for a person's front side, and uploads it, after which setUserPic records the server path in the
 * shared audit bean. Submission is gated by checkData, and setSubmitResult stores the returned
 * user and leaves the screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.iview.IAuthView;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.presenter.AuthPresenter;
import com.ixnolin.consignor.utils.CheckDate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Layout is declared for xUtils, but field injection only happens in onCreate through
 * x.view().inject, so none of the annotated views below may be touched before that call.
 */
@ContentView(R.layout.acitivity_authv)
public class AuthVActivity extends BaseORCActivity implements IAuthView {
    @ViewInject(R.id.title_tv)
    private TextView titleTvTxt;
    @ViewInject(R.id.edit_name)
    EditText editName;
    @ViewInject(R.id.edit_2)
    EditText editNo;
    @ViewInject(R.id.tv_id_front)
    TextView tvIdFront;
    @ViewInject(R.id.tv_id_back)
    TextView tvIdBack;
    /**
     * Slot 1 image: ID card front for a person, business card for a company.
     */
    @ViewInject(R.id.iv_id_front)
    ImageView ivId;
    /**
     * Slot 2 image: the person's own avatar, or for a company the office-premises picture; in both
     * roles its path is kept in the bean's avatar URL.
     */
    @ViewInject(R.id.iv_id_back)
    ImageView ivBack;
    /**
     * Slot 4 image: licence or door-plate photo in both roles, kept in a different bean field for
     * each role.
     */
    @ViewInject(R.id.iv_business)
    ImageView ivBusiness;
    @ViewInject(R.id.ll_secon_pic)
    LinearLayout llSeconPic;
    @ViewInject(R.id.ll_secon_lable)
    LinearLayout llLable;
    @ViewInject(R.id.tv_user_type)
    TextView tvUserType;
    /**
     * Slot 3 image: business card for a person, storefront photo for a company.
     */
    @ViewInject(R.id.iv_shop)
    ImageView ivShop;
    @ViewInject(R.id.tv_modify_id_front)
    TextView tvModify1;
    @ViewInject(R.id.id_front_m)
    FrameLayout frameLayoutModify1;
    @ViewInject(R.id.tv_modify_id_back)
    TextView tvModify2;
    @ViewInject(R.id.id_back_m)
    FrameLayout frameLayoutModify2;
    @ViewInject(R.id.id_shop_m)
    FrameLayout frameLayout3;
    @ViewInject(R.id.tv_pic_three)
    TextView tv3;
    @ViewInject(R.id.id_business_m)
    FrameLayout frameLayout4;
    @ViewInject(R.id.tv_pic_four)
    TextView tv4;
    @ViewInject(R.id.tv_business)
    TextView tvFour;
    @ViewInject(R.id.ll_3)
    LinearLayout linearLayout3;
    @ViewInject(R.id.ll_4)
    LinearLayout linearLayout4;
    @ViewInject(R.id.tv_shop_pc)
    TextView tvThree;
    @ViewInject(R.id.tv_secon)
    TextView tvSecon;
    @ViewInject(R.id.tv_first)
    TextView tvFirst;
    @ViewInject(R.id.tv_m_pic_three)
    TextView tv3M;
    @ViewInject(R.id.tv_m_pic_four)
    TextView tv4M;
    @ViewInject(R.id.rl_idcard)
    RelativeLayout rlID;
    @ViewInject(R.id.rl_idcard_back)
    RelativeLayout rlIDBack;
    @ViewInject(R.id.edit_4)
    TextView tvAdd;
    @ViewInject(R.id.rl_business)
    RelativeLayout rlBusiness;
    @ViewInject(R.id.edit_3)
    EditText editCompanyName;
    @ViewInject(R.id.rl_shop_pic)
    RelativeLayout rlShop;
    @ViewInject(R.id.rl_state)
    RelativeLayout rlState;
    @ViewInject(R.id.tv_check_state)
    TextView tvCheckState;
    @ViewInject(R.id.tv)
    TextView tvTips;
    @ViewInject(R.id.auth_state)
    TextView tvAuthState;
    @ViewInject(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Value of the "action" intent extra that marks the screen as opened straight after
     * registration.
     */
    public static final String FIRST_REGIEST = "FirstRegiest";
    private AuthPresenter mPresenter;
    /**
     * Shared audit record. It is created empty on first registration or replaced by setUserInfo,
     * updated by setUserPic after each upload, and read by checkData and both submit calls; it is
     * null until one of these happens.
     */
    private MyConsignorAuditInfo mConsignorAuditInfo;
    /**
     * True only when the launching intent's action extra equals FIRST_REGIEST; decides whether a
     * successful submit opens the home page.
     */
    private boolean isFirstRegister;

    /**
     * Request code for the address picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD = 0x11;//选择地址
    /**
     * Set true for user type 0 and false for type 1; any other type leaves the default false, so
     * it gets the company layout.
     */
    private boolean isPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        titleTvTxt.setText("认证");
        // The presenter must exist before setData runs, because setData calls getConsignorInfo on
        // it for returning users.
        mPresenter = new AuthPresenter(this);
        User user = MyApplication.getUser_2();
        if (user.getUserType() == 0) {
            isPerson = true;
        } else if (user.getUserType() == 1) {
            isPerson = false;
        }
        String action = getIntent().getStringExtra("action");
        // A missing extra gives null, which FIRST_REGIEST.equals treats as unequal, so the flag
        // ends up false.
        if (!FIRST_REGIEST.equals(action)) {
            this.isFirstRegister = false;
        } else {
            this.isFirstRegister = true;
        }
        setData();
    }

    /**
     * Loads a fetched audit record into the form and makes it the shared bean. Company name and
     * address are only filled for a company, and only when non-empty.
     */
    @Override
    public void setUserInfo(MyConsignorAuditInfo bean) {
        mConsignorAuditInfo = bean;
        if (!isPerson) {
            if (!TextUtils.isEmpty(bean.getCompanyName())) {
                editCompanyName.setText(bean.getCompanyName());
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                tvAdd.setText(bean.getAddress());
            }
        }
        try {
            // Person: each URL is built only when its relative path is non-empty, so a missing
            // photo leaves that slot without a downloaded image.
            if (isPerson) {
                Uri userImg = null;
                Uri idCard1Img = null;
                Uri idCard2Img = null;
                Uri uri = null;
                if (!TextUtils.isEmpty(bean.getAvartPicUrl())) {
                    userImg = Uri.parse(bean.getPicBasePath() + bean.getAvartPicUrl());
                }
                if (!TextUtils.isEmpty(bean.getIdCardPicUrl())) {
                    idCard1Img = Uri.parse(bean.getPicBasePath() + bean.getIdCardPicUrl());
                }
                if (!TextUtils.isEmpty(bean.getCallingCardPicUrl())) {
                    idCard2Img = Uri.parse(bean.getPicBasePath() + bean.getCallingCardPicUrl());
                }
                if (!TextUtils.isEmpty(bean.getBussinessOfficePicUrl())) {
                    uri = Uri.parse(bean.getPicBasePath() + bean.getBussinessOfficePicUrl());
                }
                // Each view keeps its URI as a tag alongside the image Picasso loads into it.
                ivBack.setTag(userImg);
                ivId.setTag(idCard1Img);
                ivShop.setTag(idCard2Img);
                ivBusiness.setTag(uri);
                Picasso.with(this).load(userImg).into(ivBack);
                Picasso.with(this).load(idCard1Img).into(ivId);
                Picasso.with(this).load(idCard2Img).into(ivShop);
                Picasso.with(this).load(uri).into(ivBusiness);
            } else {
                // Company: URLs are concatenated without empty checks. Any exception from parsing
                // or loading is caught below and only logged, so the status section after it still
                // runs.
                Uri businessCardImg = Uri.parse(bean.getPicBasePath() + bean.getCallingCardPicUrl());
                Uri userImg = Uri.parse(bean.getPicBasePath() + bean.getAvartPicUrl());
                Uri officeImg = Uri.parse(bean.getPicBasePath() + bean.getOfficePicUrl());
                Uri businessLicenseImg = Uri.parse(bean.getPicBasePath() + bean.getBusinessLicensePicUrl());
                ivId.setTag(businessCardImg);
                ivBack.setTag(userImg);
                ivShop.setTag(officeImg);
                ivBusiness.setTag(businessLicenseImg);
                Picasso.with(this).load(businessCardImg).into(ivId);
                Picasso.with(this).load(userImg).into(ivBack);
                Picasso.with(this).load(officeImg).into(ivShop);
                Picasso.with(this).load(businessLicenseImg).into(ivBusiness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status handling applies only while the stored user is not yet verified; verified users
        // were already locked in setData.
        if (!MyApplication.getUser_2().isAuth()) {
            // Step 2 shows the in-review label, locks every input and photo slot, and hides the
            // submit bar.
            if (mConsignorAuditInfo.getAuthStep() == 2) {
                rlState.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvCheckState.setText("认证中");
                tvCheckState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.certification_icon, 0, 0, 0);
                editNo.setEnabled(false);
                editName.setEnabled(false);
                editCompanyName.setEnabled(false);
                llBottom.setVisibility(View.GONE);
                tvAdd.setClickable(false);
                linearLayout4.setClickable(false);
                rlID.setClickable(false);
                rlIDBack.setClickable(false);
                rlShop.setClickable(false);
                rlBusiness.setClickable(false);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                tvAdd.setClickable(true);
                linearLayout4.setClickable(true);
                // Step 0 with no error message is a fresh application, so the inputs are just
                // enabled. Any other step, or any error message, shows the message in colour and
                // reveals the four "modify" overlays so the photos can be replaced.
                if (mConsignorAuditInfo.getAuthStep() == 0 && TextUtils.isEmpty(mConsignorAuditInfo.getAuthErrorMsg())) {
                    editNo.setEnabled(true);
                    editName.setEnabled(true);
                    editCompanyName.setEnabled(true);
                } else {
                    tvAuthState.setVisibility(View.VISIBLE);
                    tvAuthState.setText(Html.fromHtml("<font color=#CF8936>认证状态:</font><font color=#FF4F01>" + mConsignorAuditInfo.getAuthErrorMsg() + "</font>"));
                    editNo.setEnabled(true);
                    editName.setEnabled(true);
                    editCompanyName.setEnabled(true);
                    frameLayoutModify1.setVisibility(View.VISIBLE);
                    frameLayoutModify2.setVisibility(View.VISIBLE);
                    frameLayout3.setVisibility(View.VISIBLE);
                    frameLayout4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Records an uploaded photo's server path in the shared bean. The string type uses the same
     * slot numbers 1 to 4 as the views, and the bean field is chosen per role to match
     * setUserInfo's layout. Results are dropped while the bean is null, and unknown types are
     * ignored.
     */
    @Override
    public void setUserPic(UploadPhotoBean bean) {
        if (mConsignorAuditInfo != null) {
            switch (bean.getPicType()) {
                case "1":
                    if (isPerson) {
                        mConsignorAuditInfo.setIdCardPicUrl(bean.getPicPath());//身份证
                    } else {
                        mConsignorAuditInfo.setCallingCardPicUrl(bean.getPicPath());//名片
                    }
                    break;
                case "2":
                    mConsignorAuditInfo.setAvartPicUrl(bean.getPicPath());
                    break;
                case "3":
                    //保存公司门口照
                    if (isPerson) {
                        mConsignorAuditInfo.setCallingCardPicUrl(bean.getPicPath());//名片
                    } else {
                        mConsignorAuditInfo.setOfficePicUrl(bean.getPicPath());//门口照
                    }
                    break;
                case "4":
                    //保存营业执照
                    if (isPerson) {
                        mConsignorAuditInfo.setBussinessOfficePicUrl(bean.getPicPath());//营业执照
                    } else {
                        mConsignorAuditInfo.setBusinessLicensePicUrl(bean.getPicPath());//营业执照
                    }
                    break;
            }
        }
    }

    /**
     * Saves the returned user globally and shows a success toast. A first registration then opens
     * the home page before finishing; otherwise the screen just closes.
     */
    @Override
    public void setSubmitResult(User bean) {
        MyApplication.setUser(bean);
        ToastUtil.showToast(this, R.string.submint_success);
        if (isFirstRegister) {
            Intent intent = new Intent(this, HomePageActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void stopHandler() {

    }

    /**
     * Applies role-specific labels and visibility. A person hides the ll_3 and ll_4 rows (ll_4
     * being the address row that onClick opens) and relabels slots 2 to 4. A company shows those
     * rows and the second picture row, and relabels slots 1 and 2 as business card and office.
     */
    private void setData() {
        User user = MyApplication.getUser_2();
        if (isPerson) {
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
            tvThree.setText("名片");
            tvFour.setText("门牌照或营业执照");
            tv3.setText("上传名片图片");
            tv3M.setText("修改名片图片");
            tv4.setText("上传营业执照或门牌照");
            tv4M.setText("修改营业执照或门牌照");
            tvIdBack.setText("上传本人头像");
            tvModify2.setText("修改本人头像");
            tvUserType.setText("专线运输");
        } else {
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.VISIBLE);
            llSeconPic.setVisibility(View.VISIBLE);
            llLable.setVisibility(View.VISIBLE);
            tvFirst.setText("名片");
            tvSecon.setText("办公场所");
            tvIdFront.setText("上传名片图片");
            tvIdBack.setText("上传办公场所图片");
            tvModify1.setText("修改名片图片");
            tvModify2.setText("修改办公场所图片");
            tvUserType.setText("物流公司");
        }
        // Returning users get name and ID number prefilled from the stored user, the same in both
        // branches, plus a request for their audit record. A first registration starts from an
        // empty bean so that uploads have somewhere to be recorded.
        if (!isFirstRegister) {
            if (isPerson) {
                editName.setText(user.getRealName());
                editNo.setText(user.getIdCard());
            } else {
                editName.setText(user.getRealName());
                editNo.setText(user.getIdCard());
            }
            mPresenter.getConsignorInfo();
        } else {
            mConsignorAuditInfo = new MyConsignorAuditInfo();
        }
        // Verified account: locks every input and photo slot, hides submit, and removes the
        // address row's drawable.
        if (user.isAuth()) {
            rlState.setVisibility(View.VISIBLE);
            tvCheckState.setText("认证已通过");
            tvTips.setVisibility(View.GONE);
            tvCheckState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pass_icon, 0, 0, 0);
            editNo.setEnabled(false);
            editName.setEnabled(false);
            editCompanyName.setEnabled(false);
            llBottom.setVisibility(View.GONE);
            tvAdd.setClickable(false);
            linearLayout4.setClickable(false);
            rlID.setClickable(false);
            rlIDBack.setClickable(false);
            rlShop.setClickable(false);
            rlBusiness.setClickable(false);
            tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Routes clicks bound by xUtils. The third onCamera argument is the slot number 1 to 4 that
     * showImageToView and setUserPic switch on; the second picks the recognition mode per role and
     * slot.
     */
    @Event({R.id.btn_commit, R.id.rl_idcard, R.id.rl_idcard_back, R.id.rl_shop_pic, R.id.rl_business,
            R.id.ll_4, R.id.edit_4, R.id.back_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_commit:
                // Submit proceeds only when checkData passes, and checkData shows its own toast
                // otherwise. A person submits directly, while a company first confirms in a
                // dialog.
                if (checkData()) {
                    if (isPerson) {
                        mPresenter.commitConsignor(editName.getText().toString(), editNo.getText().toString(),
                                mConsignorAuditInfo.getIdCardPicUrl(), mConsignorAuditInfo.getAvartPicUrl(), mConsignorAuditInfo.getCallingCardPicUrl(),
                                mConsignorAuditInfo.getBussinessOfficePicUrl());
                    } else {
                        showDialog();
                    }
                }
                break;
            case R.id.rl_idcard:
                if (isPerson) {
                    onCamera("first_file", "IDCardFront", 1);
                } else {
                    onCamera("first_file", "bankCard", 1);
                }
                break;
            case R.id.rl_idcard_back:
                if (isPerson) {
                    onCamera("first_file", "general", 2);
                } else {
                    onCamera("first_file", "bankCard", 2);
                }
                break;
            case R.id.rl_shop_pic:
                if (isPerson) {
                    onCamera("first_file", "bankCard", 3);
                } else {
                    onCamera("first_file", "general", 3);
                }
                break;
            case R.id.rl_business:
                onCamera("first_file", "general", 4);
                break;
            // Both the address row and the address text open the picker.
            case R.id.ll_4:
            case R.id.edit_4:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD);
                break;
        }
    }

    /**
     * The picker returns the chosen address as the result Intent's action string. resultCode is
     * not checked, so any returned Intent with a non-empty action sets the address, and a return
     * with no data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && data != null) {
            String add = data.getAction();
            if (!TextUtils.isEmpty(add)) {
                tvAdd.setText(add);
            }
        }
    }

    /**
     * Handles a captured photo for a slot. For a person's slot 1 it also starts front-side ID card
     * OCR, whose callback fills ID number and name and dismisses the progress HUD on either
     * outcome. The OCR runs independently of the display and upload below.
     */
    @Override
    void returnImg(int typeCode, String filePath) {
        if (typeCode == 1 && isPerson) {
            recIDCard("front", filePath, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult idCardResult) {
                    MyProgress.dismisProgressHUD();
                    if (idCardResult != null && idCardResult.getIdNumber() != null) {
                        editNo.setText(idCardResult.getIdNumber().getWords());
                        editName.setText(idCardResult.getName().getWords());
                    }
                }

                @Override
                public void onError(OCRError ocrError) {
                    MyProgress.dismisProgressHUD();
                }
            });
        }
        // The bitmap is rotated by the picture's recorded orientation before display and upload. A
        // null decode skips both, so nothing is uploaded for that photo.
        Bitmap bitmap = getBitmap(filePath);
        if (bitmap != null) {
            int angle = readPictureDegree(filePath);
            bitmap = RotateBitmap(angle, bitmap);
            try {
                showImageToView(bitmap, typeCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the local bitmap in its slot and uploads it under the same slot number. Starting a
     * Picasso request into the view first makes Picasso cancel any earlier request bound to that
     * view, so a server image still loading from setUserInfo cannot overwrite the new photo. A
     * number outside 1 to 4 skips the display but is still uploaded.
     */
    private void showImageToView(Bitmap photo, int name) throws IOException {
        switch (name) {
            case 1:
                Picasso.with(this).load("http:").into(ivId);
                ivId.setImageBitmap(photo);
                break;
            case 2:
                Picasso.with(this).load("http:").into(ivBack);
                ivBack.setImageBitmap(photo);
                break;
            case 3:
                Picasso.with(this).load("http:").into(ivShop);
                ivShop.setImageBitmap(photo);
                break;
            case 4:
                Picasso.with(this).load("http:").into(ivBusiness);
                ivBusiness.setImageBitmap(photo);
                break;
        }
        mPresenter.uploadPhoto(photo, name);
    }

    /**
     * Maps a slot number to a numeric type per role; for example, slot 3 gives 10 for a person and
     * 5 for a company, and any unknown slot gives 0.
     */
    private int getRealPicType(int picType) {
        int type = 0;
        switch (picType) {
            case 1:
                if (isPerson) {
                    type = 1;//1 身份证正面（如是公司就是“名片”）
                } else {
                    type = 10;
                }
                break;
            case 2:
                type = 4;//本人头像照
                break;
            case 3:
                if (isPerson) {
                    type = 10;//约定名片照   //10、名片
                } else {
                    type = 5;  //门头照
                }
                break;
            case 4:
                if (isPerson) {
                    type = 11;//营业执照/门牌照   //营业执照或门牌照
                } else {
                    type = 2; //营业执照照或门牌照
                }
                break;
        }
        return type;
    }

    /**
     * Validates in display order and stops at the first failure with a toast. Text fields go
     * through CheckDate, and only the person's name is trimmed first. Photos are checked by their
     * recorded server paths, not by what the views show, so a photo whose upload has not returned
     * yet counts as missing.
     */
    private boolean checkData() {
        if (isPerson) {
            if (!CheckDate.isRealName(editName.getText().toString().trim())) {
                ToastUtil.showToast(this, R.string.please_input_ok_realname);
                return false;
            }
            if (!CheckDate.isCredentialsNum(editNo.getText().toString())) {
                ToastUtil.showToast(this, R.string.please_input_correct_id_card);
                return false;
            }
            // A null bean means no audit record exists yet; it is reported as a missing photo.
            if (mConsignorAuditInfo == null) {
                ToastUtil.showToast(this, "身份证正面照不能为空");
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
            if (!CheckDate.isRealName(editName.getText().toString())) {
                ToastUtil.showToast(this, R.string.please_input_ok_realname);
                return false;
            }
            if (!CheckDate.isCredentialsNum(editNo.getText().toString())) {
                ToastUtil.showToast(this, R.string.please_input_correct_id_card);
                return false;
            }
            if (TextUtils.isEmpty(editCompanyName.getText().toString())) {
                ToastUtil.showToast(this, "请输入公司全称");
                return false;
            }
            if (TextUtils.isEmpty(tvAdd.getText().toString())) {
                ToastUtil.showToast(this, "请输入公司地址");
                return false;
            }
            if (mConsignorAuditInfo == null) {
                ToastUtil.showToast(this, "名片照不能为空");
                return false;
            }
            if (!isValidPhotoUrl(mConsignorAuditInfo.getCallingCardPicUrl())) {
                ToastUtil.showToast(this, "名片照不能为空");
                return false;
            }
            // The company's slot 2 office photo is kept in the avatar field, so this message
            // refers to the work premises.
            if (!isValidPhotoUrl(mConsignorAuditInfo.getAvartPicUrl())) {
                ToastUtil.showToast(this, "工作场地");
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
     * A path is accepted only if it is non-empty and ends in "jpg" or "webp", case-sensitive and
     * with no dot required: "a/b.jpg" and "x.webp" pass, while "a.JPG" and "a.png" fail.
     */
    private boolean isValidPhotoUrl(String url) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("jpg")) {
                isValid = true;
            } else if (url.endsWith("webp")) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Bottom-anchored dialog that repeats the entered details for confirmation. Its confirm button
     * sends the company submission with the four photo paths and closes; the back button only
     * closes.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_check_info);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim2);
        getWindowManager();
        // Width is set to MATCH_PARENT on the window attributes so the sheet spans the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.commitCompany(editName.getText().toString(), editNo.getText().toString(),
                        editCompanyName.getText().toString(), tvAdd.getText().toString(),
                        mConsignorAuditInfo.getBusinessLicensePicUrl(), mConsignorAuditInfo.getAvartPicUrl(),
                        mConsignorAuditInfo.getOfficePicUrl(), mConsignorAuditInfo.getCallingCardPicUrl());
                dialog.dismiss();
            }
        });
        // These views are filled in order with contact name, ID number, company name and address,
        // read live from the form.
        TextView tvIdNo = (TextView) dialog.findViewById(R.id.tv_id_no);
        tvIdNo.setText(editName.getText());
        TextView tvPlatNum = (TextView) dialog.findViewById(R.id.tv_plate_no);
        tvPlatNum.setText(editNo.getText());
        TextView tvOwner = (TextView) dialog.findViewById(R.id.tv_owner);
        tvOwner.setText(editCompanyName.getText());
        TextView tvCarType = (TextView) dialog.findViewById(R.id.tv_type);
        tvCarType.setText(tvAdd.getText());
        dialog.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}

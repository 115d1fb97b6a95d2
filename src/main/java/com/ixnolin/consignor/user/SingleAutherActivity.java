/*
 * Drives real-name verification for a shipper account in two modes held in userType: 0 is an
 * individual shipper and 1 is a logistics company. onCreate asks the Controller for existing audit
 * info, and every Controller reply comes back through the handler, dispatched by msg.what. Tapping
 * an image slot starts the camera with a picture type code from 1 to 7. returnImg rotates and
 * uploads the shot, and handler case 75 stores the returned server path in the field for that
 * code. On submit, check() must pass before the stored paths and text fields go to the commit call
 * for the current mode.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：实名认证
 */
@ContentView(R.layout.activity_single_auther)
public class SingleAutherActivity extends BaseORCActivity {
    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    private Controller mController;
    /**
     * Server path of the type 1 picture. It is filled by upload replies or by initData, and
     * check() tests it for emptiness in mode 0.
     */
    String idCarPath;
    String idCarbackPath;
    /**
     * Holds the type 3 picture, which initView labels as a business card in both modes. Mode 0 and
     * mode 1 share this one field and commit it.
     */
    String callCarPath;
    String bussinessOfficePic;
    String officePic;
    String avartarPic;
    String businessLicensePic;
    /**
     * Audit info from the message 40 reply. It stays null until that reply arrives, and initData
     * does nothing while it is null.
     */
    MyConsignorAuditInfo bean;
    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity. Every
     * message dismisses the progress HUD before the switch, which also closes the HUD that
     * showImageToView opened.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 40://请求四证
                    bean = (MyConsignorAuditInfo) msg.obj;
                    initData();
                    break;
                // Cases 43 and 44 do the same thing: they replace the application's user with the
                // returned one and close the screen.
                case 43:
                    ToastUtil.showToast(SingleAutherActivity.this, "数据提交成功");
                    User user1 = (User) msg.obj;
                    MyApplication.setUser(user1);
                    finish();
                    break;
                case 44:
                    ToastUtil.showToast(SingleAutherActivity.this, "数据提交成功");
                    User user = (User) msg.obj;
                    MyApplication.setUser(user);
                    finish();
                    break;
                // Routes an upload reply by its picture type code. These are the same codes that
                // onClick passes to onCamera and that showImageToView sends with the file. Each
                // code stores its own path field and shows the image in the slot that requested
                // it.
                case 75:
                    UploadPhotoBean resultBean = (UploadPhotoBean) msg.obj;
                    if ("1".equals(resultBean.getPicType())) {
                        idCarPath = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv1);
                    } else if ("2".equals(resultBean.getPicType())) {
                        idCarbackPath = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv2);
                    } else if ("3".equals(resultBean.getPicType())) {
                        callCarPath = resultBean.getPicPath();
                        // Code 3 is requested from iv3 in mode 0 but from iv1 in mode 1, so the
                        // target view has to follow userType.
                        if (userType == 0) {
                            Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv3);
                        } else {
                            Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv1);
                        }
                    } else if ("6".equals(resultBean.getPicType())) {
                        bussinessOfficePic = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv4);
                    } else if ("4".equals(resultBean.getPicType())) {
                        officePic = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv2);
                    } else if ("5".equals(resultBean.getPicType())) {
                        avartarPic = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv3);
                    } else if ("7".equals(resultBean.getPicType())) {
                        businessLicensePic = resultBean.getPicPath();
                        Picasso.with(SingleAutherActivity.this).load(resultBean.getPicUrl()).into(iv4);
                    }
                    break;
            }
        }
    };

    @ViewInject(R.id.auth_state)
    TextView tvCheckState;
    @ViewInject(R.id.edit_no)
    EditText editNo;
    @ViewInject(R.id.edit_name)
    EditText editName;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_2)
    TextView tv2;
    @ViewInject(R.id.tv_3)
    TextView tv3;
    @ViewInject(R.id.tv_4)
    TextView tv4;
    //法人
    @ViewInject(R.id.edit_company_name)
    EditText editCompanyName;
    @ViewInject(R.id.edit_company_add)
    EditText editCompanyAdd;
    @ViewInject(R.id.ll_company)
    LinearLayout llCompany;
    @ViewInject(R.id.ll_company_address)
    LinearLayout llCompanyAdd;
    @ViewInject(R.id.ll_role)
    LinearLayout llRole;
    @ViewInject(R.id.tv_role)
    TextView tvRole;
    /**
     * Defaults to 0, so the page starts in individual mode until audit info or the role dialog
     * changes it.
     */
    private int userType;

    /**
     * xUtils binds this method as the click handler for the four image slots, the commit button,
     * back and the role row.
     */
    @Event({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.btn_commit, R.id.back_btn, R.id.ll_role})
    private void onClick(View view) {
        switch (view.getId()) {
            // Each slot maps to a different code per mode. In mode 0, iv1 to iv4 use codes 1, 2, 3
            // and 6. In mode 1, they use codes 3, 4, 5 and 7. The second argument names the
            // capture kind, such as ID card front, bank card or general.
            case R.id.iv1:
                if (userType == 0) {
                    onCamera("first_file", "IDCardFront", 1);
                } else {
                    onCamera("first_file", "bankCard", 3);
                }
                break;
            case R.id.iv2:
                if (userType == 0) {
                    onCamera("first_file", "IDCardBack", 2);
                } else {
                    onCamera("first_file", "general", 4);
                }
                break;
            case R.id.iv3:
                if (userType == 0) {
                    onCamera("first_file", "bankCard", 3);
                } else {
                    onCamera("first_file", "general", 5);
                }
                break;
            case R.id.iv4:
                if (userType == 0) {
                    onCamera("first_file", "general", 6);
                } else {
                    onCamera("first_file", "general", 7);
                }
                break;
            // Submission only happens when check() returns true; otherwise check() has already
            // shown a toast naming the first missing item.
            case R.id.btn_commit:
                if (check()) {
                    if (userType == 0) {
                        // Sends name, ID number, the ID front and back paths, the type 3 path and
                        // the type 6 path. The reply arrives later as a handler message.
                        mController.consignorCommitAuditInfo(
                                editName.getText().toString(),
                                editNo.getText().toString(),
                                idCarPath, idCarbackPath,
                                callCarPath,
                                bussinessOfficePic);
                    } else {
                        // Sends name, ID number, company name and address, then the paths for
                        // codes 7, 5, 4 and 3, in that order.
                        mController.companyCommitAuditInfo(
                                editName.getText().toString(),
                                editNo.getText().toString(),
                                editCompanyName.getText().toString(),
                                editCompanyAdd.getText().toString(),
                                businessLicensePic,
                                avartarPic,
                                officePic,
                                callCarPath);
                    }
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.ll_role:
                showDialog();
                break;
        }
    }


    Dialog dialog;

    /**
     * Builds the bottom role picker once and reuses it on later taps. Picking a role sets userType
     * and calls initView to relabel the slots. Stored picture paths are left as they are.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(SingleAutherActivity.this, R.style.dialog);
            dialog.setContentView(R.layout.bottomsheet_role);
            TextView tvDriver = (TextView) dialog.findViewById(R.id.tv_driver);
            TextView tvCaptain = (TextView) dialog.findViewById(R.id.tv_captain);
            tvDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    userType = 0;
                    tvRole.setText("个人货主");
                    initView();
                }
            });
            tvCaptain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    userType = 1;
                    tvRole.setText("物流公司");
                    initView();

                }
            });

            // Anchors the dialog to the bottom of the screen and stretches it to full width so it
            // appears as a bottom sheet.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // 设置显示动画
            window.setWindowAnimations(R.style.mystyle);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度设置为屏幕

            dialog.getWindow().setAttributes(p); // 设置生效
            dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        }
        dialog.show();
    }


    /**
     * 拍照回图接口
     */
    @Override
    void returnImg(int type, final String realPath) {
        // Only the ID card front, type 1, goes through recognition. Its result fills the ID number
        // and name fields when an ID number is present and the image status contains "normal";
        // otherwise the fields are left alone. The upload below runs whatever the recognition
        // outcome.
        if (type == 1) {
            recIDCard("front", realPath, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    if (result != null && result.getIdNumber() != null) {
                        if (result.getImageStatus().contains("normal")) {
                            editNo.setText(result.getIdNumber().getWords());
                            editName.setText(result.getName().getWords());
                        }
                    }
                }

                @Override
                public void onError(OCRError error) {
                    MyProgress.dismisProgressHUD();
                }
            });
        }

        // When the file cannot be decoded into a bitmap, nothing is uploaded and no message
        // reaches the handler.
        Bitmap b = getBitmap(realPath);
        if (b != null) {
            // Rotates the bitmap by the angle read from the file so the upload is upright before
            // it is saved.
            int de = readPictureDegree(realPath);
            b = RotateBitmap(de, b);
            try {
                showImageToView(b, type);
            } catch (IOException e) {
                e.printStackTrace();
                MyProgress.dismisProgressHUD();
                ToastUtil.showToast(this, "图片保存失败");
            }
        }
    }


    /**
     * 图片处理 压缩传服务器
     */
    private void showImageToView(Bitmap b, int degreesCode) throws IOException {
        // The HUD opened here stays up until the upload reply reaches the handler, which dismisses
        // it.
        MyProgress.showProgressHUD(this, "loading...", true, null);
        File file = BitmapSave(b);
        // The type code from returnImg is sent as a string with the file, and case 75 later
        // matches on it.
        mController.commonuploadPhoto(file, String.valueOf(degreesCode));
    }

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because every @ViewInject field is null until it runs.
        x.view().inject(this);
        tvTitle.setText("实名认证");
        // Labels the slots for the default mode 0 before audit info arrives. initData relabels
        // them if the stored user type differs.
        initView();
        // The Controller gets the handler here, so all later request results go through
        // handleMessage.
        mController = new Controller(this, handler);
        mController.getConsignorAuditInfo();
    }

    /**
     * 提交之前检查资料齐全
     * @return
     */
    private boolean check() {
        // Checks run in a fixed order and stop at the first gap, which gets a toast. For example,
        // in mode 1 with name and number filled but no company name, the user sees the
        // company-name toast and the method returns false. The ID number is only checked for being
        // non-empty.
        boolean flag = false;
        if (editName.getText().length() == 0) {
            ToastUtil.showToast(this, "请输入名字");
        } else if (editNo.getText().length() == 0) {
            ToastUtil.showToast(this, "请输入身份证号");
        } else if (1 == userType) {
            if (editCompanyName.getText().length() == 0) {
                ToastUtil.showToast(this, "请输入公司名字");
            } else if (editCompanyAdd.getText().length() == 0) {
                ToastUtil.showToast(this, "请输入公司地址");
            } else if (TextUtils.isEmpty(callCarPath)) {
                ToastUtil.showToast(this, "请上传名片照片");
            } else if (TextUtils.isEmpty(officePic)) {
                ToastUtil.showToast(this, "请上传办公场所照片");
            } else if (TextUtils.isEmpty(avartarPic)) {
                ToastUtil.showToast(this, "请上传门头照片");
            } else if (TextUtils.isEmpty(businessLicensePic)) {
                ToastUtil.showToast(this, "请上营业执照照片");
            } else {
                flag = true;
            }
        } else if (userType == 0) {
            if (TextUtils.isEmpty(idCarPath)) {
                ToastUtil.showToast(this, "请上身份证照片");
            } else if (TextUtils.isEmpty(idCarbackPath)) {
                ToastUtil.showToast(this, "请上身份证反面照片");
            } else if (TextUtils.isEmpty(callCarPath)) {
                ToastUtil.showToast(this, "请上传名片照片");
            } else if (TextUtils.isEmpty(bussinessOfficePic)) {
                ToastUtil.showToast(this, "请上传门头照或营业执照");
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Runs when the audit-info reply (message 40) arrives. First it sets whether the form is
     * editable, then it loads the stored role, text and pictures into the form.
     */
    private void initData() {
        if (bean != null) {
            // For an unverified user there are three outcomes. Step 2 shows the under-review label
            // and locks the form. Step 0 with no error message enables the name, number and
            // company-name fields. Any other case shows the server's error message in coloured
            // HTML.
            if (!MyApplication.getUser_2().isAuth()) {
                if (bean.getAuthStep() == 2) {
                    tvCheckState.setVisibility(View.VISIBLE);
                    tvCheckState.setText("认证中");
                    setState();
                } else if (bean.getAuthStep() == 0 && TextUtils.isEmpty(bean.getAuthErrorMsg())) {
                    editNo.setEnabled(true);
                    editName.setEnabled(true);
                    editCompanyName.setEnabled(true);
                } else {
                    tvCheckState.setVisibility(View.VISIBLE);
                    tvCheckState.setText(Html.fromHtml("<font color=" + "#CF8936" + ">认证状态:</font>" + "<font color=" + "#FF4F01" + ">" + bean.getAuthErrorMsg() + "</font>"));
                }
            } else {
                // A user who is already verified always gets a locked form.
                setState();
            }

            // The stored user type overrides the current mode, and initView relabels the slots to
            // match before the values are filled in.
            userType = bean.getUserType();
            initView();
            User user = MyApplication.getUser_2();
            // Name and ID number come from the application's user, not from the audit info.
            editName.setText(user.getRealName());
            editNo.setText(user.getIdCard());
            callCarPath = bean.getCallingCardPicUrl();
            if (userType == 1) {
                editCompanyName.setText(bean.getCompanyName());
                editCompanyAdd.setText(bean.getAddress());
                officePic = bean.getOfficePicUrl();
                avartarPic = bean.getAvartPicUrl();
                businessLicensePic = bean.getBusinessLicensePicUrl();
                // Image URLs are built by joining the base path with each relative path. The
                // relative paths, not the full URLs, are what the path fields keep for submission.
                Picasso.with(this).load(bean.getPicBasePath() + bean.getCallingCardPicUrl()).into(iv1);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getOfficePicUrl()).into(iv2);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getAvartPicUrl()).into(iv3);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getBusinessLicensePicUrl()).into(iv4);
                tvRole.setText("物流公司");
            } else {
                idCarPath = bean.getIdCardPicUrl();
                idCarbackPath = bean.getIdCardBackPic();
                bussinessOfficePic = bean.getBussinessOfficePicUrl();
                Picasso.with(this).load(bean.getPicBasePath() + bean.getIdCardPicUrl()).into(iv1);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getIdCardBackPic()).into(iv2);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getCallingCardPicUrl()).into(iv3);
                Picasso.with(this).load(bean.getPicBasePath() + bean.getBussinessOfficePicUrl()).into(iv4);
                tvRole.setText("个人货主");
            }
        }
    }

    /**
     * Locks the form. Clearing clickable on the image slots and the role row stops the injected
     * click handlers from firing, and hiding rl_bottom removes the bottom bar.
     */
    private void setState() {
        llRole.setClickable(false);
        editCompanyAdd.setEnabled(false);
        editCompanyName.setEnabled(false);
        editNo.setEnabled(false);
        editName.setEnabled(false);
        iv1.setClickable(false);
        iv2.setClickable(false);
        iv3.setClickable(false);
        iv4.setClickable(false);
        iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
        iv4.setEnabled(false);
        rlBottom.setVisibility(View.GONE);
    }

    @ViewInject(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Changes only labels, hints and the visibility of the company rows for the current mode.
     * Field values and stored paths are untouched.
     */
    private void initView() {
        if (userType == 0) {//个人货主
            tv1.setText("点击上传身份证正面");
            tv2.setText("点击上传身份证反面");
            tv3.setText("点击上传名片");
            tv4.setText("点击上传门头照或营业执照");
            llCompany.setVisibility(View.GONE);
            llCompanyAdd.setVisibility(View.GONE);
            editName.setHint("自动识别可修改");
            editNo.setHint("自动识别可修改");
        } else {//物流公司（法人）
            tv1.setText("点击上传名片");
            tv2.setText("点击上传办公场所照");
            tv3.setText("点击上传门头照");
            tv4.setText("点击上传营业执照");
            llCompany.setVisibility(View.VISIBLE);
            llCompanyAdd.setVisibility(View.VISIBLE);
            editName.setHint("请填写法人姓名");
            editNo.setHint("请填写法人身份证号");
        }
    }
}

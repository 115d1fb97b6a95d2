/*
 * Presenter that loads audit info, uploads photos and submits personal or company details through
 * a Controller, then routes the Controller's replies back to the view. Requests go out through
 * getConsignorInfo, uploadPhoto and the two commit methods. Replies arrive as Messages on the
 * handler, and each what code picks which view callback receives the cast msg.obj. Photos are
 * first written as WEBP files in the app cache directory and then uploaded. The view passed in
 * must also be a Context, because it serves as the context for the Controller, the cache directory
 * and toasts.
 */
package com.ixnolin.consignor.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.iview.IAuthView;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.xutils.image.ImageDecoder;

public class AuthPresenter {

    private Controller mController;
    private Context mContext;
    private IAuthView mAuthView;
    /**
     * Last audit info received; both message 40 and message 39 set it.
     */
    private MyConsignorAuditInfo bean;

    public AuthPresenter(IAuthView authView) {
        mAuthView = authView;
        // Throws ClassCastException unless the view object is also a Context.
        mContext = (Context) authView;
        // handler is set by a field initializer, which runs before the constructor body, so it
        // already exists when passed here.
        mController = new Controller(mContext, handler);
    }

    public void getConsignorInfo() {
        mController.getConsignorAuditInfo();
    }

    /**
     * realPhotoType is sent as its decimal text, so 2 becomes "2"; the upload result comes back
     * later as message 75.
     */
    public void uploadPhoto(Bitmap bitmap,int realPhotoType) {
        try {
            File photo = BitmapSave(bitmap);
            mController.commonuploadPhoto(photo, String.valueOf(realPhotoType));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void commitConsignor(String name, String idCardNumber, String idCardPicPath,
                                String avartarPicPath, String callingCardPicPath, String bussinessOfficePicPath){
        mController.consignorCommitAuditInfo(name,idCardNumber,idCardPicPath,avartarPicPath,callingCardPicPath,bussinessOfficePicPath);
    }

    public void commitCompany(String name, String idCardNumber, String companyName, String companyAdd,
                              String businessLicensePicPath, String avartarPicPath, String bussinessOfficePicPath,
                              String callingCardPicPath){
        mController.companyCommitAuditInfo(name, idCardNumber, companyName, companyAdd,
                businessLicensePicPath, avartarPicPath, bussinessOfficePicPath, callingCardPicPath);
    }

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructs the
     * presenter; each case casts msg.obj to the type that code carries.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 40:
                    bean = (MyConsignorAuditInfo) msg.obj;
                    mAuthView.setUserInfo(bean);
                    break;
                // Codes 43 and 44 both pass a User submit result to the same view method.
                case 43:
                    User bean=(User)msg.obj;
                    mAuthView.setSubmitResult(bean);
                    break;
                case 44:
                    User bean2=(User)msg.obj;
                    mAuthView.setSubmitResult(bean2);
                    break;
                case 75:
                    UploadPhotoBean photoBean = (UploadPhotoBean) msg.obj;
                    mAuthView.setUserPic(photoBean);
                    break;
                // Stores the audit info without updating the view, unlike code 40.
                case 39:
                    AuthPresenter.this.bean = (MyConsignorAuditInfo) msg.obj;
                    break;
                // Code 1 carries an error text, which is shown as a toast.
                case 1:
                    String error = (String) msg.obj;
                    ToastUtil.showToast(mContext, error);
                    break;
                default:
                    break;

            }
        }

        ;
    };

    private File BitmapSave(Bitmap bm) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // A random UUID name gives each saved photo its own cache file.
        File file = new File(mContext.getCacheDir(), UUID.randomUUID().toString() + ".webp");
        FileOutputStream out = new FileOutputStream(file);
        try {
            //以75%的质量压缩为WEBP并直接写入文件
            bm.compress(Bitmap.CompressFormat.WEBP, 75, out);
            out.write(baos.toByteArray());
            out.flush();
        } finally {
            // Closing in finally releases the file handle even when compress or write throws.
            out.close();
        }
        return file;
    }
}

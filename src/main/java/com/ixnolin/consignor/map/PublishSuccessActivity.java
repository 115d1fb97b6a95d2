/*
 * Shown after a waybill is published. When the caller passes a StayOrder, the Controller fetches
 * its share info, which arrives on mHandler as message 26, and the share image is then downloaded
 * to local storage. The share button opens a dialog built from that info. Without an order, the
 * same button opens the user's source list instead.
 */
package com.ixnolin.consignor.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.ShareInfoBean;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.ToHomepageEvent;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.MySourceList;
import com.ixnolin.consignor.utils.MyCallBack;
import com.ixnolin.consignor.utils.ShareDialogUtil;
import com.ixnolin.consignor.utils.XUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布成功
 */
@ContentView(R.layout.activity_addwaybill_success)
public class PublishSuccessActivity extends BaseActivity {

    /**
     * Intent extra key for the published StayOrder; the extra may be absent.
     */
    public static final String ARG_WAY_BILL = "way_bill";
    Dialog dialog;

    StayOrder stayOrder;

    @ViewInject(R.id.title_tv)
    TextView tvTitle;

    @ViewInject(R.id.new_price)
    TextView tvShare;

    ShareInfoBean bean;
    /**
     * Set by the download callbacks and passed to the share dialog to say whether picFile holds a
     * downloaded image.
     */
    private boolean isLoadFinish;
    private String picFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tvTitle.setText("发布成功");
        stayOrder = (StayOrder) getIntent().getSerializableExtra(ARG_WAY_BILL);
        if (stayOrder != null) {
            mController.wayBillShareInfo(stayOrder.getBillId());
        } else {
            tvShare.setText("查看我的货源");
        }

        // Both booking screens are identified by their simple class names, so renaming either
        // class changes the key passed to removeActivity.
        MyApplication.getInstance().removeActivity(BookingCar.class.getSimpleName());
        MyApplication.getInstance().removeActivity(CompanyBookingCar.class.getSimpleName());

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 26://运单分享
                    bean = (ShareInfoBean) msg.obj;
                    // The download starts only after share info arrives, so a share tap before it
                    // finishes builds the dialog with isLoadFinish still false.
                    loadPic(bean.getShareImgUrl());


                    break;
            }
        }
    };
    /**
     * Must stay below mHandler. Field initializers run in source order, so declaring it earlier
     * would hand Controller a null handler.
     */
    Controller mController = new Controller(this, mHandler);


    @Event({R.id.back_btn, R.id.resend, R.id.new_price})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.resend:
                ToHomepageEvent event = new ToHomepageEvent();
                // Posted on the default EventBus for a subscriber that handles the return to the
                // home page; this screen then closes.
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.new_price:

                if (stayOrder != null) {
                    showDialog();
                } else {
                    Intent intent = new Intent(PublishSuccessActivity.this, MySourceList.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void loadPic(String imgUrl) {
        // Always downloads to the same fixed path on external storage.
        XUtil.DownLoadFile(imgUrl, "/mnt/sdcard/truck/sharePic.png", new MyCallBack<File>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the flag stays false and no path is recorded, so any dialog built
                // afterwards has no image.
                isLoadFinish = false;
            }

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                picFile = result.getPath();

                isLoadFinish = true;
                dialog = null;

            }
        });
    }


    /**
     * Returns without doing anything until share info has arrived, so taps before then do nothing.
     */
    private void showDialog() {
        // The dialog is rebuilt after the image download finishes, so it uses the image. The link
        // takes billId and user_id, for example "<link>?billId=12&user_id=5".
        if (bean == null)
            return;
        // Once built, the dialog is reused on later taps until a finished download clears it.
        if (dialog == null)
            dialog = new ShareDialogUtil().getDialog(PublishSuccessActivity.this, bean.getShareTitle(), bean.getShareDesc(), bean.getShareLink() + "?billId=" + stayOrder.getBillId() + "&user_id=" + MyApplication.getUser_2().getUsreId(), isLoadFinish, picFile, bean.getShareImgUrl());
        dialog.show();
    }

    @Override
    public void stopHandler() {

    }
}

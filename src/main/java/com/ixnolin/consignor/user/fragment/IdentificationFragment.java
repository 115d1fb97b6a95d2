/*
 * Identity-check screen: the xUtils injector inflates the layout and binds the name and ID fields,
 * onViewCreated builds a Controller around this fragment's Handler, and the submit button asks
 * that controller for a goods price. Replies are matched on msg.what: codes 1 and 28 toast the
 * carried text, and 27 hands its string back to the controller's ID-card inquiry callback before
 * toasting it.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MgoodPrice;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 版本描述：  身份验证
 */
@ContentView(R.layout.identification_fragment)
public class IdentificationFragment extends Fragment {
    /**
     * Set in onViewCreated; the handler's toasts use it, so messages must not arrive before then.
     */
    private Activity activity;
    private Controller mController;
    @ViewInject(R.id.user_name)
    private EditText mName;
    @ViewInject(R.id.user_id)
    private EditText userId;
    /**
     * A Handler built with no Looper delivers on the looper of the thread that constructs this
     * fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://失败
                    String message = (String) msg.obj;
                    ToastUtil.showToast(activity, message);
                    break;
                case 26://货物价格
                    MgoodPrice obj = (MgoodPrice) msg.obj;

                    break;
                case 27://实名认证的回调函数
                    String obj1 = (String) msg.obj;
                    // The result string goes back to the controller first, then is shown.
                    mController.idCardInquiryCallback(obj1);
                    ToastUtil.showToast(activity, "ssss" + obj1);
                    break;

                case 28://身份验证的回调函数
                    String str = (String) msg.obj;
                    ToastUtil.showToast(activity, str);
                    Log.d("message", str);
                    break;
            }
        }

        ;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inject reads @ContentView to inflate the layout and fills every @ViewInject field, so
        // the EditTexts are null before this returns.
        View view = x.view().inject(this, inflater, container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = getActivity();
        // A submit click before this line would find mController null.
        mController = new Controller(activity, handler);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Bound to the sumbit view during inject; no listener is set by hand.
     */
    @Event({R.id.sumbit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.sumbit://获取货物价格
                mController.getGoodPrice();
                break;
        }

    }
}

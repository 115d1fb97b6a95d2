/*
 * Shows the user's insurance policies in a pull-to-refresh list that can be filtered by status
 * tab, and handles the actions offered on each row. Every request goes through the Controller,
 * which is built with this fragment's Handler, so each reply comes back as a Message whose what
 * code picks the branch that updates the list, shows a toast or opens another screen. Three fields
 * carry state between calls: the selected tab (textView), the current status string (fifter) and
 * the row last acted on (insurance), which later replies read. EventBus is registered in
 * onCreateView and unregistered in onDestroyView, and the events it delivers trigger reloads of
 * the list.
 */
package com.ixnolin.consignor.insurance.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.DelInsuranceEvent;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceCommit;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.MyResultInfo;
import com.ixnolin.consignor.insurance.adpater.GoodsInsuranceAdpater;
import com.ixnolin.consignor.insurance.goods.cont.BuyGoodsContFristInsuranceStep;
import com.ixnolin.consignor.insurance.goods.cont.GoodsContInsuranceDetails;
import com.ixnolin.consignor.insurance.goods.life.GoodsLifeInsuranceDetails;
import com.ixnolin.consignor.insurance.goods.picc.BuyGoodsFristInsuranceStep;
import com.ixnolin.consignor.insurance.goods.picc.GoodsInsuranceDetails;
import com.ixnolin.consignor.insurance.personal.life.BuyPersonalInsuranceLifeDetails;
import com.ixnolin.consignor.insurance.personal.life.BuyPersonalInsuranceLifeFristStep;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.pay.presenter.InsurancePresenter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.DialogUtils;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.pay.CustomDialog;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.my_policy)
public class MyPolicyFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * The five TextViews below act as status tabs; onViewCreated also adds them to textViews so
     * filter can recolour them together.
     */
    @ViewInject(R.id.all)
    private TextView all;
    @ViewInject(R.id.obligation)
    private TextView obligation;
    @ViewInject(R.id.check_insurance)
    private TextView check_insurance;
    @ViewInject(R.id.ok_insurance)
    private TextView ok_insurance;
    @ViewInject(R.id.refuse_insurance)
    private TextView refuse_insurance;
    @ViewInject(R.id.mlistView)
    private PullToRefreshListView listView;
    /**
     * Built again on every non-empty list reply, so any reference taken from it before a reload
     * points at the earlier list.
     */
    private GoodsInsuranceAdpater goodsInsuranceAdpater;
    private Controller controller;
    private List<Insurance> insurances;
    /**
     * Row last passed to cancelInsurance or to one of the pay-dialog methods; the replies handled
     * in cases 31 and 73 of the handler act on this row.
     */
    private Insurance insurance;
    private CustomDialog customDialog;

    /**
     * Status codes sent as strings, so STAY becomes "1" and CANCELLED becomes "4"; an empty string
     * requests every status.
     */
    public final static int STAY = 1, HAVE_BEARING = 2, UND_ERWRITING = 3, CANCELLED = 4;
    private List<TextView> textViews = new ArrayList<TextView>();
    /**
     * Current status filter, reused by pull-to-refresh and reFresh so a reload keeps the selected
     * tab; "" means the whole list.
     */
    private String fifter = "";
    private Activity activity;
    private View emptyView;
    /**
     * Intent extra keys read by the detail screens that onItemClick starts.
     */
    public static final String INSURANCE = "insurance", INSURANCEID = "insuranceid";

    /**
     * Turns the file into a Uri through FileUtil; a null Uri shows a failure toast, and a device
     * with no PDF viewer shows the no_pdf_system toast instead of throwing.
     */
    public void openPdf(File file) {
        Uri path = FileUtil.getUriByFile(getActivity(), file);
        if (path == null) {
            ToastUtil.showToast(getActivity(), "打开失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, R.string.no_pdf_system);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        emptyView = View.inflate(activity, R.layout.no_car_empty_view, null);
        ((TextView)emptyView.findViewById(R.id.value)).setText(R.string.no_policy_list);
        controller = new Controller(activity, handler);
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.my_policy);
        controller.getInsuranceList("");
        textViews.add(all);
        textViews.add(obligation);
        textViews.add(check_insurance);
        textViews.add(ok_insurance);
        textViews.add(refuse_insurance);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        ((TextView) view.findViewById(R.id.title_right)).setText(R.string.help);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tab last tapped; it stays null until the first tap, and the event handler below treats null
     * the same as the all tab.
     */
    private TextView textView;

    /**
     * Reloads the list only for the INSURANCE_COMMIT key, using the status of the selected tab, so
     * a committed purchase refreshes the filter on screen. Because map keys are unique, one event
     * causes at most one reload. It does not change fifter, which filter has already set to the
     * same status.
     */
    public void onEventMainThread(Map<String, Object> map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (InsuranceCommit.INSURANCE_COMMIT.equals(key)) {
                if (textView == null) {
                    controller.getInsuranceList(String.valueOf(""));
                } else if (textView == all) {
                    controller.getInsuranceList(String.valueOf(""));
                } else if (textView == obligation) {
                    controller.getInsuranceList(String.valueOf(STAY));
                } else if (textView == check_insurance) {
                    controller.getInsuranceList(String.valueOf(UND_ERWRITING));
                } else if (textView == ok_insurance) {
                    controller.getInsuranceList(String.valueOf(HAVE_BEARING));
                } else if (textView == refuse_insurance) {
                    controller.getInsuranceList(String.valueOf(CANCELLED));
                }
            }
        }
    }

    /**
     * xUtils binds this private method to the listed view ids. The help button dials the support
     * phone number of the current user; each tab stores itself in textView before filtering so
     * later reloads know the selection.
     */
    @Event({R.id.back_btn, R.id.title_right, R.id.all, R.id.obligation, R.id.check_insurance, R.id.ok_insurance,
            R.id.refuse_insurance})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.all:
                textView = all;
                filter(textView, String.valueOf(""));
                break;
            case R.id.obligation:
                textView = obligation;
                filter(textView, String.valueOf(STAY));
                break;
            case R.id.check_insurance:
                textView = check_insurance;
                filter(textView, String.valueOf(UND_ERWRITING));
                break;
            case R.id.ok_insurance:
                textView = ok_insurance;
                filter(textView, String.valueOf(HAVE_BEARING));
                break;
            case R.id.refuse_insurance:
                textView = refuse_insurance;
                filter(textView, String.valueOf(CANCELLED));
                break;
        }
    }

    /**
     * Stores the status for later refreshes, starts the request, then resets all five tabs to the
     * normal colour and highlights only the tapped one. For example, tapping the obligation tab
     * sets fifter to "1".
     */
    public void filter(TextView textView, String status) {
        fifter = status;
        controller.getInsuranceList(status);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(getResources().getColor(R.color.login_text_color));
        }
        textView.setTextColor(getResources().getColor(R.color.app_color));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, first stops the pull animation and hides the
            // progress HUD, so no branch below needs to do it.
            listView.onRefreshComplete();
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0:
                    // Code 0 carries two payloads: a MyInsuranceDetail, which opens the purchase
                    // step matching getCompay (1, 3 or 4; any other value opens nothing), or else
                    // the list of policies.
                    if (msg.obj instanceof MyInsuranceDetail) {
                        MyInsuranceDetail myInsuranceDetail = (MyInsuranceDetail) msg.obj;
                        if (myInsuranceDetail != null) {
                            if (myInsuranceDetail.getCompay() == 1) {
                                Intent intent = new Intent(getActivity(), BuyGoodsFristInsuranceStep.class);
                                intent.putExtra("arg", myInsuranceDetail);
                                startActivity(intent);
                            } else if (myInsuranceDetail.getCompay() == 3) {
                                Intent intent = new Intent(getActivity(), BuyGoodsContFristInsuranceStep.class);
                                intent.putExtra("arg", myInsuranceDetail);
                                startActivity(intent);
                            } else if (myInsuranceDetail.getCompay() == 4) {
                                Intent intent = new Intent(getActivity(), BuyPersonalInsuranceLifeFristStep.class);
                                intent.putExtra("arg", myInsuranceDetail);
                                startActivity(intent);
                            }
                        }
                    } else {
                        insurances = (List<Insurance>) msg.obj;
                        // An empty result shows the empty view and clears the old adapter, so rows
                        // from the previous filter do not stay on screen.
                        if (insurances.size() == 0) {
                            listView.setEmptyView(emptyView);
                            listView.setState(CommonFooterView.State.HIDE);
                            if (goodsInsuranceAdpater != null) {
                                goodsInsuranceAdpater.clear();
                            }
                        } else {
                            // The fragment itself is passed to the adapter, which lets rows call
                            // back into methods such as cancelInsurance, downPolicyPath and the
                            // pay-dialog methods.
                            goodsInsuranceAdpater = new GoodsInsuranceAdpater(activity, insurances, MyPolicyFragment.this);
                            listView.setAdapter(goodsInsuranceAdpater);
                            listView.setState(CommonFooterView.State.HIDE);
                        }
                    }
                    break;
                // Failure reply: the message text is shown and the empty view is attached in case
                // the list has no rows.
                case 1:
                    listView.setState(CommonFooterView.State.HIDE);
                    listView.setEmptyView(emptyView);
                    String stringerror = (String) msg.obj;
                    ToastUtil.showToast(activity, stringerror);
                    break;
                // Removes the row stored by cancelInsurance, so cancelInsurance must set insurance
                // before this reply arrives.
                case 31:// 取消保险
                    String string = (String) msg.obj;
                    goodsInsuranceAdpater.remover(insurance);
                    ToastUtil.showToast(activity, string);
                    break;
                case 32:
                    DialogUtils.showPwdPromptDialog(activity, customDialog);
                    break;
                // obj is a local file path; the PDF opens first, then the success toast is shown.
                case 34:// 下载保单成功
                    String urlpath = (String) msg.obj;
                    File file1 = new File(urlpath);
                    openPdf(file1);
                    ToastUtil.showToast(activity, R.string.down_load_success);
                    break;
                case 52:
                    String DetailStringerror = (String) msg.obj;
                    ToastUtil.showToast(activity, DetailStringerror);
                    DialogUtils.showPwdPromptDialog(activity, customDialog);
                    break;
                case 53:
                    DialogUtils.showPwdPromptDialog(activity, customDialog);
                    break;
                case 73:
                    // Finds the stored row in the adapter's current list and copies the new
                    // status, policy path and order number from the result; an index below zero
                    // leaves the list untouched.
                    MyResultInfo myResultInfo = (MyResultInfo) msg.obj;
                    ToastUtil.showToast(activity, R.string.pay_free_success);
                    int index = goodsInsuranceAdpater.getInsurances().indexOf(insurance);
                    if (index >= 0) {
                        goodsInsuranceAdpater.getInsurances().get(index).setStatus(myResultInfo.getStatus());
                        goodsInsuranceAdpater.getInsurances().get(index).setPolicyPath(myResultInfo.getPolicyPath());
                        goodsInsuranceAdpater.getInsurances().get(index)
                                .setInsuranceorderNo(myResultInfo.getInsuranceorderNo());
                        goodsInsuranceAdpater.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Stores the row before sending the request so the code 31 reply knows which row to remove.
     */
    public void cancelInsurance(Insurance insurance) {
        this.insurance = insurance;
        controller.cancelInsurance(insurance.getInsuranceId());
    }

    public void downPolicyPath(Insurance insurance) {
        // The HUD shown here is hidden by the handler when the download reply (code 34 or an
        // error) arrives.
        MyProgress.showProgressHUD(activity, "", false, null);
        controller.downPolicyPath(insurance.getPolicyPath(), insurance.getOrderNo());
    }

    /**
     * Company 4 uses the personal detail request and every other company uses insuranceDetail;
     * both replies come back as a MyInsuranceDetail in code 0 and open the matching purchase step.
     */
    public void buyInsurance(Insurance insurance) {
        MyProgress.showProgressHUD(activity, "", false, null);
        if (insurance.getCompany() == 4) {
            controller.personalInsuranceLifeDetail(insurance.getInsuranceId());
        } else {
            controller.insuranceDetail(insurance.getInsuranceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Insurance insurance = goodsInsuranceAdpater.getItem(position - 1);
        Intent intent = null;
        if (insurance.getCompany() == 1) {
            intent = new Intent(activity, GoodsInsuranceDetails.class);
            intent.putExtra(INSURANCEID, insurance.getInsuranceId());
        } else if (insurance.getCompany() == 2) {
            intent = new Intent(activity, GoodsLifeInsuranceDetails.class);
            intent.putExtra(INSURANCEID, insurance.getInsuranceId());
        } else if (insurance.getCompany() == 3) {
            intent = new Intent(activity, GoodsContInsuranceDetails.class);
            intent.putExtra(INSURANCEID, insurance.getInsuranceId());
        } else if (insurance.getCompany() == 4) {
            intent = new Intent(activity, BuyPersonalInsuranceLifeDetails.class);
            intent.putExtra(INSURANCEID, insurance.getInsuranceId());
        } else if (insurance.getCompany() == 12){
            intent = new Intent(activity, com.ixnolin.consignor.insurance.goods.newlife.GoodsLifeInsuranceDetails.class);
            intent.putExtra(INSURANCEID, insurance.getInsuranceId());
            intent.putExtra(Insurance.Insurance, insurance);
            intent.putExtra("isTj", true);
        }
        intent.putExtra(INSURANCE, insurance);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        controller.getInsuranceList(fifter);
    }

    /**
     * Stores the row for the code 73 reply, then opens the payment screen with a presenter set to
     * company code 1; the three methods below differ only in the code they pass (12, 3 and 4).
     */
    public void initDialog(Insurance insurance) {
        this.insurance = insurance;
        InsurancePresenter insurancePresenter = new InsurancePresenter();
        insurancePresenter.setData(activity, insurance, 1L);
        PayActivityNew.startPayActivity(activity, false, 2, insurancePresenter);
    }

    public void initLifeDialog(Insurance insurance) {
        // Same flow as initDialog with company code 12.
        this.insurance = insurance;
        InsurancePresenter insurancePresenter = new InsurancePresenter();
        insurancePresenter.setData(activity, insurance, 12L);
        PayActivityNew.startPayActivity(activity, false, 2, insurancePresenter);
    }

    public void initContDialog(Insurance insurance) {
        // Same flow as initDialog with company code 3.
        this.insurance = insurance;
        InsurancePresenter insurancePresenter = new InsurancePresenter();
        insurancePresenter.setData(activity, insurance, 3L);
        PayActivityNew.startPayActivity(activity, false, 2, insurancePresenter);
    }

    public void initaccidenTtDialog(Insurance insurance) {
        // Same flow as initDialog with company code 4.
        this.insurance = insurance;
        InsurancePresenter insurancePresenter = new InsurancePresenter();
        insurancePresenter.setData(activity, insurance, 4L);
        PayActivityNew.startPayActivity(activity, false, 2, insurancePresenter);
    }

    /**
     * Reloads only when the event's state is true; a false state leaves the list as it is.
     */
    public void onEventMainThread(DelInsuranceEvent event) {
        if (event.state) {
            reFresh();
        }
    }

    /**
     * Unlike the init methods, this does not store the row in insurance. Only companies 1, 3 and
     * 12 call setData; for any other company the payment screen opens with a presenter that
     * setData was never called on.
     */
    public void pay(Insurance insurance) {
        List<Insurance> list = this.insurances;
        InsurancePresenter insurancePresenter = new InsurancePresenter();
        switch ((int) insurance.getCompany()) {
            case 1:
                insurancePresenter.setData(activity, insurance, 1L);
                break;
            case 3:
                insurancePresenter.setData(activity, insurance, 3L);
                break;
            case 12:
                insurancePresenter.setData(activity, insurance, 12L);
                break;
        }
        PayActivityNew.startPayActivity(activity, false, 2, insurancePresenter);
    }

    /**
     * Falls back to the empty status, which requests the whole list, if fifter has become null.
     */
    private void reFresh() {
        if (fifter == null) {
            fifter = "";
        }
        controller.getInsuranceList(fifter);
    }

}

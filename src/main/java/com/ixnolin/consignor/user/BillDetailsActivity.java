/*
 * Shows the invoice details of one order from the OderBillBean in the "OrderSummary" extra.
 * onCreate picks the invoice rows from the bill type and receive type, fills two ListViews through
 * the inner Adpater (invoice fields, then recipient address), and labels the issue status. Clicks
 * can dial the service phone, open the transport agreement page for the order number, or finish.
 * The handler opens a downloaded PDF when it receives code 34 with a file path, and toasts and
 * logs errors on code 1.
 */
package com.ixnolin.consignor.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OderBillBean;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.FileUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.bill)
public class BillDetailsActivity extends BaseActivity {
    public static final String KEY_URL = "url";
    @ViewInject(R.id.mListView)
    private ListView mListView;
    @ViewInject(R.id.mListView2)
    private ListView mListView2;
    private OderBillBean orderSummary;
    private String downLoadUrl;
    private String[] billInfoTitles;
    private String[] billInfos;
    private String[] addressInfos;
    @ViewInject(R.id.tv_phone)
    private TextView tvServerPhone;
    private Controller mController;
    private String orderNo;

    @ViewInject(R.id.bill_status)
    private TextView billStatus;
    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // setFlags replaces every paint flag, clearing anti-aliasing, which is why the next line
        // turns it back on. The underline makes the phone number read as a link.
        tvServerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvServerPhone.getPaint().setAntiAlias(true);
        mController = new Controller(BillDetailsActivity.this, handler);
        ((TextView) findViewById(R.id.title_tv)).setText("发票详情");
        orderSummary = (OderBillBean) this.getIntent().getSerializableExtra("OrderSummary");
        orderNo = this.getIntent().getStringExtra("OrderSummary_ID");
        downLoadUrl = this.getIntent().getStringExtra(KEY_URL);
        // Bill type "1" is a normal invoice and "2" is a VAT invoice. Any other value leaves both
        // lists without adapters. Receive type 1 means an enterprise and adds the taxpayer-number
        // row: five rows instead of the four for a person.
        if (orderSummary.getBillType().equals("1")) {//普票
            String type = "";
            if (orderSummary.getReceiveType()== 1) {
                type = "企业";
            } else {
                type = "个人";
            }
            if (orderSummary.getReceiveType()== 1) {
                billInfoTitles = new String[]{"抬头类型：", "发票抬头：", "纳税人号：", "发票类型：", "开票金额："};
                // Titles and values must match in length and order, because Adpater takes its
                // count from titles and reads both arrays by the same position.
                billInfos = new String[]{type, orderSummary.getBillName(), orderSummary
                        .getBillRecognition(), "普通发票",
                        String.valueOf(orderSummary.getFee())};
                mListView.setAdapter(new Adpater(billInfoTitles, billInfos));

                addressInfos = new String[]{orderSummary.getReceiveName(), orderSummary
                        .getReceiveMobile(), orderSummary.getReceiveAdressDtl()};
                // Passing null titles makes Adpater use its three default address titles, which
                // match these three address values.
                mListView2.setAdapter(new Adpater(null, addressInfos));
            } else {
                billInfoTitles = new String[]{"抬头类型：", "发票抬头：", "发票类型：", "开票金额："};
                billInfos = new String[]{type, orderSummary.getBillName(), "普通发票",
                        String.valueOf(orderSummary.getFee())};
                mListView.setAdapter(new Adpater(billInfoTitles, billInfos));

                addressInfos = new String[]{orderSummary.getReceiveName(), orderSummary
                        .getReceiveMobile(), orderSummary.getReceiveAdressDtl()};
                mListView2.setAdapter(new Adpater(null, addressInfos));
            }
        } else if (orderSummary.getBillType().equals("2")) {//专票
            billInfoTitles = new String[]{"发票类型：", "公司抬头：", "纳税人号：", "开票金额：", "公司地址：", "公司电话：",
                    "开户银行：", "银行帐号："};
            billInfos = new String[]{"增值税发票", orderSummary.getBillName(), orderSummary
                    .getBillRecognition(), String.valueOf(orderSummary.getFee()), orderSummary
                    .getBillAddressDtl(), orderSummary.getBillPhone(), orderSummary.getBank(), orderSummary
                    .getBankAcc()};
            mListView.setAdapter(new Adpater(billInfoTitles, billInfos));

            addressInfos = new String[]{orderSummary.getReceiveName(), orderSummary
                    .getReceiveMobile(), orderSummary.getReceiveAdressDtl()};
            mListView2.setAdapter(new Adpater(null, addressInfos));
        }
        // Status 2 shows "开票中" and status 3 shows "已开票" in blue. Any other value leaves the
        // layout's own text.
        if (orderSummary.getBillstatus()==2){
            billStatus.setText("开票中");
        }else if (orderSummary.getBillstatus()==3){
            billStatus.setText("已开票");
            billStatus.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    @Event(value = {R.id.back_btn,R.id.btn_commit,R.id.tv_phone},type=View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_phone:
                // ACTION_DIAL only fills in the dialer, so the user still confirms the call. The
                // number comes from the user data held in MyApplication.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse
                        ("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_commit:
                // The order number from the "OrderSummary_ID" extra is appended as the orderNo
                // query parameter of the agreement page.
                UserRuleActivity.starUserRuleActivity(BillDetailsActivity.this, "运输协议",
                        "https://www.consignor-portal.example/hyt/hyt-web/app-web/index.html#/agreement/consignor_transport_agreement"
                        + "?orderNo=" + orderNo);
                break;
            case R.id.back_btn:
                finish();
                }

    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj is a local file path, wrapped in a File and opened as a PDF before the
                // success toast.
                case 34:
                    String path = (String) msg.obj;
                    File file = new File(path);
                    openPdf(file);
                    ToastUtil.showToast(BillDetailsActivity.this, R.string.down_load_success);
                    break;
                case 1:
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showToast(BillDetailsActivity.this, errorMsg);
                    // Errors are also logged under the "BuildOrder" tag.
                    Log.d("BuildOrder", errorMsg);
                    break;
            }
        }
    };


    /**
     * Gets a content Uri from FileUtil and toasts a failure when it is null. Otherwise it asks the
     * system to view the file as application/pdf. If no installed app handles that type,
     * startActivity throws ActivityNotFoundException, which is turned into a toast.
     */
    public void openPdf(File file) {
        Uri uri = FileUtil.getUriByFile(this, file);
        if (uri == null) {
            ToastUtil.showToast(this, "打开失败");
        } else {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setDataAndType(uri, "application/pdf");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, R.string.no_pdf_system);
            }
        }
    }


    /**
     * List adapter over two parallel string arrays, titles and values, one row each. Null titles
     * fall back to the recipient, phone and address labels.
     */
    class Adpater extends BaseAdapter {
        private String[] titles;
        private String[] infos;

        public Adpater(String[] titles,String[] infos) {
            if (titles!=null) {
                this.titles = titles;
            }else {
                this.titles = new String[]{"收  件  人：","联系电话：","详细地址："};
            }
            this.infos = infos;
        }

        @Override
        public int getCount() {
            // The row count comes from titles alone, so infos must have at least as many entries.
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its cached ViewHoder, inflating and tagging a new one only
            // when convertView is null.
            ViewHoder viewHoder;
            if (convertView == null) {
                viewHoder = new ViewHoder();
                convertView = View.inflate(BillDetailsActivity.this, R.layout.bill_detail_item,
                        null);
                viewHoder.title = (TextView) convertView.findViewById(R.id.title);
                viewHoder.value = (TextView) convertView.findViewById(R.id.value);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            viewHoder.title.setText(titles[position]);

            // The amount row is found by its exact title text. Its value, made by
            // String.valueOf(getFee()), is parsed back to a double and formatted with
            // Utils.formatNumber2DecimalMax. It is then shown after the rmbf currency string in a
            // colored font through Html.fromHtml.
            if (titles[position].equals("开票金额：")) {
                Spanned s = Html.fromHtml("<font color=#ff5001>" + getString(R.string.rmbf)
                        +Utils.formatNumber2DecimalMax(Double.parseDouble(infos[position])) + "</font>");
                viewHoder.value.setText(s);
            } else {
                viewHoder.value.setText(infos[position]);
            }

            return convertView;
        }

    }

    /**
     * Caches the title and value TextViews of one row so getView skips findViewById on reused
     * rows.
     */
    class ViewHoder {
        TextView title;
        TextView value;
    }

}

/*
 * Shows a freight-line company: a header with its name, address, phone, HTML description and a
 * three-photo pager that advances every 3 seconds, above a pull-to-refresh list of the company's
 * lines fetched in pages of ten. Requests go out through Controller, and replies come back on
 * handler as message 5 (a page of lines) or 1 (an error text). firstId and lastId, updated from
 * each reply, are the cursors that refresh and load-more requests send back. The first reply
 * builds the header through initView. Tapping a line copies its cities and phone into the header,
 * and the call button then uses that phone.
 */
package com.ixnolin.consignor.map.special_line;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.map.CompanyBookingCar;
import com.ixnolin.consignor.map.adpater.CompanyDetailsAdpater;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.user.adpater.AdvertAdpate;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.pull.CommonFooterView;
import com.ixnolin.consignor.view.pull.PullToRefreshBase;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.new_company_details)
public class NewCompanyDetails extends BaseActivity implements PullToRefreshListView.OnLoadNextListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.mlistView)
    private PullToRefreshListView mListView;

    private View headerView;

    private FreightLineInfoBean freightLine;

    private Controller controller;
    /**
     * Empty until the first page arrives. While it is empty, the call button dials the company
     * bean's number directly; otherwise it opens the picker dialog.
     */
    private String phoneNumber;

    private CompanyDetailsAdpater mAdpater;

    private ViewPager mViewPager;

    private TextView advertText;

    /**
     * Message code that TimeHandler handles as "advance the photo pager".
     */
    public static final int mAvdMove = 0x0a;

    private TextView call_phone;
    private TextView start_city_name;
    private TextView end_city_name;

    private TextView all_Line;

    private Handler TimeHandler;

    private View footerView;
    /**
     * Page size sent with every request. A page shorter than this hides the load-more footer.
     */
    private int num = 10;
    /**
     * True from onRefresh until its reply is handled, so that reply is put in front instead of
     * appended.
     */
    private boolean isOnRes;
    /**
     * Cursor sent on refresh. It is taken from the first page and from each refresh reply.
     */
    private long firstId = 0;
    /**
     * Cursor sent on load-more. It starts at num and is then taken from every reply that is not a
     * refresh.
     */
    private long lastId = num;
    /**
     * Lets the photo timer reschedule itself. It is cleared in onDestroy so the loop ends.
     */
    private boolean isRunning = false;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        if (TimeHandler != null) {
            // Drops any queued advance message, so the pager is not touched after destroy.
            TimeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every message, errors included, so the pull or load indicator stops either
            // way.
            mListView.onRefreshComplete();
            switch (msg.what) {
                case 5:
                    FreightLineInfoBeanResult result = (FreightLineInfoBeanResult) msg.obj;
                    // The first page stores both ids, a refresh page only the first id and a
                    // load-more page only the last id, for the next request.
                    if (!isOnRes) {
                        lastId = result.getLastId();
                    }
                    if (isOnRes || mAdpater == null) {
                        firstId = result.getFistId();
                    }
                    // First reply: initView builds the header, then a new adapter holding this
                    // page replaces the empty one initView set.
                    if (mAdpater == null) {
                        initView(result);
                        mAdpater = new CompanyDetailsAdpater(NewCompanyDetails.this, result.getFreightLineInfoBean());
                        mListView.setAdapter(mAdpater);
                    } else {
                        // A pull-to-refresh page is put in front and returns early, so the footer
                        // state keeps its earlier value.
                        if (isOnRes) {
                            isOnRes = false;
                            mAdpater.addFrist(result.getFreightLineInfoBean());
                            all_Line.setText("全部专线(" + mAdpater.getCount() + ")");
                            break;
                        } else {
                            mAdpater.add(result.getFreightLineInfoBean());
                        }
                    }
                    // With num 10, a page of 7 means no further pages, so the footer is hidden. A
                    // page of exactly 10 keeps the footer ready.
                    if (result.getFreightLineInfoBean().size() < num) {
                        mListView.setState(CommonFooterView.State.HIDE);
                    } else {
                        mListView.setState(CommonFooterView.State.RESET);
                    }
                    all_Line.setText("全部专线(" + mAdpater.getCount() + ")");
                    Log.d("SUCCESS", "" + result.getFreightLineInfoBean().size());
                    break;
                // Error reply: obj holds the text to show.
                case 1:
                    String message = (String) msg.obj;
                    ToastUtil.showToast(NewCompanyDetails.this, message);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("专线公司详情");
        controller = new Controller(this, handler);
        // The company bean must arrive under this key. Its user id drives every request.
        freightLine = (FreightLineInfoBean) getIntent().getSerializableExtra("FREIGHT_LINE_INFO_BEAN");
        mListView.setOnLoadNextListener(this);
        mListView.setOnRefreshListener(this);

        // Initial page: both cursors 0, page size num. The reply arrives as message 5.
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", 0, 0, num);

    }

    @Event(value = {R.id.call_phone, R.id.down_order})
    private void Event(View view) {
        switch (view.getId()) {
            case R.id.call_phone:
                // Before the first page no number is stored, so it is taken from the company bean
                // and dialed at once. Every later click shows the picker instead.
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = freightLine.getPhoneNumber();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showPhoneDialog(phoneNumber);
                }

                break;
            case R.id.down_order:
                Intent intent = new Intent(this, CompanyBookingCar.class);
                // Books with this single company: its id as a string and a count of 1.
                intent.putExtra("companyIds", String.valueOf(freightLine.getId()));
                intent.putExtra("company_number", 1);
                startActivity(intent);
                break;
        }
    }

    public void showPhoneDialog(String phone) {
        // Question marks become dashes and commas split numbers. For example, "12?34,56" gives two
        // rows, "12-34" and "56".
        String phones[] = phone.replace("?", "-").split(",");
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.select_custom_phone_dialog);
        ListView mListView = (ListView) dialog.findViewById(R.id.listView);
        Button mCancel = (Button) dialog.findViewById(R.id.cancel);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_phone, R.id.phone, phones);
        mListView.setAdapter(adapter);
        // Each row dials its own number. The dialog stays open afterwards.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[i]));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog spans the full screen width and is anchored at the bottom.
        p.width = d.getWidth(); // 宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    /**
     * Finishes the activity, whatever view was clicked.
     */
    public void onClick(View view) {
        this.finish();
    }

    @Override
    public void onLoadNext() {
        // The footer shows loading until the reply sets HIDE or RESET.
        mListView.setState(CommonFooterView.State.LOADING);
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", 0, lastId, num);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the reply as a refresh, so the handler puts it in front and updates only firstId.
        isOnRes = true;
        controller.getFreightLinesByUser(freightLine.getUserId(), "", "", firstId, 0, num);
    }

    //初始化header数据
    public void initView(FreightLineInfoBeanResult result) {
        // Called once, from the first page reply. It reads element 0 of that page for the header's
        // cities, so that page must not be empty.
        headerView = View.inflate(this, R.layout.company_details_header, null);
        ((TextView) headerView.findViewById(R.id.company_name)).setText(freightLine.getCompanyName());
        ((TextView) headerView.findViewById(R.id.company_name_1)).setText(freightLine.getCompanyName());
        start_city_name = (TextView) headerView.findViewById(R.id.start_city_name);
        // The city views are kept as fields so that item clicks can rewrite them later.
        start_city_name.setText(result.getFreightLineInfoBean().get(0).getOrigin());
        end_city_name = (TextView) headerView.findViewById(R.id.end_city_name);
        end_city_name.setText(result.getFreightLineInfoBean().get(0).getDestination());
        ((TextView) headerView.findViewById(R.id.end_city_name)).setText(result.getFreightLineInfoBean().get(0).getDestination());
        ((TextView) headerView.findViewById(R.id.address)).setText(freightLine.getAddress());
        call_phone = (TextView) headerView.findViewById(R.id.call_phone);
        call_phone.setText(freightLine.getPhoneNumber());
        phoneNumber = freightLine.getPhoneNumber();
        final TextView explain = ((TextView) headerView.findViewById(R.id.explain));
        // An empty description hides the view. Otherwise the text is parsed as HTML.
        if (TextUtils.isEmpty(freightLine.getBussDescript())) {
            explain.setVisibility(View.GONE);
        } else {
            Spanned spanned = Html.fromHtml(freightLine.getBussDescript());
            explain.setText(spanned);
        }
        all_Line = (TextView) headerView.findViewById(R.id.all_line);

        mAdpater = new CompanyDetailsAdpater(this, new ArrayList<FreightLineInfoBean>());
        mListView.setAdapter(mAdpater);


        // onItemClick treats list positions 0 and 1 as non-line rows and shifts the rest by two.
        mListView.getRefreshableView().addHeaderView(headerView);
        mListView.setOnItemClickListener(this);

        //查看企业信息
        ((View) headerView.findViewById(R.id.company_profile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCompanyDetails.this, CompanyProfile.class);
                intent.putExtra("FREIGHT_LINE_INFO_BEAN", freightLine);
                startActivity(intent);
            }
        });

        //广告ViewPage

        List<String> adLists = new ArrayList<>();
        // Three images in fixed order. The page listener labels them by position modulo this
        // count.
        adLists.add(freightLine.getAvart());
        adLists.add(freightLine.getIdCardPic());
        adLists.add(freightLine.getOfficePic());

        Log.d("getAvart:", "" + freightLine.getAvart());
        Log.d("getAvart:", "" + freightLine.getIdCardPic());
        Log.d("getAvart:", "" + freightLine.getOfficePic());

        mViewPager = (ViewPager) headerView.findViewById(R.id.advert);
        advertText = (TextView) headerView.findViewById(R.id.advert_text);
        mViewPager.setAdapter(new AdvertAdpate(this, adLists));
        mViewPager.addOnPageChangeListener(new mAdvertOnPageChangeLister(adLists.size()));

        // Each advance message moves the pager on one page and, while isRunning holds, queues the
        // next message 3000 ms later, so a single queued message keeps the loop going.
        TimeHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case mAvdMove://广告滚动
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        if (isRunning) {
                            TimeHandler.sendEmptyMessageDelayed(mAvdMove, 3000);
                        }
                        break;
                }

            }

            ;
        };
        TimeHandler.sendEmptyMessageDelayed(mAvdMove, 3000);
        isRunning = true;
    }
    //item 点击事件


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 0 and 1 are not lines. A tap at position 5, for example, reads adapter item 3.
        if (i < 2) {
            return;
        }
        FreightLineInfoBean lineInfoBean = mAdpater.getItem(i - 2);
        start_city_name.setText(lineInfoBean.getOrigin());
        end_city_name.setText(lineInfoBean.getDestination());
        phoneNumber = lineInfoBean.getPhoneNumber();
        // Redraws the rows and scrolls back to the top, where the header now shows the chosen
        // line.
        mAdpater.notifyDataSetChanged();
        mListView.getRefreshableView().setSelection(0);
    }

    //ViewPager 设置事件
    public class mAdvertOnPageChangeLister implements ViewPager.OnPageChangeListener {
        private int size;

        public mAdvertOnPageChangeLister(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // With size 3, page 4 gives 4 % 3 + 1 = 2, the business-card label, shown as "2/3 |
            // 名片照片". The total of 3 is fixed in the text.
            int i = arg0 % size + 1;
            String strValue = null;
            switch (i) {

                case 1:
                    strValue = "门头照片";
                    break;
                case 2:
                    strValue = "名片照片";
                    break;
                case 3:
                    strValue = "办公场所";
                    break;

            }
            advertText.setText(i + "/3" + "    " + "|" + "    " + strValue);

        }
    }
}

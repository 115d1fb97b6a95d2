/*
 * A cascading province, city and county picker. It reads its options from the launching Intent and
 * builds userController with userHander, which takes lists from msg.obj under codes 4 (provinces),
 * 5 (cities), 7 (counties) and 73 (history). Each list click narrows the path kept in
 * listClickProvince (index 0 province, 1 city, 2 county) and requests the next level. A final pick
 * goes through returnProData, which builds an EventProvince, updates a history of at most three
 * entries, and sets the result and optionally posts the event on EventBus. In "more" mode picks
 * instead pile up in directionsAdpater (up to three) until the title-right button posts them as an
 * EventMProvince.
 */
package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventMProvince;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.HistoryProvince;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.adpater.ActivityProvinceSelectVAdpater;
import com.ixnolin.consignor.map.adpater.DirectionsAdpater;
import com.ixnolin.consignor.map.adpater.HistoryProvinceAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_v_add)
public class SelectAddVActivity extends BaseActivity {
    /**
     * When the launching Intent's action equals this, every result is also posted on EventBus, on
     * top of setResult.
     */
    public static final String ACTION_POST_EVENT = "event";
    /**
     * When true, a name-only "全国" row is put at index 0 of the province list.
     */
    public static final String NAME_HASALL = "hasAll";
    /**
     * When true, the city list gets a name-only "全<province>" row at index 0.
     */
    public static final String NAME_SHOW_ALLPROVINCE = "showAllProvince";
    /**
     * Stored as the save type on every history entry and passed to the history request, so
     * histories are kept apart per value.
     */
    public static final String NAME_INCOME_TYPE = "incometype";
    public static final String NAME_TYPE = "type";
    /**
     * When false, a city click is the final pick and the third tab shows a blank label.
     */
    public static final String NAME_SHOW_AREA = "showarea";
    /**
     * Multi-pick mode: picks go to directionsAdpater, and the screen stays open until the
     * title-right button is pressed.
     */
    public static final String NAME_IS_MORE = "ismore";
    /**
     * Extra key under which the EventProvince is put in the result Intent.
     */
    public static final String NAME_PRO = "name_pro";
    @ViewInject(R.id.lv_p)
    ListView mLvP;
    @ViewInject(R.id.lv_c)
    ListView mLvC;
    @ViewInject(R.id.lv_counties)
    ListView mLvCounties;
    @ViewInject(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @ViewInject(R.id.mgridview)
    GridView mMore;
    @ViewInject(R.id.mgridview_history)
    GridView mGridHistory;
    @ViewInject(R.id.labe)
    TextView tvLabel;
    @ViewInject(R.id.tv_label_history)
    TextView tvLabelHistory;
    @ViewInject(R.id.v_line_bottom)
    View vLineBottom;
    @ViewInject(R.id.v_line_midle)
    View vLineMidle;

    @ViewInject(R.id.title_right)
    TextView tvRight;
    @ViewInject(R.id.title_tv)
    TextView tvTile;
    private Controller userController;
    private boolean hasAll = false;
    private boolean postEvent = false;
    private int incomtype;
    private boolean isAllProvince;
    private int type;
    /**
     * The true default never holds after onCreate, which reads the "show" extra with a false
     * default.
     */
    private boolean showEdit = true;
    private boolean showArea = true;
    /**
     * Read from the "cicc" extra; it picks the Cicc requests in getProvince, getCity and
     * getCiccArea and is stored on history entries.
     */
    private boolean isCiss = false;
    private boolean isMore = false;//更多
    DirectionsAdpater directionsAdpater;
    ActivityProvinceSelectVAdpater provinceSelectAdpater, cityAdapter, countiesAdapter;
    List mprovinces;
    /**
     * listClickProvince holds the current path: province at 0, city at 1, county at 2.
     * returnProData reads the names for the result from it.
     */
    List<Province> listAdd, listCity, listCounties, listClickProvince;
    HistoryProvinceAdapter historyProvinceAdapter;

    private View mCountyFootV;
    private EditText editCounty;
    /**
     * Row indexes of the last province and city clicks. When an "all" row (empty id) is picked one
     * level down, these give the parent to return instead.
     */
    private int positionP, positionC;
    private String mName;

    /**
     * Replaced wholesale by handler code 73 and capped at three entries by returnProData.
     */
    List<HistoryProvince> historyProvinces = new ArrayList<HistoryProvince>();
    /**
     * Every request first shows the progress HUD, so each reply dismisses it before anything else.
     */
    private Handler userHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            MyProgress.dismisProgressHUD();
            switch (msg.what) {

                case 4:
                    listAdd = (List<Province>) msg.obj;
                    if (hasAll) {
                        // Inserting at 0 shifts every real province down one row, so click
                        // positions stay aligned with listAdd.
                        listAdd.add(0, new Province("全国"));

                    }
                    provinceSelectAdpater.setDate(listAdd);
                    provinceSelectAdpater.notifyDataSetChanged();
                    break;
                case 5:
                    // Example: after picking 江苏 the first row reads "全江苏". If the path is empty or
                    // the name is empty, it reads "全省".
                    listCity = (List<Province>) msg.obj;
                    if (isAllProvince) {
                        String pro = "";
                        if (listClickProvince != null && listClickProvince.size() > 0) {
                            pro = listClickProvince.get(0).getName();
                        }
                        listCity.add(0, new Province(TextUtils.isEmpty(pro) ? "全省" : ("全" + pro)));
                    }
                    cityAdapter.setDate(listCity);
                    cityAdapter.notifyDataSetChanged();
                    ((LinearLayout.LayoutParams) mLvP.getLayoutParams()).weight = 2;
                    mLvCounties.setVisibility(View.GONE);
                    break;
                case 7:
                    listCounties = (List<Province>) msg.obj;
                    String cityName = "";
                    if (listClickProvince != null && listClickProvince.size() > 1) {
                        cityName = listClickProvince.get(1).getName();
                    }
                    // County lists always get an "all of the city" row at index 0, so real
                    // counties start at position 1.
                    listCounties.add(0, new Province(TextUtils.isEmpty(cityName) ? "全市" : ("全" + cityName)));
                    countiesAdapter.setDate(listCounties);
                    countiesAdapter.notifyDataSetChanged();
                    // The free-text footer is only revealed when the "show" extra was true.
                    if (showEdit) {
                        mCountyFootV.setVisibility(View.VISIBLE);
                    }
                    ((LinearLayout.LayoutParams) mLvP.getLayoutParams()).weight = 1;
                    mLvCounties.setVisibility(View.VISIBLE);
                    break;
                case 73:
                    // The history views are only made visible here, never hidden again, so an
                    // empty reply leaves them as they were.
                    historyProvinces = (List<HistoryProvince>) msg.obj;
                    if (historyProvinces != null && historyProvinces.size() > 0) {
                        tvLabelHistory.setVisibility(View.VISIBLE);
                        vLineBottom.setVisibility(View.VISIBLE);
                        mGridHistory.setVisibility(View.VISIBLE);
                        historyProvinceAdapter.setHistoryProvinceList(historyProvinces);
                        historyProvinceAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };

    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        hasAll = getIntent().getBooleanExtra(NAME_HASALL, false);
        if (ACTION_POST_EVENT.equals(getIntent().getAction())) {
            postEvent = true;
        }
        incomtype = getIntent().getIntExtra(NAME_INCOME_TYPE, 0);
        isAllProvince = getIntent().getBooleanExtra(NAME_SHOW_ALLPROVINCE, false);
        type = getIntent().getIntExtra(NAME_TYPE, 0);
        showEdit = getIntent().getBooleanExtra("show", false);
        showArea = getIntent().getBooleanExtra(NAME_SHOW_AREA, true);
        isMore = getIntent().getBooleanExtra(NAME_IS_MORE, false);
        isCiss = getIntent().getBooleanExtra("cicc", false);
        // mprovinces starts null on creation, so a fresh list is made here and handed to
        // directionsAdpater.
        if (mprovinces == null) {
            mprovinces = new ArrayList<Mprovince>();
        }
        directionsAdpater = new DirectionsAdpater(this, mprovinces);
        mMore.setAdapter(directionsAdpater);
        userController = new Controller(this, userHander);

        provinceSelectAdpater = new ActivityProvinceSelectVAdpater(this, new ArrayList<Province>(), true);
        mLvP.setAdapter(provinceSelectAdpater);
        cityAdapter = new ActivityProvinceSelectVAdpater(this, new ArrayList<Province>(), false);
        mLvC.setAdapter(cityAdapter);
        countiesAdapter = new ActivityProvinceSelectVAdpater(this, new ArrayList<Province>(), false);

        LayoutInflater layout = LayoutInflater.from(this);
        // Inflated without a parent and added as a footer before setAdapter, which older ListView
        // versions require. It stays hidden until counties load. The footer takes the row after
        // the last county, hence the bounds check in the county click handler.
        mCountyFootV = layout.inflate(R.layout.provinec_edit_activity_item, null);
        editCounty = (EditText) mCountyFootV.findViewById(R.id.edit_county);
        editCounty.setHint("其他请输入");

        mLvCounties.addFooterView(mCountyFootV);
        mLvCounties.setAdapter(countiesAdapter);

        mCountyFootV.setVisibility(View.GONE);
        listClickProvince = new ArrayList<Province>();
        historyProvinceAdapter = new HistoryProvinceAdapter(this);
        mGridHistory.setAdapter(historyProvinceAdapter);
        mGridHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history pick returns the saved entry as is, without returnProData, so the
                // history list is neither reordered nor saved again. strArea is filled only for
                // entries of type 3.
                HistoryProvince historyProvince = historyProvinces.get(position);
                EventProvince eventProvince = new EventProvince();
                eventProvince.province = historyProvince;
                eventProvince.type = type;
                eventProvince.strProvince = historyProvince.getStrProvince();
                eventProvince.strProvinceId = historyProvince.getProvinceId();
                eventProvince.strCity = historyProvince.getStrCity();
                if (historyProvince.getType() == 3) {
                    eventProvince.strArea = historyProvince.getName();
                }
                Intent intent = new Intent();
                intent.putExtra(NAME_PRO, eventProvince);
                setResult(RESULT_OK, intent);
                if (postEvent) {

                    EventBus.getDefault().post(eventProvince);
                }
                finish();
            }
        });
        initView();
        getProvince();
        mLvP.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionP = position;

                // Each province click restarts the path from scratch.
                listClickProvince.clear();

                // An entry with an empty id is a final pick, so it is returned at once and the
                // screen closes.
                if (TextUtils.isEmpty(listAdd.get(position).getId())) {
                    returnProData(listAdd.get(positionP));
                    finish();
                } else {
                    listClickProvince.add(0, listAdd.get(position));
                    getCity(listAdd.get(position).getId());
                    // Clears counties left over from an earlier province while the new city list
                    // loads.
                    countiesAdapter.setDate(new ArrayList<Province>());
                    countiesAdapter.notifyDataSetChanged();

                    // Only one province is checked at a time: all flags are cleared, then the
                    // clicked row is set.
                    for (Province p : listAdd) {
                        p.setCheck(false);
                    }
                    listAdd.get(position).setCheck(true);
                    provinceSelectAdpater.notifyDataSetChanged();
                }
                // Resets the later tab labels because any earlier city or county choice no longer
                // applies. getTabAt(2) is only touched when showArea is true.
                mTabLayout.getTabAt(0).setText(listAdd.get(position).getName());
                mTabLayout.getTabAt(1).setText("选择市");
                if (showArea) {
                    mTabLayout.getTabAt(2).setText("选择区/县");
                }
                mTabLayout.setScrollPosition(0, 0, true);
                mTabLayout.getTabAt(0).select();
            }
        });
        mLvC.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionC = position;
                // An empty-id row here is the "全<province>" entry, so the province at positionP is
                // returned instead.
                if (TextUtils.isEmpty(listCity.get(position).getId())) {
                    returnProData(listAdd.get(positionP));
                    finish();
                } else {
                    // Writes the city into slot 1, then drops any county in slot 2. Example: path
                    // [江苏, 南京, 玄武] plus a click on 苏州 becomes [江苏, 苏州, 玄武], then [江苏, 苏州].
                    if (listClickProvince.size() > 1) {
                        listClickProvince.set(1, listCity.get(position));
                    } else {
                        listClickProvince.add(listCity.get(position));
                    }

                    if (listClickProvince.size() > 2) {
                        listClickProvince.remove(2);
                    }
                    // Without counties the city is the final pick. In more mode the screen stays
                    // open so more cities can be added.
                    if (!showArea) {
                        returnProData(listCity.get(positionC));
                        if (!isMore) {
                            finish();
                        }
                        return;
                    }
                    getCiccArea(listCity.get(position).getId());
                    for (Province province : listCity) {
                        province.setCheck(false);
                    }
                    listCity.get(position).setCheck(true);
                    cityAdapter.notifyDataSetChanged();
                }

                mTabLayout.getTabAt(1).setText(listCity.get(position).getName());
                if (showArea) {
                    mTabLayout.getTabAt(2).setText("选择区/县");
                }
                mTabLayout.setScrollPosition(1, 0, true);

                mTabLayout.getTabAt(1).select();
            }
        });
        mLvCounties.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the footer row, whose position equals listCounties.size().
                if (position >= listCounties.size()) {
                    return;
                }

                // The empty-id "全市" row returns the city at positionC. listClickProvince keeps two
                // entries, so no strArea is set.
                if (TextUtils.isEmpty(listCounties.get(position).getId())) {
                    returnProData(listCity.get(positionC));
                } else {
                    if (listClickProvince.size() > 2) {
                        listClickProvince.set(2, listCounties.get(position));
                    } else {
                        listClickProvince.add(listCounties.get(position));
                    }
                    returnProData(listCounties.get(position));
                }
                finish();
            }
        });
        // History is only fetched for single-pick mode, where its grid is shown.
        if (!isMore) {
            userController.getHistoryProvince(isCiss,incomtype);
        }
    }


    /**
     * Builds the result and history entry for the picked province. It never calls finish itself,
     * so callers close the screen where needed.
     */
    private void returnProData(Province province) {

        EventProvince eventProvince = new EventProvince();
        eventProvince.province = province;
        eventProvince.type = type;
        HistoryProvince historyProvince = new HistoryProvince();
        historyProvince.setName(province.getName());
        historyProvince.setCiss(isCiss);
        historyProvince.setUserId(MyApplication.getUser_2().getUsreId());
        historyProvince.setType(province.getType());
        historyProvince.setLongitude(province.getLongitude());
        historyProvince.setLatitude(province.getLatitude());
        historyProvince.setSaveType(incomtype);
        if (historyProvinces == null) {
            historyProvinces = new ArrayList<HistoryProvince>();
        }
        // Only rows with an id and a type other than 1 go into history, so "all" rows are skipped.
        // A repeat means an equal name and exactly equal longitude and latitude.
        if (!TextUtils.isEmpty(province.getId()) && province.getType() != 1) {
            boolean hasIndex = false;
            for (HistoryProvince h : historyProvinces) {
                if (!historyProvince.getName().equals(h.getName())) {
                } else if (historyProvince.getLongitude() != h.getLongitude()
                        || historyProvince.getLatitude() != h.getLatitude()) {
                } else {
                    hasIndex = true;
                }

            }

            if (!hasIndex) {
                // The oldest entry at index 0 is dropped once three are held. Example: [A, B, C]
                // plus D gives [B, C, D].
                if (historyProvinces.size() < 3) {
                    historyProvinces.add(historyProvince);
                } else {
                    historyProvinces.remove(0);
                    historyProvinces.add(historyProvince);
                }
            }
        }
        if (listClickProvince != null && listClickProvince.size() > 0) {
            eventProvince.strProvince = listClickProvince.get(0).getName();
            eventProvince.strProvinceId = listClickProvince.get(0).getId();
            // These setters may run after the entry was added above. The list holds the same
            // object, so the stored entry gets the province fields too.
            historyProvince.setProvinceId(eventProvince.strProvinceId);
            historyProvince.setStrProvince(eventProvince.strProvince);

        }

        if (listClickProvince != null && listClickProvince.size() > 1) {
            eventProvince.strCity = listClickProvince.get(1).getName();
            historyProvince.setStrCity(eventProvince.strCity);
        }

        if (listClickProvince != null && listClickProvince.size() > 2) {
            eventProvince.strArea = listClickProvince.get(2).getName();
        }

        // Equality of Mprovince, through contains, decides what counts as a repeat. The early
        // returns skip saving history and setting a result, though historyProvinces has already
        // changed in memory.
        if (isMore) {
            String city = province.getName();
            Mprovince mprovince = new Mprovince(eventProvince.strProvince, city, "");
            if (directionsAdpater.getMprovinces().contains(mprovince)) {
                ToastUtil.showToast(this, getString(R.string.directions_repeat_city));
                return;
            }
            if (directionsAdpater.getMprovinces().size() == 3) {
                ToastUtil.showToast(this, getString(R.string.max_directions_city));
                return;
            }
            directionsAdpater.add(mprovince);
            directionsAdpater.notifyDataSetChanged();

            return;
        }
        // Saves the updated history, then hands the event back both as the activity result and,
        // when postEvent is set, on EventBus.
        userController.putHistoryProvince(historyProvinces);
        Intent intent = new Intent();
        intent.putExtra(NAME_PRO, eventProvince);
        setResult(RESULT_OK, intent);
        if (postEvent) {
            EventBus.getDefault().post(eventProvince);
        }

    }

    /**
     * Three tabs are always added, so getTabAt(0) to getTabAt(2) in the click handlers stay in
     * range. A blank third label stands in when there are no counties.
     */
    private void initView() {
        tvTile.setText("选择地址");
        tvRight.setText("确定");
        tvRight.setVisibility(View.GONE);
        if (isMore) {
            tvRight.setText("确定");
            tvRight.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.VISIBLE);
            vLineBottom.setVisibility(View.GONE);
            mMore.setVisibility(View.VISIBLE);
            vLineMidle.setVisibility(View.VISIBLE);
        }
        mTabLayout.addTab(mTabLayout.newTab().setText("选择省"));
        mTabLayout.addTab(mTabLayout.newTab().setText("选择市"));
        if (showArea) {
            mTabLayout.addTab(mTabLayout.newTab().setText("选择区/县"));
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText("     "));
        }
    }

    private void getProvince() {
        // The HUD shown here is dismissed by userHander when the reply arrives.
        MyProgress.showProgressHUD(SelectAddVActivity.this, "", true, null);
        if (isCiss) {

            userController.getCiccProvince();
        } else {
            userController.getProvince();
        }
    }

    private void getCity(String id) {
        MyProgress.showProgressHUD(SelectAddVActivity.this, "", true, null);
        if (isCiss) {
            userController.getCiccCity(id);
        } else {
            userController.getCity(id);
        }

    }

    /**
     * Despite the name, the non-Cicc branch requests ordinary areas.
     */
    private void getCiccArea(String id) {
        MyProgress.showProgressHUD(SelectAddVActivity.this, "", true, null);
        if (isCiss) {
            userController.getCiccArea(id);
        } else {
            userController.getArea(id);
        }
    }


    @Event(value = {R.id.back_btn, R.id.title_right})
    private void onClickPre(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.onBackPressed();
                break;
            case R.id.title_right:
                List<Mprovince> list = directionsAdpater.getMprovinces();
                EventMProvince eventMProvince = new EventMProvince();
                if (list != null) {
                    eventMProvince.list = list;
                } else {
                    eventMProvince.type = 1;
                }
                EventBus.getDefault().post(eventMProvince);
                finish();
                break;

            default:
                break;
        }
    }
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag must be an Integer; a missing tag would fail on unboxing.
            int index = (Integer) v.getTag();
            LogUtil.i("chc", "click-------------------");
        }
    };


}

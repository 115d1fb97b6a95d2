/*
 * Collects the criteria for a cargo search and hands them to SearchResult as a SearchData extra:
 * up to three start and three end regions, vehicle types and lengths, and truck name, phone and
 * plate. Regions arrive two ways: tapping the last grid cell launches SelectAddVActivity and the
 * answer comes back in onActivityResult, or a province/city/area dialog is filled step by step
 * from Controller replies delivered to the handler. Both paths set the shared province, city and
 * area fields and rely on isEndCity, then call addStartCity or addEndCity. Vehicle choices come
 * back as an EventBus event, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.SearchData;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.map.SelectCarTypeAndCarLength;
import com.ixnolin.consignor.user.adpater.GoodsTypeSelectAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.adpater.SendEmptyCarCityAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查货源
 */

@ContentView(R.layout.search_source)
public class SearchSource extends BaseActivity {
    @ViewInject(R.id.goods_type)
    private TextView goods_type;
    @ViewInject(R.id.start_city_list)
    private GridView startCity;
    @ViewInject(R.id.end_city_list)
    private GridView endCity;
    @ViewInject(R.id.car_length_and_car_type)
    private TextView carTypeAndCarLengthg;
    /**
     * Each grid adapter's list ends with a delete-flagged placeholder cell; tapping the last
     * position opens the region picker, and the search step strips that last entry before
     * serializing.
     */
    private SendEmptyCarCityAdpater startCityAdpter;
    private SendEmptyCarCityAdpater endCityAdpter;
    private Controller controller;
    /**
     * Comma-joined vehicle types and lengths sent to the search; empty means no restriction,
     * including when only the "不限" entry was picked. Both are set to empty strings in onCreate, so
     * a search made before any vehicle choice passes empty strings rather than null.
     */
    private String carType;
    private String carLenght;
    private GoodsTypeSelectAdpater goodsTypeSelectAdpater;

    @ViewInject(R.id.truck_number)
    private EditText truckNumber;
    @ViewInject(R.id.truck_phone)
    private EditText truckPhone;
    @ViewInject(R.id.truck_name)
    private EditText truckName;

    List<GoodsType> goodsTypes;
    List<Province> citys;

    //以下 是选择地区对话框的数据
    Dialog dialog;
    List<Province> provinces;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private TextView mTitle;
    private View determine;
    /**
     * True once the dialog shows the cities of a chosen province, so cancel steps back to the
     * province list instead of closing.
     */
    private boolean isCity;
    List<CarType> carTypes;
    /**
     * Parts of the region being picked, shared by the dialog, the picker result and the add
     * methods; addStartCity and addEndCity build an Mprovince from whatever these hold at call
     * time.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Selects which grid the next chosen region goes into; the grid click listeners set it before
     * launching the picker.
     */
    private boolean isEndCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Seed with a single placeholder so the grid shows only the add cell; position 0 is then
        // the last position and opens the picker.
        List<Mprovince> startCitys = new ArrayList<>();
        Mprovince mprovince = new Mprovince();
        mprovince.setDelete(true);
        startCitys.add(mprovince);

        startCityAdpter = new SendEmptyCarCityAdpater(this, startCitys);
        startCity.setAdapter(startCityAdpter);
        startCity.setOnItemClickListener(new StartCityOnItemClickListener());

        carType = "";
        carLenght = "";
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.search_truck);

        List<Mprovince> endCitys = new ArrayList<>();
        Mprovince emprovince = new Mprovince();
        emprovince.setDelete(true);
        endCitys.add(emprovince);
        endCityAdpter = new SendEmptyCarCityAdpater(this, endCitys);
        endCity.setAdapter(endCityAdpter);
        endCity.setOnItemClickListener(new EndCityOnItemClickListener());

        // Controller reports back through handler, which as a field initializer already exists by
        // the time onCreate runs.
        controller = new Controller(this, handler);
        EventBus.getDefault().register(this);
    }

    class StartCityOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the last cell, the add placeholder, reacts; taps on already chosen cities do
            // nothing here.
            if (startCity.getCount() - 1 == position) {
                isEndCity = false;
                Intent intent = new Intent(SearchSource.this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("show", false);
                // Both grids use the same request code; isEndCity, set just above, tells
                // onActivityResult which list receives the result.
                startActivityForResult(intent, 5957);
            }
        }
    }

    class EndCityOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (endCityAdpter.getCount() - 1 == position) {
                isEndCity = true;
                Intent intent = new Intent(SearchSource.this, SelectAddVActivity.class);
                intent.putExtra("hasAll", false);
                intent.putExtra("show", false);
                startActivityForResult(intent, 5957);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Event({R.id.back_btn, R.id.car_length_and_car_type_t, R.id.search, R.id.goods_type_t, R.id.car_length_and_car_type_t})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_type_t:
                // Cargo types are fetched through Controller, whose reply is delivered to handler.
                controller.getCargoType();
                break;
            // Opens the vehicle picker tagged SEARCH_SOURCE; the choice comes back through
            // onEventMainThread.
            case R.id.car_length_and_car_type_t:
                //车长车型
                SelectCarTypeAndCarLength.startSelectCarTypeAndCarLength(SearchSource.this, 3, 3,
                        EventSelectCarLengthOrCarType.SEARCH_SOURCE, true);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchResult.class);
                Gson gson = new Gson();
                String ffstartCitys = "";
                List<Mprovince> startCitys = startCityAdpter.getMprovinces();
                // More than one entry means at least one real city besides the trailing
                // placeholder, which is removed before JSON encoding. For example, two chosen
                // cities give a list of three, trimmed to two and serialized; with only the
                // placeholder the field stays an empty string.
                if (startCitys.size() > 1) {
                    startCitys.remove(startCitys.size() - 1);
                    ffstartCitys = gson.toJson(startCitys);
                }
                List<Mprovince> endCitys = endCityAdpter.getMprovinces();
                String ffEndCitys = "";
                if (endCitys.size() > 1) {
                    endCitys.remove(endCitys.size() - 1);
                    ffEndCitys = gson.toJson(endCitys);
                }

                // Argument order: start JSON, end JSON, vehicle types, lengths, an empty slot,
                // then the trimmed name, the untrimmed phone and the trimmed plate.
                SearchData sd = new SearchData(ffstartCitys, ffEndCitys, carType, carLenght, "", truckName.getText().toString().trim(), truckPhone.getText().toString(), truckNumber.getText().toString().trim());
                intent.putExtra("SearchData", sd);
                startActivity(intent);
                // The activity closes after launching the results screen, so the trimmed lists are
                // not shown again.
                finish();
                break;
        }
    }

    /**
     * Message codes from Controller: 1 carries error text, 4 a province list that opens the
     * dialog, 5 a city list, 7 an area list. Every message first hides the progress HUD.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyProgress.dismisProgressHUD();

            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    ToastUtil.showToast(SearchSource.this, obj);
                    break;
                case 4:
                    provinces = (List<Province>) msg.obj;
                    showDilog();
                    break;
                case 5:
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    // Switches the dialog's list to cities; isCity makes cancel return to the
                    // provinces.
                    provinceSelectAdpater.setDate(citys);
                    break;
                case 7:
                    // Shows the confirm button so the user can accept province and city without
                    // picking an area.
                    determine.setVisibility(View.VISIBLE);
                    citys = (List<Province>) msg.obj;
                    // When the chosen city has no areas, province and city are added at once with
                    // an empty area and the dialog closes.
                    if (citys == null || citys.size() == 0) {

                        String name = province + city;
                        area = "";
                        if (isEndCity) {
                            addEndCity();
                        } else {
                            addStartCity();
                        }
                        dialog.dismiss();
                    }
                    provinceSelectAdpater.setDate(citys);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * EventBus delivers this on the main thread for any vehicle selection, and only SEARCH_SOURCE
     * events are used. The label shows every chosen type and length name followed by a space,
     * while carType and carLenght get comma-joined values.
     */
    public void onEventMainThread(EventSelectCarLengthOrCarType eventSelectCarOrType) {
        if (eventSelectCarOrType.getAction() == EventSelectCarLengthOrCarType.SEARCH_SOURCE) {
            carTypeAndCarLengthg.setText("");
            StringBuffer sb = new StringBuffer();
            List<CarType> selectCarTypes = (List<CarType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_TYPE);
            if (selectCarTypes != null && selectCarTypes.size() > 0) {
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    sb.append(selectCarTypes.get(i).getName() + " ");
                }
            }
            List<GoodsType> selectCarLength = (List<GoodsType>) eventSelectCarOrType.getValues().get(EventSelectCarLengthOrCarType.CAR_LENGTH);
            if (selectCarLength != null && selectCarLength.size() > 0) {
                for (int i = 0; i < selectCarLength.size(); i++) {
                    sb.append(selectCarLength.get(i).getTypeName() + " ");
                }
            }
            carTypeAndCarLengthg.append(sb.toString());
            // A single "不限" length choice leaves the length filter empty, meaning no restriction.
            StringBuffer sbBufferCarLenght = new StringBuffer();
            //用于判断是否选择不限
            if (selectCarLength.size() == 1 && selectCarLength.get(0).getTypeName().equals("不限")) {

            } else {
                // Each length name loses its final character before joining, with no trailing
                // comma; for example "ABC" and "DEFG" become "AB,DEF".
                for (int i = 0; i < selectCarLength.size(); i++) {
                    String name = selectCarLength.get(i).getTypeName();
                    name = name.substring(0, name.length() - 1);
                    if (i == selectCarLength.size() - 1) {
                        sbBufferCarLenght.append(name);
                    } else {
                        sbBufferCarLenght.append(name + ",");
                    }
                }
            }
            StringBuffer sbBufferCarType = new StringBuffer();
            //用于判断是否选择不限
            if (selectCarTypes.size() == 1 && selectCarTypes.get(0).getName().equals("不限")) {

            } else {
                // Type names are joined unchanged; for example types A and B give "A,B", and a
                // single "不限" choice leaves the filter empty.
                for (int i = 0; i < selectCarTypes.size(); i++) {
                    if (i == selectCarTypes.size() - 1) {
                        sbBufferCarType.append(selectCarTypes.get(i).getName());
                    } else {
                        sbBufferCarType.append(selectCarTypes.get(i).getName() + ",");
                    }
                }
            }
            carType = sbBufferCarType.toString();
            carLenght = sbBufferCarLenght.toString();
        }
    }

    /**
     * Runs when the province list arrives (message 4). It builds a fresh adapter and dialog each
     * time, then looks up determine and mTitle, which handler cases 7 and cancel use.
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View view) {
                // Confirm accepts the current province and city with no area.
                area = "";
                if (isEndCity) {
                    addEndCity();
                } else {
                    addStartCity();
                }
                dialog.dismiss();
            }

            @Override
            public void cancel(View view) {
                if (isCity) {
                    isCity = false;
                    determine.setVisibility(View.GONE);
                    mTitle.setText(R.string.whole_country);
                    provinceSelectAdpater.setDate(provinces);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void itemClick(int position) {
                Province mProvince = provinceSelectAdpater.getItem(position);
                // Type 3 is an area and completes the pick; type 2 is a city and loads its areas;
                // any other type is treated as a province and loads its cities. The title shows
                // the path so far, first the province, then "province,city".
                if (mProvince.getType() == 3) {
                    area = mProvince.getName();
                    String xx = province + "," + city + "," + area;
                    if (isEndCity) {
                        addEndCity();
                    } else {
                        addStartCity();
                    }
                    dialog.dismiss();
                } else if (mProvince.getType() == 2) {
                    city = mProvince.getName();
                    mTitle.setText(province + "," + city);
                    controller.getArea(mProvince.getId());
                } else {
                    province = mProvince.getName();
                    mTitle.setText(province);
                    controller.getCity(mProvince.getId());
                }
            }
        });


        determine = dialog.findViewById(R.id.determine);
        mTitle = (TextView) dialog.findViewById(R.id.title);
    }

    /**
     * Rejects a region equal, by Mprovince.equals, to one already listed, and rejects when the
     * list already holds 4 entries, which is three cities plus the trailing placeholder. Only a
     * successful add closes the dialog, and only if one was created.
     */
    private void addEndCity() {
        Mprovince mprovince = new Mprovince(province, city, area);
        if (endCityAdpter.getMprovinces().contains(mprovince)) {
            Toast.makeText(this, R.string.destination_business_city_error, Toast.LENGTH_SHORT).show();
        } else if (endCityAdpter.getMprovinces().size() == 4) {
            Toast.makeText(this, R.string.destination_business_three_city_max, Toast.LENGTH_SHORT).show();
        } else {
            endCityAdpter.add(mprovince);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same rules as addEndCity, applied to the start grid with start-specific messages.
     */
    private void addStartCity() {
        Mprovince mprovince = new Mprovince(province, city, area);
        if (startCityAdpter.getMprovinces().contains(mprovince)) {
            Toast.makeText(this, R.string.start_business_city_error, Toast.LENGTH_SHORT).show();
        } else if (startCityAdpter.getMprovinces().size() == 4) {
            Toast.makeText(this, R.string.start_business_three_city_max, Toast.LENGTH_SHORT).show();
        } else {
            startCityAdpter.add(mprovince);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    @Override
    public void stopHandler() {
        // Drops all pending Controller replies so none of them reach the views after the activity
        // stops.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with an OK result and data is handled; the returned
        // EventProvince replaces province, city and area before the region is added to the grid
        // chosen by isEndCity.
        if (requestCode == 5957 && resultCode == RESULT_OK && data != null) {
            EventProvince eventProvince = (EventProvince) data.getSerializableExtra("name_pro");
            province = eventProvince.strProvince;
            city = eventProvince.strCity;
            area = eventProvince.strArea;
            if (isEndCity) {
                addEndCity();
            } else {
                addStartCity();
            }
        }
    }
}

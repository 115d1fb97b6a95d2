/*
 * Lets the user edit up to five business cities and send them through
 * Controller.modifyCargoUserInfo. The current cities arrive as a list in the EVENT_CITYS extra and
 * fill a fixed five-slot list shown by ConstantCityAdpater; tapping a slot remembers its position
 * and opens a picker whose result goes into that slot unless the city is already present. A
 * province-then-city dialog offers a second way to pick, driven by handler messages 4 and 5.
 * Saving turns the slots into JSON without coordinates or delete flags; on success it stores the
 * returned user and token, posts an EventBus Bundle and closes.
 */
package com.ixnolin.consignor.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.map.SelectAddVActivity;
import com.ixnolin.consignor.user.adpater.ConstantCityAdpater;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常备城市
 */
@ContentView(R.layout.activity_constant_city)
public class ConstantCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.mlistView)
    private ListView mListView;
    private ConstantCityAdpater constantCityAdpater;
    private ProvinceSelectAdpater provinceSelectAdpater;
    private List<Province> provinces;
    private List<Province> citys;
    private Dialog dialog;
    private Controller controller;
    /**
     * True while the dialog lists the cities of one province instead of the provinces; cancel uses
     * it to step back rather than close.
     */
    private boolean isCity;
    private TextView mTitle;
    /**
     * Slot index of the last tapped row; both ways of picking a city write the chosen city into
     * this slot.
     */
    private int position;
    private String provinceName;
    public static final String EVENT_CITYS="citys";
    private List<Province> cityNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.run_business_city);
        // Five slots: non-null cities from the extra fill them from index 0 in order and the rest
        // stay null, so the adapter always gets five entries.
        Province[] province = new Province[5];
        List<Province> provinces =(List<Province>) getIntent().getSerializableExtra(EVENT_CITYS);
        if (provinces!=null){
            int i = 0;
            for (Province pro : provinces){
                if (null!=pro) {
                    province[i] = pro;
                    ++i;
                }
            }

        }
        // Arrays.asList returns a fixed-size list backed by the array, so its length stays five.
        constantCityAdpater = new ConstantCityAdpater(this, Arrays.asList(province));
        mListView.setAdapter(constantCityAdpater);
        mListView.setOnItemClickListener(this);
        controller = new Controller(this, handler);

    }

    @Override
    public void stopHandler() {

    }

    @Event({R.id.back_btn, R.id.save})
    private void onClick(View view) {

        switch (view.getId()) {

            case R.id.save:
                postCitysInfo();
                break;
            case R.id.back_btn://返回
                finish();
                break;
        }

    }

    /**
     * 显示省级dilog
     */
    public void showDilog() {
        provinceSelectAdpater = new ProvinceSelectAdpater(this, provinces);
        dialog = CityDialogUtils.showCity(this, getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View v) {
            }

            @Override
            public void cancel(View v) {
                // At city level, cancel goes back to the province list and its title instead of
                // closing the dialog.
                if (isCity) {
                    isCity = false;
                    mTitle.setText(R.string.whole_country);
                    provinceSelectAdpater.setDate(provinces);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void itemClick(int position) {
                Province province = provinceSelectAdpater.getItem(position);
                // Type 2 marks a city: it goes into the tapped slot unless already present, with
                // the chosen province name as its parent name; any other entry is a province,
                // whose name is kept and whose cities are requested.
                if (province.getType() == 2) {
                    if (constantCityAdpater.getCitys().contains(province)){
                        Toast.makeText(ConstantCityActivity.this,R.string.run_business_city_error,Toast.LENGTH_SHORT).show();
                    }else {
                        province.setuPname(provinceName);
                        constantCityAdpater.add(province,ConstantCityActivity.this.position);
                        dialog.dismiss();
                    }
                } else {
                    provinceName = province.getName();
                    mTitle.setText(provinceName);
                    controller.getCity(province.getId());
                }

            }
        });
        // The title view is looked up after the dialog is built; the callbacks above use it only
        // later, when the user acts in the dialog.
        mTitle = (TextView) dialog.findViewById(R.id.title);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Intent selectAdd = new Intent(this, SelectAddVActivity.class);
        selectAdd.putExtra("hasAll",false);
        selectAdd.putExtra("showarea",false);
        // The picker's answer comes back to onActivityResult under this request code.
        startActivityForResult(selectAdd, 5957);
    }

    /**
     * Gson exclusion strategy that drops every field whose name equals one of keys, at any depth,
     * and never skips a whole class; with "latitude" in keys, that field is left out wherever it
     * appears.
     */
    public class JsonKit implements ExclusionStrategy {
        String[] keys;

        public JsonKit(String[] keys) {
            this.keys = keys;
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes arg0) {
            boolean flag = false;
            for (String key : keys) {
                if (key.equals(arg0.getName())) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress HUD is dismissed for every message, including results not started by
            // postCitysInfo.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 0://保存常备城市成功
                    Object result = (Object) msg.obj;
                    User user = (User) result;
                    MyApplication.setUser(user);
                    SettingsPerf.putToken(ConstantCityActivity.this, user.getToken());
                    Bundle bundle =new Bundle();
                    bundle.putString("action",EVENT_CITYS);
                    // The Bundle with action EVENT_CITYS reaches EventBus subscribers that take a
                    // Bundle, posted before this screen finishes.
                    EventBus.getDefault().post(bundle);
                    finish();
                    break;
                case 1://失败
                    String mesage = (String) msg.obj;
                    Toast.makeText(ConstantCityActivity.this, mesage, Toast.LENGTH_SHORT).show();
                    break;
                case 4: //获取省级列表
                    provinces = (List<Province>) msg.obj;
                    showDilog();
                    break;
                case 5: //获取城市列表
                    // Switches the dialog to city level; the first entry's type is read only for
                    // the log line.
                    isCity = true;
                    citys = (List<Province>) msg.obj;
                    int type = citys.get(0).getType();
                    System.out.println("type:" + type);
                    provinceSelectAdpater.setDate(citys);

                    break;
            }

        }
    };
    private void postCitysInfo() {
        List<Province> cityNames = constantCityAdpater.getCitys();
        // Coordinates and the delete flag are left out of the sent JSON, while the other fields,
        // such as the name, stay.
        String[] keys = {"longitude", "latitude", "delete"};
        Gson gson = new GsonBuilder().setExclusionStrategies(new JsonKit(keys)).create();
        String citys = gson.toJson(cityNames);
        MyProgress.showProgressHUD(this,getString(R.string.submint_now),true,null);
        MyApplication.getUser_2();
        // The cities JSON goes in the third argument, with the other three empty.
        controller.modifyCargoUserInfo("", "", citys, "");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data from the picker started in onItemClick is handled.
        if (requestCode == 5957 && resultCode == RESULT_OK && data != null) {
            EventProvince provinces = (EventProvince) data.getSerializableExtra("name_pro");

           // contains uses equals, so a city already in any slot is rejected with a toast instead
           // of being added twice.
           if (constantCityAdpater.getCitys().contains(provinces.province)){
               Toast.makeText(this,R.string.run_business_city_error,Toast.LENGTH_SHORT).show();
           }else {
               provinces.province.setuPname(provinces.strProvince);
               constantCityAdpater.add(provinces.province,position);
           }
        }
    }
}

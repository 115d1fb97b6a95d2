/*
 * Runs a drill-down picker for province, then city, then area, fetching each list through a
 * Controller and showing it in one dialog. selectCity asks for provinces; message 4 opens the
 * dialog, item clicks request the next level, and messages 5 and 7 swap the adapter's data and
 * advance mType. mType records the level on screen and controls both back navigation in cancel and
 * whether confirm does anything. With isMaxCity the choice ends at city level; otherwise it ends
 * at an area, or at a city that has no areas, and reports the city name and a comma-joined address
 * to the view.
 */
package com.ixnolin.consignor.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.iview.ISelectCityView;
import com.ixnolin.consignor.user.adpater.ProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.CityDialogUtils;
import com.ixnolin.consignor.utils.ToastUtil;

import java.util.List;

public class SelectCityPresenter {

    private ProvinceSelectAdpater provinceSelectAdpater;
    private Controller mController;
    private List<Province> mProvinces;
    private List<Province> mCitys;
    private List<Province> mAreas;
    private Activity mContext;
    private Dialog dialog;
    private ISelectCityView mSelectCityView;
    private TextView mTitle;
    /**
     * Level codes; they are compared both with mType and with each Province item's getType().
     */
    private final int TYPE_PROVINCE = 1;
    private final int TYPE_CITY = 2;
    private final int TYPE_AREA = 3;
    /**
     * Level currently shown; it stays 0 until the province list arrives.
     */
    private int mType = 0;
    private View determine;
    /**
     * Names picked so far, used to build the comma-joined address strings.
     */
    private String province;
    private String city;
    private String area;
    /**
     * When true, choosing a city finishes the selection instead of loading areas.
     */
    private boolean isMaxCity;


    public SelectCityPresenter(ISelectCityView view,boolean isMaxCity) {
        this.isMaxCity = isMaxCity;
        mSelectCityView = view;
        // The view must be an Activity, otherwise this cast throws.
        mContext = (Activity) view;
        mController = new Controller(mContext, mHandler);
    }

    public void selectCity() {
        mController.getProvince();
    }

    /**
     * Builds a new adapter and dialog each time the province list arrives, with the whole-country
     * string as the title.
     */
    private void showDialog(List<Province> provinces) {
        provinceSelectAdpater = new ProvinceSelectAdpater(mContext, provinces);
        dialog = CityDialogUtils.showCity(mContext, mContext.getString(R.string.whole_country), provinceSelectAdpater, new CityDialogUtils.DialogListener() {
            @Override
            public void determine(View v) {
                // Confirm finishes only at area level and reports "province,city", for example
                // "P,C".
                if (mType == TYPE_AREA) {
                    dialog.dismiss();
                    String address = province + "," + city;
                    mSelectCityView.setCity(city, address);
                }
            }

            @Override
            public void cancel(View v) {
                // Back moves up one level: from area to the city list titled with the province,
                // from city to the province list, and at province level it closes the dialog; the
                // confirm button is hidden again at city and province level.
                if (mType == TYPE_AREA) {
                    mType = TYPE_CITY;
                    determine.setVisibility(View.GONE);
                    mTitle.setText(province);
                    provinceSelectAdpater.setDate(mCitys);
                } else if (mType == TYPE_CITY) {
                    mType = TYPE_PROVINCE;
                    determine.setVisibility(View.GONE);
                    mTitle.setText(R.string.whole_country);
                    provinceSelectAdpater.setDate(mProvinces);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void itemClick(int position) {
                Province mProvince = provinceSelectAdpater.getItem(position);
                // The item's own type decides the level; with province P and city C, picking area
                // A sends city C and address "P,C,A".
                if (mProvince.getType() == TYPE_AREA) {
                    area = mProvince.getName();
                    String address = province + "," + city + "," + area;
                    if (!isMaxCity) {
                        mSelectCityView.setCity(city, address);
                        dialog.dismiss();
                    }
                } else if (mProvince.getType() == TYPE_CITY) {
                    city = mProvince.getName();
                    String address = province + "," + city;
                    if (isMaxCity) {
                        mSelectCityView.setCity(city, address);
                        dialog.dismiss();
                    } else {
                        mTitle.setText(address);
                        // The area list arrives later as message 7.
                        mController.getArea(mProvince.getId());
                    }
                } else {
                    province = mProvince.getName();
                    String address = province;
                    mTitle.setText(address);
                    // The city list arrives later as message 5, and mType stays TYPE_PROVINCE
                    // until then.
                    mController.getCity(mProvince.getId());
                }
            }
        });
        // These views are looked up after showCity returns, so mTitle and determine stay null
        // until the first province list has been shown.
        mTitle = (TextView) dialog.findViewById(R.id.title);
        determine = dialog.findViewById(R.id.determine);
    }

    /**
     * Runs on the thread that creates the presenter; returning false lets the Handler's own
     * handleMessage run as well. The list casts are unchecked and assume the Controller sends
     * lists of Province.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String error = (String) msg.obj;
                    ToastUtil.showToast(mContext, error);
                    break;
                case 4:
                    mType = TYPE_PROVINCE;
                    mProvinces = (List<Province>) msg.obj;
                    showDialog(mProvinces);
                    break;
                case 5:
                    mType = TYPE_CITY;
                    mCitys = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(mCitys);
                    break;
                case 7:
                    mType = TYPE_AREA;
                    mAreas = (List<Province>) msg.obj;
                    // A city with no areas ends the selection at once with the address
                    // "province,city".
                    if (mAreas.size() == 0) {
                        String address = province + "," + city;
                        mSelectCityView.setCity(city, address);
                        dialog.dismiss();
                    }
                    // The confirm button becomes visible only once area level is reached.
                    determine.setVisibility(View.VISIBLE);
                    provinceSelectAdpater.setDate(mAreas);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}

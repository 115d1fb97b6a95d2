/*
 * Lets the user pick a company address by typing with suggestions, by choosing a city, or by
 * taking the stored current position, then returns the result. Typing in addTxt triggers
 * SelectAddressPresenter lookups limited to the shown city; the presenter answers through
 * setAddList, and picking a suggestion writes its name back into the field. SelectCityPresenter
 * answers through setCity, which resets the address. The result is the city and address joined by
 * a full-width comma, sent as the Intent action with result code 0 on submit or back.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.iview.ISelectAddressView;
import com.ixnolin.consignor.iview.ISelectCityView;
import com.ixnolin.consignor.presenter.SelectAddressPresenter;
import com.ixnolin.consignor.presenter.SelectCityPresenter;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_address)
public class SelectAddressActivity extends BaseActivity implements ISelectCityView, ISelectAddressView,
        AdapterView.OnItemClickListener, TextWatcher {

    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.layout2)
    private RelativeLayout positionLayout;
    @ViewInject(R.id.txt_city)
    private TextView cityTxt;
    @ViewInject(R.id.txt_add)
    private ClearEditText addTxt;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.txt_tips)
    private TextView tipsTxt;
    @ViewInject(R.id.title_right)
    private TextView titleRight;

    private SelectCityPresenter mSelectCityPresenter;
    private SelectAddressPresenter mSelectAddressPresenter;

    private ArrayAdapter storeAddAdapter;
    /**
     * mAddList holds suggestion names in the same order as mTipList, so a list position indexes
     * both.
     */
    private List<String> mAddList; //筛选后的地址集合
    private List<Tip> mTipList;

    /**
     * One-shot flags that make the next afterTextChanged skip the lookup, because the text was set
     * by code (current position or a chosen suggestion) rather than typed.
     */
    private boolean isCurPos = false;
    private boolean isItemClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        titleTv.setText("公司地址");
        titleRight.setText("提交");
        mAddList = new ArrayList<>();
        storeAddAdapter = new ArrayAdapter(this, R.layout.list_item_autotext, R.id.add, mAddList);
        listView.setAdapter(storeAddAdapter);
        listView.setOnItemClickListener(this);
        addTxt.addTextChangedListener(this);

        // The current-position row is hidden when no address is stored.
        String add = SettingsPerf.getAddress(this);
        if (TextUtils.isEmpty(add)) {
            positionLayout.setVisibility(View.GONE);
        }

        mSelectCityPresenter = new SelectCityPresenter(this, true);
        mSelectAddressPresenter = new SelectAddressPresenter(this);
    }

    @Override
    public void stopHandler() {

    }

    @Event(value = {R.id.title_right,R.id.btn_submit,R.id.back_btn, R.id.txt_city, R.id.txt_position})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.txt_city:
                mSelectCityPresenter.selectCity();
                break;
            case R.id.txt_position:
                isCurPos = true;
                String add = SettingsPerf.getAddress(this);
                // Every "市" is removed from the stored city, for example "ABC市" becomes "ABC".
                String city = SettingsPerf.getCity(this).replace("市", "");
                // isCurPos, set above, makes the resulting text change skip the suggestion lookup.
                addTxt.setText(add);
                cityTxt.setText(city);
                tipsTxt.setVisibility(View.GONE);
                mAddList.clear();
                storeAddAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_submit:
            case R.id.title_right:
                // An empty address blocks submission with a toast; the city may be empty, in which
                // case only the address is returned.
                if (TextUtils.isEmpty(addTxt.getText().toString())) {
                    ToastUtil.showToast(this, "不能获取到公司地址，请重新选择公司地址");
                    return;
                }
                String address;
                if (TextUtils.isEmpty(cityTxt.getText().toString())) {
                    address = addTxt.getText().toString();
                } else {
                    address = cityTxt.getText().toString() + "，" + addTxt.getText().toString();
                }

                Intent intent = new Intent();
                // The address travels in the Intent action, not in an extra, with result code 0.
                intent.setAction(address);
                setResult(0, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also returns a result when an address is present, in the same format as submit;
        // otherwise no result is set.
        if (!TextUtils.isEmpty(addTxt.getText().toString())) {
            String address;
            if (TextUtils.isEmpty(cityTxt.getText().toString())) {
                address = addTxt.getText().toString();
            } else {
                address = cityTxt.getText().toString() + "，" + addTxt.getText().toString();
            }

            Intent intent = new Intent();
            intent.setAction(address);
            setResult(0, intent);
        }
        super.onBackPressed();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Looks up only for typed text; a change made by code consumes and clears both flags
        // instead.
        if (!isCurPos && !isItemClick) {
            if (TextUtils.isEmpty(s.toString())) { //无输入，隐藏提示
                tipsTxt.setVisibility(View.GONE);
            } else { //有输入，获取地址列表
                // Queries with the current text and the trimmed city; results arrive in
                // setAddList.
                mSelectAddressPresenter.getAddressList(s.toString(), cityTxt.getText().toString().trim());
            }
        } else {
            isCurPos = false;
            isItemClick = false;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mTipList because setAddList filled mAddList from it in the same
        // order.
        Tip tip = mTipList.get(position);
        LatLonPoint point = tip.getPoint();
        mAddList.clear();
        storeAddAdapter.notifyDataSetChanged();
        // A tip without coordinates is refused: the field keeps its text and the no-result hint
        // shows.
        if (point != null) {
            isItemClick = true;
            addTxt.setText(tip.getName());
        } else {
            ToastUtil.showToast(this, "不能获取到经纬度");
            tipsTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCity(String city, String detail) {
        // Choosing a city clears the address and suggestions; clearing the text fires
        // afterTextChanged with empty input, which hides the hint.
        cityTxt.setText(city);
        addTxt.setText("");
        mAddList.clear();
        storeAddAdapter.notifyDataSetChanged();
    }


    @Override
    public void setAddList(List<Tip> tips) {
        // null means no result, so suggestions are cleared and the hint shows; otherwise mTipList
        // is replaced and the names are copied in order.
        if (tips == null) {
            mAddList.clear();
            storeAddAdapter.notifyDataSetChanged();
            tipsTxt.setVisibility(View.VISIBLE);
        } else {
            mTipList = tips;
            List<String> address = new ArrayList<>();
            for (Tip tip : tips) {
                address.add(tip.getName());
            }
            mAddList.clear();
            mAddList.addAll(address);
            storeAddAdapter.notifyDataSetChanged();
            tipsTxt.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a grid of regions (provinces, cities or areas) fetched through a Controller, reports taps
 * and typed text to a registered listener, and resizes the grid when the root layout changes
 * height. onViewCreated reads the arguments and calls getAddById, which shows a progress HUD and
 * starts a controller request. Results come back as messages to userHander, which replaces listAdd
 * and refreshes the adapter. The grid height is reset to WRAP_CONTENT on each load and pinned or
 * restored in onSizeChanged.
 */
package com.ixnolin.consignor.map.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.user.adpater.ActivityProvinceSelectAdpater;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.GetAddInfo;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.SizeChangeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_select_add)
public class SelectAddFragment extends Fragment implements GetAddInfo, SizeChangeRelativeLayout.SizeChangeListener {

    /**
     * Only these three values of the "type" argument start a load; with an empty id all three load
     * provinces.
     */
    public static final int TYPE_P = -1;
    public static final int TYPE_C = 1;
    public static final int TYPE_A = 2;
    /**
     * When false, the list delivered with message 4 gets an extra entry inserted at index 0.
     */
    private boolean flag = false;
    @ViewInject(R.id.rl)
    SizeChangeRelativeLayout relativeLayout;
    @ViewInject(R.id.mgridview)
    GridView mGridView;
    @ViewInject(R.id.edit_county)
    EditText editCounty;
    @ViewInject(R.id.ll)
    LinearLayout linearLayout;
    private OnProvinceItemClick onItemClick;
    private Controller userController;
    private ActivityProvinceSelectAdpater provinceSelectAdpater;
    private List<Province> listAdd;
    /**
     * Tallest grid height recorded while the layout shrinks, restored when it grows; 0 means none
     * recorded yet.
     */
    int initHeight;
    boolean showEdit;
    /**
     * When false, a tap clears every check mark and sets none.
     */
    boolean hasCheckState = false;
    /**
     * Switches every controller request to its Cicc variant.
     */
    boolean isCiccProvince=false;
    public static final String NAME_CICC="cicc";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        relativeLayout.setListener(this);
        // Replaces the controller built in onCreate; both use userHander, so results reach the
        // same handler.
        userController = new Controller(getActivity(), userHander);
        // Starts empty; the handler supplies data once a request returns.
        provinceSelectAdpater = new ActivityProvinceSelectAdpater(getActivity(), new ArrayList<Province>());
        mGridView.setAdapter(provinceSelectAdpater);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClick != null) {
                    // The listener sees the tapped entry before checks change; afterwards at most
                    // the tapped entry is checked, e.g. tapping position 2 with hasCheckState true
                    // leaves only item 2 checked.
                    onItemClick.onClickProvince(listAdd.get(position));
                    for (Province province : listAdd) {
                        province.setCheck(false);
                    }
                    if (hasCheckState) {
                        listAdd.get(position).setCheck(true);
                    }
                    provinceSelectAdpater.notifyDataSetChanged();
                }
            }
        });

        editCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClick != null) {
                    // Fires on every edit, so the listener also receives an empty string after
                    // clearing.
                    onItemClick.inputName(editCounty.getText().toString());
                }
            }
        });
        // getArguments() must be set before this fragment is shown, since it is used here without
        // a null check.
        String id = getArguments().getString("id");
        int type = getArguments().getInt("type", 0);
        flag = getArguments().getBoolean("flag", false);
        // "check" and "show" default to true, "flag" and NAME_CICC to false.
        hasCheckState = getArguments().getBoolean("check", true);
        showEdit = getArguments().getBoolean("show", true);
        isCiccProvince=getArguments().getBoolean(NAME_CICC,false);
        // A missing "type" reads as 0, and then nothing is loaded.
        if (type == TYPE_P || type == TYPE_C || type == TYPE_A) {
            getAddById(id, type);
        }

    }

    private Handler userHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The HUD is dismissed for any message, including codes no case handles.
            MyProgress.dismisProgressHUD();
            switch (msg.what) {
                case 4:
                    listAdd = (List<Province>) msg.obj;
                    if (!flag) {
                        // Because this entry is inserted into listAdd itself, grid positions and
                        // listAdd indices stay aligned for taps.
                        listAdd.add(0, new Province("全国"));
                    }
                    provinceSelectAdpater.setDate(listAdd);
                    provinceSelectAdpater.notifyDataSetChanged();
                    break;
                case 5:
                    listAdd = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(listAdd);
                    provinceSelectAdpater.notifyDataSetChanged();
                    break;
                case 7:
                    listAdd = (List<Province>) msg.obj;
                    provinceSelectAdpater.setDate(listAdd);
                    provinceSelectAdpater.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    public void getAddById(String id, int type) {
        MyProgress.showProgressHUD(getActivity(), getString(R.string.loading), true, null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        // Clears a fixed height left by onSizeChanged so the new list can size the grid.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mGridView.setLayoutParams(params);
        if (TextUtils.isEmpty(id)) {

            if(isCiccProvince){
                userController.getCiccProvince();
            }else{
                userController.getProvince();
            }

        } else {
            // Empties the grid so the previous level's entries are not shown while the request
            // runs.
            if (provinceSelectAdpater != null) {
                provinceSelectAdpater.setDate(new ArrayList<Province>());
                provinceSelectAdpater.notifyDataSetChanged();
            }
            if (type == TYPE_C) {
                if(isCiccProvince){
                    userController.getCiccCity(id);
                }else {
                    userController.getCity(id);
                }
            } else {
                if (isCiccProvince) {
                    userController.getCiccArea(id);
                }
                else {
                    userController.getArea(id);
                }

                // The field is only made visible here, never hidden again.
                if(showEdit){
                    editCounty.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists; onViewCreated builds it again.
        userController = new Controller(getActivity(), userHander);
    }

    public void setOnItemClick(OnProvinceItemClick onItemClick) {
        this.onItemClick = onItemClick;

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.i("chc", "chc-----w:" + w + "h:" + h + "ow:" + oldw + "oh:" + oldh);
        // The root layout got shorter.
        if (h < oldh) {   //键盘弹起
            LogUtil.i("chc", "chc---liner:" + linearLayout.getHeight() + ":::" + linearLayout.getMeasuredHeight());
            // Keeps the tallest height seen so the grow branch can restore it.
            if (initHeight < mGridView.getHeight()) {
                initHeight = mGridView.getHeight();
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
            // Trims the grid by the gap between the LinearLayout's actual and measured height,
            // e.g. grid 600, height 900 and measured 700 give 600 - 200 = 400.
            params.height = mGridView.getHeight() - (linearLayout.getHeight() - linearLayout.getMeasuredHeight());
            mGridView.setLayoutParams(params);
            // Posting the requestLayout runs it after the current layout pass has finished.
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mGridView.requestLayout(); // 请求重新布局
                }
            });
        } else {
            // Restores only if a height was recorded; otherwise the layout params are left as they
            // are.
            if (initHeight > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
                params.height = initHeight;
                mGridView.setLayoutParams(params);
                mGridView.post(new Runnable() {
                    @Override
                    public void run() {
                        mGridView.requestLayout(); // 请求重新布局
                    }
                });
            }
            LogUtil.i("chc", "chc---liner:" + linearLayout.getHeight() + ":::" + linearLayout.getMeasuredHeight());
        }
    }


    /**
     * Implemented by the host and passed in through setOnItemClick; without it, taps and typing
     * are ignored.
     */
    public interface OnProvinceItemClick {
        public void onClickProvince(Province province);

        public void inputName(String name);
    }
}

/*
 * Runs a tabbed picker for a province, a city and an optional district. Each tab shows one
 * SelectAddFragment level in the frame, and the fragments report picks back through
 * onClickProvince and inputName. provinceList holds the picks in level order (0 province, 1 city,
 * 2 district) and decides which tabs may open; setFragment creates each level's fragment on its
 * first visit and reloads it when the parent pick changed. A finished choice is packed into an
 * EventProvince and stored under NAME_PRO as the activity result. It is also posted on EventBus
 * when the launch action equals ACTION_POST_EVENT, and then the activity finishes.
 */
package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.fragment.SelectAddFragment;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_add)
public class SelectAddActivity extends FragmentActivity implements SelectAddFragment.OnProvinceItemClick {

    /**
     * NAME_HASALL, NAME_TYPE and NAME_SHOW_AREA are read from the launch intent and NAME_PRO names
     * the result extra; ACTION_POST_EVENT is compared with the intent action, not read as an
     * extra.
     */
    public static final String NAME_PRO = "name_pro";
    public static final String NAME_TYPE = "type";
    public static final String NAME_HASALL = "hasAll";
    public static final String ACTION_POST_EVENT = "event";
    public static final String NAME_SHOW_AREA = "showarea";
    @ViewInject(R.id.title_tv)
    TextView tvTile;
    @ViewInject(R.id.title_right)
    TextView tvRight;

    /**
     * Picks in level order; its size is how many levels are fixed, so tab i may open only while i
     * <= size.
     */
    List<Province> provinceList = new ArrayList<>();
    @ViewInject(R.id.frame)
    FrameLayout frameLayout;
    @ViewInject(R.id.sliding_tabs)
    TabLayout mTabLayout;

    /**
     * One fragment per level, in tab order: index 0 is added in initView and later ones are
     * appended by setFragment on their first visit.
     */
    List<android.support.v4.app.Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Copied unchanged into every EventProvince this activity builds.
     */
    private int type;
    private boolean hasAll = false;
    private boolean postEvent = false;
    /**
     * Passed as "show" only to the district-level fragment.
     */
    private boolean showEdit = true;
    /**
     * When false, no district tab is added and a city pick ends the activity.
     */
    private boolean showArea = true;
    private boolean isCiss = false;
    /**
     * Text last reported through inputName; the confirm button turns it into a typed district.
     */
    private String mName;

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the tab index set in initView; e.g. with only a province chosen (size 1),
            // tabs 0 and 1 pass this check and tab 2 is ignored.
            int pos = (int) v.getTag();
            if (pos <= provinceList.size()) {
                TabLayout.Tab t = mTabLayout.getTabAt(pos);
                if (null != t) {
                    t.select();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the chosen levels are not kept, so the picker starts over.
        super.onCreate(null);
        this.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        // Views must be injected before initView touches tvTile, tvRight or mTabLayout.
        x.view().inject(this);
        hasAll = getIntent().getBooleanExtra(NAME_HASALL, false);
        if (ACTION_POST_EVENT.equals(getIntent().getAction())) {
            postEvent = true;
        }
        type = getIntent().getIntExtra(NAME_TYPE, 0);
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        // These two keys are raw strings; "cicc" is forwarded to every level fragment.
        showEdit = getIntent().getBooleanExtra("show", true);
        showArea = getIntent().getBooleanExtra(NAME_SHOW_AREA, true);
        isCiss = getIntent().getBooleanExtra("cicc", false);
        initView();
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        tvTile.setText("选择地址");
        tvRight.setText("确定");
        tvRight.setVisibility(View.GONE);
        mTabLayout.addTab(mTabLayout.newTab().setText("选择省"));
        mTabLayout.addTab(mTabLayout.newTab().setText("选择市"));
        if (showArea)
            mTabLayout.addTab(mTabLayout.newTab().setText("选择区/县"));
        // Only tabs with a custom view get the click listener, which is attached to that view's
        // parent with the tab index as its tag.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab t = mTabLayout.getTabAt(i);
            if (null != t && null != t.getCustomView()) {
                View tabView = (View) t.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }

        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumping past the first unchosen level is undone by reselecting preIndex, the
                // last accepted tab.
                if (tab.getPosition() > provinceList.size()) {
                    mTabLayout.setScrollPosition(preIndex, 0, true);
                    mTabLayout.getTabAt(preIndex).select();
                } else {
                    mTabLayout.setScrollPosition(tab.getPosition(), 0, true);
                    setFragment(tab.getPosition());
                    // The confirm button is shown only on the district tab.
                    if (tab.getPosition() == 2) {
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setVisibility(View.GONE);
                    }
                    preIndex = tab.getPosition();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.i("chc", "chc------tab---onTabUnselected" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("chc", "chc------tab---onTabReselected" + tab.getPosition());
            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectAddFragment mFragmentP = new SelectAddFragment();
        Bundle bundle = new Bundle();
        // The root level gets type -1, tag "p" and "flag" set to the inverse of hasAll.
        bundle.putBoolean("flag", !hasAll);
        bundle.putInt("type", -1);
        bundle.putBoolean("cicc", isCiss);
        mFragmentP.setOnItemClick(this);
        mFragmentP.setArguments(bundle);
        fragmentList.add(mFragmentP);
        transaction.add(R.id.frame, mFragmentP, "p").commit();
    }

    @Event(value = {R.id.tv_previous, R.id.title_right})
    private void onClickPre(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // With a district chosen, event.province is the city at index 1 and the district
                // travels only as strArea.
                if (provinceList.size() > 2) {
                    //重新选择区
                    EventProvince event = new EventProvince();
                    event.province = provinceList.get(1);
                    event.type = type;
                    if (provinceList != null && provinceList.size() > 0) {
                        event.strProvince = provinceList.get(0).getName();
                        event.strProvinceId = provinceList.get(0).getId();
                    }
                    if (provinceList != null && provinceList.size() > 1) {
                        event.strCity = provinceList.get(1).getName();
                    }
                    if (provinceList != null && provinceList.size() > 2) {
                        event.strArea = provinceList.get(2).getName();
                    }
                    if (postEvent) {
                        EventBus.getDefault().post(event);
                    }
                    Intent data = new Intent();
                    data.putExtra(NAME_PRO, event);
                    setResult(RESULT_OK, data);
                    Utils.hideSoftInput(tvTile, this);
                    finish();
                } else {
                    // With no typed text the picks so far are returned; provinceList.get(1)
                    // requires a city to be chosen already.
                    if (TextUtils.isEmpty(mName)) {
                        EventProvince event = new EventProvince();
                        event.province = provinceList.get(1);
                        event.type = type;
                        if (provinceList != null && provinceList.size() > 0) {
                            event.strProvince = provinceList.get(0).getName();
                            event.strProvinceId = provinceList.get(0).getId();
                        }
                        if (provinceList != null && provinceList.size() > 1) {
                            event.strCity = provinceList.get(1).getName();
                        }
                        if (provinceList != null && provinceList.size() > 2) {
                            event.strArea = provinceList.get(2).getName();
                        }
                        if (postEvent) {
                            EventBus.getDefault().post(event);
                        }
                        Intent data = new Intent();
                        data.putExtra(NAME_PRO, event);
                        setResult(RESULT_OK, data);
                        Utils.hideSoftInput(tvTile, this);
                        finish();
                    } else {
                        // The typed text becomes a Province holding only a name, appended after
                        // the city; e.g. picks [P, C] with mName "X" give strArea "X" and
                        // event.province X.
                        Province p = new Province();
                        p.setName(mName);
                        provinceList.add(p);
                        EventProvince event = new EventProvince();
                        event.province = p;
                        event.type = type;
                        if (provinceList != null && provinceList.size() > 0) {
                            event.strProvince = provinceList.get(0).getName();
                            event.strProvinceId = provinceList.get(0).getId();
                        }
                        if (provinceList != null && provinceList.size() > 1) {
                            event.strCity = provinceList.get(1).getName();
                        }
                        if (provinceList != null && provinceList.size() > 2) {
                            event.strArea = provinceList.get(2).getName();
                        }
                        if (postEvent) {
                            EventBus.getDefault().post(event);
                        }
                        Intent data = new Intent();
                        data.putExtra(NAME_PRO, event);
                        setResult(RESULT_OK, data);
                        Utils.hideSoftInput(tvTile, this);
                        finish();
                    }
                }
                break;
            case R.id.tv_previous:
                // Steps one tab back; the select runs onTabSelected, which shows that level's
                // fragment.
                int index = mTabLayout.getSelectedTabPosition();
                if (index > 0) {
                    mTabLayout.setScrollPosition(index - 1, 0, true);
                    mTabLayout.getTabAt(index - 1).select();
                }

                break;
        }
    }

    /**
     * Closes the picker without calling setResult.
     */
    public void onClick(View v) {
        Utils.hideSoftInput(tvTile, this);
        finish();
    }

    private void setFragment(int index) {
        // Levels past the first unchosen one are never built or shown.
        if (index <= provinceList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            if (index > 0) {
                // fragmentList grows in level order, so a size below index + 1 means this level
                // has no fragment yet; it is built from the parent's id at provinceList.get(index
                // - 1).
                if (fragmentList.size() < index + 1) {
                    SelectAddFragment fragmentCity = new SelectAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", index == 1 ? 1 : 2);
                    bundle.putString("id", provinceList.get(index - 1).getId());
                    bundle.putBoolean("cicc", isCiss);
                    if (index == 2) {
                        bundle.putBoolean("show", showEdit);
                    }
                    fragmentCity.setArguments(bundle);
                    fragmentCity.setOnItemClick(this);
                    fragmentList.add(fragmentCity);
                    transaction.add(R.id.frame, fragmentCity).commit();
                } else {
                    // An existing fragment reloads only when onClickProvince flagged its parent as
                    // changed, so revisiting a tab keeps its list.
                    if (index == 1 && pChange || index == 2 && cChange) {
                        ((SelectAddFragment) fragmentList.get(index)).
                                getAddById(provinceList.get(index - 1).getId(), index == 1 ? 1 : 2);
                    }
                    transaction.show(fragmentList.get(index)).commit();
                }
            } else {
                // Index 0 always exists, since initView adds the root fragment.
                transaction.show(fragmentList.get(index)).commit();
            }
        }
    }

    /**
     * Set only while onClickProvince runs: the tab select inside it calls onTabSelected and
     * setFragment synchronously, which read the flags, and both are cleared at the end of the
     * call.
     */
    boolean pChange;
    boolean cChange;
    /**
     * Last tab index onTabSelected accepted; starts at 0.
     */
    int preIndex;
    @Override
    public void onClickProvince(Province province) {
        pChange = false;
        cChange = false;
        if (province.getType() == 1) {
            // The entry named "全国" finishes at once, and here the result extra is the Province
            // itself, not an EventProvince.
            if (province.getName().equals("全国")) {
                if (postEvent) {
                    EventProvince event = new EventProvince();
                    event.province = province;
                    event.type = type;
                    EventBus.getDefault().post(event);
                }
                Intent data = new Intent();
                data.putExtra(NAME_PRO, province);
                setResult(RESULT_OK, data);
                Utils.hideSoftInput(tvTile, this);
                finish();
            } else {
                pChange = true;
                // Picking the same province id again leaves pChange false, so the city fragment
                // keeps its list; a different id resets the later tab labels.
                if(provinceList.size() > 0){
                   if(provinceList.get(0).getId().equals(province.getId())){
                       pChange = false;
                   }else {
                       mTabLayout.getTabAt(1).setText("选择市");
                       if (mTabLayout.getTabCount() > 2)
                           mTabLayout.getTabAt(2).setText("选择区/县");
                   }

                }
                // Any city and district picks are dropped, even when the province is unchanged.
                provinceList.clear();
                provinceList.add(province);
                mTabLayout.getTabAt(0).setText(province.getName());
                mTabLayout.setScrollPosition(1, 0, true);
                mTabLayout.getTabAt(1).select();
            }
        } else if (province.getType() == 2) {
            cChange = true;
            // The city goes at index 1, replacing an earlier one; a district left at index 2 is
            // then removed below.
            if (provinceList.size() > 1) {
                if (province.getId().equals(provinceList.get(1).getId())) {
                    cChange= false;
                } else {
                    if (mTabLayout.getTabCount() > 2)
                        mTabLayout.getTabAt(2).setText("选择区/县");
                }
                provinceList.set(1, province);
            } else {
                provinceList.add(province);
            }
            if (provinceList.size() > 2) {
                provinceList.remove(2);
            }
            // Moving on to the district tab happens only when that tab exists; otherwise the
            // branch below ends the activity.
            if (mTabLayout.getTabCount() > 2) {
                mTabLayout.getTabAt(1).setText(province.getName());
                mTabLayout.setScrollPosition(2, 0, true);
                mTabLayout.getTabAt(2).select();
            }
            if (!showArea) {
                EventProvince event = new EventProvince();
                event.province = province;
                event.type = type;
                if (provinceList != null && provinceList.size() > 0) {
                    event.strProvince = provinceList.get(0).getName();
                    event.strProvinceId = provinceList.get(0).getId();
                }
                if (provinceList != null && provinceList.size() > 1) {
                    event.strCity = provinceList.get(1).getName();
                }
                if (provinceList != null && provinceList.size() > 2) {
                    event.strArea = provinceList.get(2).getName();
                }
                if (postEvent) {
                    EventBus.getDefault().post(event);
                }
                Intent data = new Intent();
                data.putExtra(NAME_PRO, event);
                setResult(RESULT_OK, data);
                Utils.hideSoftInput(tvTile, this);
                finish();
            }
        } else {
            // Any other type is taken as a district: it fills index 2 and always ends the
            // activity.
            if (provinceList.size() > 2) {
                provinceList.set(2, province);
            } else {
                provinceList.add(province);
            }
            EventProvince event = new EventProvince();
            event.province = province;
            event.type = type;
            if (provinceList != null && provinceList.size() > 0) {
                event.strProvince = provinceList.get(0).getName();
                event.strProvinceId = provinceList.get(0).getId();
            }
            if (provinceList != null && provinceList.size() > 1) {
                event.strCity = provinceList.get(1).getName();
            }
            if (provinceList != null && provinceList.size() > 2) {
                event.strArea = provinceList.get(2).getName();
            }
            if (postEvent) {
                EventBus.getDefault().post(event);
            }
            Intent data = new Intent();
            data.putExtra(NAME_PRO, event);
            setResult(RESULT_OK, data);
            Utils.hideSoftInput(tvTile, this);
            finish();
        }
        pChange = false;
        cChange = false;
    }

    @Override
    public void inputName(String name) {
        // Only stored here; it is read when the confirm button is pressed.
        mName = name;
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Hides every level so that only the one shown afterwards in the same transaction is
        // visible.
        for (android.support.v4.app.Fragment fragment : fragmentList) {
            transaction.hide(fragment);
        }
    }


}

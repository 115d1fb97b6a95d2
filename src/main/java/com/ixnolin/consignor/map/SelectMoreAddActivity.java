/*
 * Lets the user pick up to three destination areas through province and city tabs and hands them
 * back to the caller. Each tab position matches the same index in fragmentList, and the current
 * path is kept in provinceList: index 0 holds the province, 1 the city and 2 a district. A tab can
 * be selected only when its index is no greater than provinceList.size(). Fragments report picks
 * through the OnProvinceItemClick callback. onClickProvince updates provinceList and the tab
 * labels, then selects the next tab, and that tab's listener calls setFragment to create or show
 * the matching fragment. Completed picks collect in the grid adapter, and the title-bar right
 * button posts them over EventBus before closing.
 */
package com.ixnolin.consignor.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.EventMProvince;
import com.ixnolin.consignor.bean.EventProvince;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.adpater.DirectionsAdpater;
import com.ixnolin.consignor.map.fragment.SelectAddFragment;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectMoreAddActivity extends AppCompatActivity implements SelectAddFragment.OnProvinceItemClick, View.OnClickListener {
    /**
     * Current selection path. Its size decides how far the user may move along the tabs, for
     * example size 1 allows tabs 0 and 1.
     */
    List<Province> provinceList = new ArrayList<>();
    private FragmentManager fragmentManager;
    List<Fragment> fragmentList;
    boolean pChange;//判断省是否发生了变化
    boolean cChange;//判断市是否发生了变化
    private String mName;
    /**
     * Read from the "hasAll" extra. Its negation is passed to the province fragment as "flag".
     */
    private boolean hasAll = false;
    /**
     * Set only when the intent action is "event". In that case a "全国" pick is also posted as an
     * EventProvince.
     */
    private boolean postEvent = false;
    /**
     * Copied unchanged into the posted EventProvince.
     */
    private int type;
    DirectionsAdpater directionsAdpater;
    /**
     * Null at this point on every creation, so onCreate always starts the adapter with a fresh
     * empty list.
     */
    List mprovinces;
    FrameLayout frameLayout;
    GridView gridView;
    TextView tvTile;
    TextView tvRight;
    TabLayout mTabLayout;
    CoordinatorLayout rlRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_select_more_add);
        hasAll = getIntent().getBooleanExtra("hasAll", false);
        if ("event".equals(getIntent().getAction())) {
            postEvent = true;
        }
        type = getIntent().getIntExtra("type", 0);
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList();
        if (mprovinces == null) {
            mprovinces = new ArrayList();
        }
        directionsAdpater = new DirectionsAdpater(this, mprovinces);
        initView();
        // The adapter is attached after initView, because gridView is only looked up there.
        gridView.setAdapter(directionsAdpater);
    }

    private void initView() {
        findViewById(R.id.tv_previous).setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tvTile = (TextView) findViewById(R.id.title_tv);
        tvRight = (TextView) findViewById(R.id.title_right);
        frameLayout = (FrameLayout) findViewById(R.id.frame);
        gridView = (GridView) findViewById(R.id.mgridview);
        rlRoot = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        tvTile.setText("选择地址");
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        mTabLayout.addTab(mTabLayout.newTab().setText("选择省"));
        mTabLayout.addTab(mTabLayout.newTab().setText("选择市"));
        // Only tabs that have a custom view get the tag-based click listener. That listener
        // applies the same provinceList.size() limit as onTabSelected.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab past the current path, such as tab 1 before any province is
                // chosen (1 > 0), snaps back to the previously selected tab.
                if (tab.getPosition() > provinceList.size()) {
                    mTabLayout.setScrollPosition(preIndex, 0, true);
                    mTabLayout.getTabAt(preIndex).select();
                } else {
                    mTabLayout.setScrollPosition(tab.getPosition(), 0, true);
                    setFragment(tab.getPosition());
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
        // After a recreation, the manager may still hold fragments in R.id.frame from the earlier
        // instance. They are removed in the same transaction that adds the fresh province
        // fragment, so only fragments tracked in fragmentList remain.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.frame) {
                    transaction.remove(f);
                }
            }
        }
        SelectAddFragment mFragmentP = new SelectAddFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", !hasAll);
        // Type -1 marks the top level, the province list. setFragment passes 1 or 2 for the deeper
        // levels.
        bundle.putInt("type", -1);
        mFragmentP.setOnItemClick(this);
        mFragmentP.setArguments(bundle);
        fragmentList.add(mFragmentP);
        transaction.add(R.id.frame, mFragmentP, "p").commit();
    }

    @Override
    public void inputName(String name) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right:
                List<Mprovince> list;
                // A null list is posted as an event with type 1 and no list. Otherwise the
                // collected entries are sent.
                list = directionsAdpater.getMprovinces();
                EventMProvince eventMProvince = new EventMProvince();
                if (list != null) {
                    eventMProvince.list = list;
                } else {
                    eventMProvince.type = 1;
                }
                EventBus.getDefault().post(eventMProvince);
                finish();
                break;
            case R.id.tv_previous:
                // Steps one tab back. Selecting it goes through onTabSelected, so the fragment
                // swap follows.
                int index = mTabLayout.getSelectedTabPosition();
                if (index > 0) {
                    mTabLayout.setScrollPosition(index - 1, 0, true);
                    mTabLayout.getTabAt(index - 1).select();
                }
                break;
        }

    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = (int) v.getTag();
            if (i <= provinceList.size()) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null)
                    tab.select();
            }
        }
    };
    /**
     * Last tab accepted by onTabSelected. Rejected selections return to it.
     */
    int preIndex;

    /**
     * Shows the fragment for a tab position and creates it the first time that position is
     * reached. The early return repeats the provinceList guard for safety when called directly.
     */
    private void setFragment(int position) {
        if (position > provinceList.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (position > 0) {

            // Fragments are added in position order, so a list shorter than position + 1 means
            // this level has not been built yet. Its parent id comes from provinceList[position -
            // 1].
            if (fragmentList.size() < position + 1) {
                SelectAddFragment fragmentCity = new SelectAddFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position == 1 ? 1 : 2);
                bundle.putString("id", provinceList.get(position - 1).getId());
                if (position == 1) {
                    bundle.putBoolean("check", false);
                }
                fragmentCity.setArguments(bundle);
                fragmentCity.setOnItemClick(this);
                fragmentList.add(fragmentCity);
                transaction.add(R.id.frame, fragmentCity).commit();
            } else {
                // pChange and cChange are true only while onClickProvince is inside its tab
                // select() call. An existing fragment reloads its items only when the parent
                // selection really changed.
                if ((position == 1 && pChange) || (position == 2 && cChange)) {
                    ((SelectAddFragment) fragmentList.get(position)).getAddById(provinceList.get(position - 1).getId(), position == 1 ? 1 : 2);
                }
                transaction.show(fragmentList.get(position)).commit();
            }
        } else {
            // Position 0 always exists, because initView adds the province fragment first.
            transaction.show(fragmentList.get(position)).commit();
        }

    }


    /**
     * Every known fragment is hidden before one is shown, so only one level is visible in the
     * frame.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment mFragment : fragmentList) {
            transaction.hide(mFragment);
        }

    }

    @Override
    public void onClickProvince(Province item) {
        // The flags are cleared on entry and again at the end. They are true only during the
        // synchronous tab selection below, where setFragment reads them.
        pChange = false;
        cChange = false;
        if (item.getType() == 1) {
            // Choosing "全国" ends the screen at once, with a result intent and, when postEvent is
            // set, an EventProvince.
            if (item.getName().equals("全国")) {
                if (postEvent) {
                    EventProvince eventProvince = new EventProvince();
                    eventProvince.province = item;
                    eventProvince.type = type;
                    EventBus.getDefault().post(eventProvince);
                }
                Intent intent = new Intent();
                intent.putExtra("name_pro", item);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            pChange = true;
            // Picking the same province id again leaves pChange false, so the city fragment keeps
            // its list. A different province resets the tab labels below it.
            if (provinceList.size() > 0) {
                if (provinceList.get(0).getId().equals(item.getId())) {
                    pChange = false;
                } else {
                    if (!"选择市".equals(mTabLayout.getTabAt(1).getText())) {
                        mTabLayout.getTabAt(1).setText("选择市");
                    }
                    if (mTabLayout.getTabCount() > 2) {
                        mTabLayout.getTabAt(2).setText("选择区/县");
                    }
                }
            }
            // A new province discards any city or district chosen before, so the path becomes just
            // [province].
            provinceList.clear();
            provinceList.add(item);
            mTabLayout.getTabAt(0).setText(item.getName());
            mTabLayout.setScrollPosition(1, 0, true);
            mTabLayout.getTabAt(1).select();
        } else if (item.getType() == 2) {
            cChange = true;
            // A city replaces index 1 when one exists, or is appended. Any district at index 2 is
            // then dropped, because it belonged to the old city.
            if (provinceList.size() > 1) {
                if (item.getId().equals(provinceList.get(1).getId())) {
                    cChange = false;
                } else {
                    if (mTabLayout.getTabCount() > 2) {
                        mTabLayout.getTabAt(2).setText("选择区/县");
                    }
                }
                provinceList.set(1, item);
            } else {
                provinceList.add(item);
            }

            if (provinceList.size() > 2) {
                provinceList.remove(2);
            }
            if (mTabLayout.getTabCount() > 2) {
                mTabLayout.setScrollPosition(2, 0, true);
                mTabLayout.getTabAt(2).select();
            }
            String city = item.getName();
            // A city-level entry carries an empty third part, which keeps it distinct from
            // district entries with the same province and city.
            Mprovince mprovince = new Mprovince(provinceList.get(0).getName(), city, "");

            // Duplicates are judged by the adapter list's contains, so Mprovince equality decides.
            // A repeat shows a toast and adds nothing.
            if ((directionsAdpater.getMprovinces().contains(mprovince))) {
                ToastUtil.showToast(this, getString(R.string.directions_repeat_city));
                return;
            }
            // With three entries already collected, a further pick is refused with a toast.
            if (directionsAdpater.getMprovinces().size() == 3) {
                ToastUtil.showToast(this, getString(R.string.max_directions_city));
                return;
            }
            directionsAdpater.add(mprovince);
            directionsAdpater.notifyDataSetChanged();
        } else {
            // A district fills or replaces index 2, and the entry holds all three names. This
            // branch reads provinceList[1], so it needs a city to have been chosen first.
            if (provinceList.size() > 2) {
                provinceList.set(2, item);
            } else {
                provinceList.add(item);
            }
            String city = item.getName();
            Mprovince mprovince = new Mprovince(provinceList.get(0).getName(), provinceList.get(1).getName(), city);
            if ((directionsAdpater.getMprovinces().contains(mprovince))) {
                ToastUtil.showToast(this, getString(R.string.directions_repeat_city));
                return;
            }
            if (directionsAdpater.getMprovinces().size() == 3) {
                ToastUtil.showToast(this, getString(R.string.max_directions_city));
                return;
            }
            directionsAdpater.add(mprovince);
            directionsAdpater.notifyDataSetChanged();
        }
        // Reached only when no early return fired. The flags are reset so that later manual tab
        // switches do not reload fragments.
        pChange = false;
        cChange = false;
    }
}

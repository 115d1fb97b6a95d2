/*
 * Shows two SourceFragment pages in a ViewPager linked to a TabLayout. The first page gets no
 * arguments and the second gets billStatus "1". Titles are paired with pages by list index through
 * getPageTitle.
 */
package com.ixnolin.consignor.map.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.fragment.SourceFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home_source)
public class HomePageSourceFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Pages and titles are parallel lists: the adapter reads position n from both, so the two
     * lists must stay the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();


    @ViewInject(R.id.sliding_tabs)
    TabLayout slipe;
    @ViewInject(R.id.vp)
    ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first stops a rebuilt view from adding a second set of pages and titles.
        fragments.clear();
        mTitles.clear();
        fragments.add(new SourceFragment());
        SourceFragment sourceFragment = new SourceFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("billStatus", "1");
        sourceFragment.setArguments(bundle);
        fragments.add(sourceFragment);

        mTitles.add("发布中");
        mTitles.add("已失效");

        FragmentPagerAdapter adater = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);

            }
        };
        // With only two pages, a limit of 1 keeps the other page alive at all times.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adater);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        slipe.setupWithViewPager(mViewPager);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * TabLayout handles tab changes itself, so nothing extra happens here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Pages between one or two fragments in a ViewPager. HomePageSourceFragment is always page 0.
 * Users of type 1 also get QuoteFragment as page 1, and they see a two-tab header instead of the
 * title; other users see only the title. Tapping a tab changes the page, and onPageSelected
 * restyles the tabs. The screen is registered with EventBus from onCreate to onDestroy; a
 * StayOrder event posts a ToHomepageEvent with state 1 and closes the screen.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.bean.ToHomepageEvent;
import com.ixnolin.consignor.map.fragment.HomePageSourceFragment;
import com.ixnolin.consignor.user.fragment.QuoteFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的资源列表
 */
@ContentView(R.layout.my_source)
public class MySourceList extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Tab header container; it is hidden when only one page exists.
     */
    @ViewInject(R.id.table)
    private View view;
    @ViewInject(R.id.quote)
    private TextView mQuote;
    @ViewInject(R.id.source)
    private TextView mSource;
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    /**
     * List order is the page index used by the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        x.view().inject(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread receives nothing.
        EventBus.getDefault().register(this);
        fragments.add(new HomePageSourceFragment());
        // User type 1 gets the second page and the tab header; every other type gets one page and
        // the title text.
        if (MyApplication.getUser_2().getUserType() == 1) {
            fragments.add(new QuoteFragment());
            (findViewById(R.id.title_tv)).setVisibility(View.GONE);

        } else {
            view.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title_tv)).setText(R.string.my_source);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // A limit of 3 covers every page, since there are at most 2, so no page is destroyed after
        // it is created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);

    }

    @Event({R.id.back_btn, R.id.quote, R.id.source})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.quote:
                // The quote tab selects page 0 and the source tab selects page 1, which exists
                // only for user type 1.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.source:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.back_btn:
                finish();
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the tab for the chosen page with its background and the app colour; the other
        // tab becomes transparent with white text.
        switch (position) {
            case 0:
                mQuote.setBackgroundResource(R.drawable.mysours_title_tab_item1_bg);
                mQuote.setTextColor(getResources().getColor(R.color.app_color));
                mSource.setBackgroundColor(getResources().getColor(R.color.Transparent));
                mSource.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mSource.setBackgroundResource(R.drawable.mysours_title_tab_item2_bg);
                mSource.setTextColor(getResources().getColor(R.color.app_color));
                mQuote.setBackgroundColor(getResources().getColor(R.color.Transparent));
                mQuote.setTextColor(getResources().getColor(R.color.white));
                break;


        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; it tells
     * the home page to switch state, then closes this screen.
     */
    public void onEventMainThread(StayOrder event) {
        ToHomepageEvent toHomepageEvent = new ToHomepageEvent();
        toHomepageEvent.state = 1;
        EventBus.getDefault().post(toHomepageEvent);
        finish();
    }
}

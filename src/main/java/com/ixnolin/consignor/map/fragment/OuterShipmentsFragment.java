/*
 * Hosts two child pages in a ViewPager, a ShipmentsFragment and a HomePageSourceFragment, switched
 * by two title tabs that are restyled whenever a page is selected. A right-hand title button opens
 * OrderListActivity. Tapping the first tab twice within 1000 ms calls onDoubleCLick on the page-0
 * fragment; a Handler-posted Runnable clears the pending-tap flag when the window ends. A
 * StayOrder event on EventBus brings the pager back to page 0.
 */
package com.ixnolin.consignor.map.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.user.OrderListActivity;
import com.ixnolin.consignor.utils.LogUtil;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_outer_shipments)
public class OuterShipmentsFragment extends Fragment implements ViewPager.OnPageChangeListener {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the @ContentView layout and fills the @ViewInject and @Event bindings.
        return x.view().inject(this, inflater, container);
    }

    @ViewInject(R.id.title_right)
    private TextView tvRight;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents double registration if the view is rebuilt; the matching unregister
        // is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // New page fragments are created on every view creation, and the double-click target
        // points at the new page 0 until the adapter supplies the instance actually shown.
        ShipmentsFragment shipmentsFragment = new ShipmentsFragment();
        doubleClickListner = shipmentsFragment;
        mFragments[0] = shipmentsFragment;
        mFragments[1] = new HomePageSourceFragment();
        tvRight.setText("订单");
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter can hand back a fragment the child manager already holds
                // instead of calling getItem. The array and listener are refreshed here so double
                // taps reach the fragment that is really displayed.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                if (position == 0) {
                    // The page-0 fragment must implement DoubleClickListner, or this cast fails.
                    doubleClickListner = (DoubleClickListner) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        // A limit of 3 with only two pages keeps both pages alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mPublish.setBackgroundResource(R.drawable.mysours_title_tab_item1_bg);
                mPublish.setTextColor(getResources().getColor(R.color.app_color));
                mSource.setBackgroundColor(getResources().getColor(R.color.Transparent));
                mSource.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mSource.setBackgroundResource(R.drawable.mysours_title_tab_item2_bg);
                mSource.setTextColor(getResources().getColor(R.color.app_color));
                mPublish.setBackgroundColor(getResources().getColor(R.color.Transparent));
                mPublish.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private DoubleClickListner doubleClickListner;

    /**
     * ShipmentsFragment is assigned to a field of this type, so it implements it.
     */
    public interface DoubleClickListner {
        void onDoubleCLick();
    }

    @Event(value = {R.id.quote, R.id.source, R.id.title_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.quote:
                mViewPager.setCurrentItem(0, true);
                LogUtil.i("chc", "chc----------:state" + toastVisible);
                // The first tap sets toastVisible and schedules its reset in 1000 ms. A second tap
                // inside that window cancels the reset and fires onDoubleCLick. Taps at 0 and 600
                // ms count as a double tap; at 0 and 1200 ms the second tap starts a new window.
                if (!toastVisible) {
                    toastVisible = true;
                    mClearHandler.postDelayed(mCallBack,1000);
                } else {
                    mClearHandler.removeCallbacks(mCallBack);
                    if ( toastVisible) {
                        toastVisible = false;
                        if (doubleClickListner != null) {
                            doubleClickListner.onDoubleCLick();
                        }
                    }
                }
                break;
            case R.id.source:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.title_right:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
        }
    }

    @ViewInject(R.id.quote)
    private TextView mPublish;

    @ViewInject(R.id.source)
    private TextView mSource;

    /**
     * Index 0 holds the shipments page and index 1 the source page; getCount follows the array
     * length.
     */
    Fragment[] mFragments = new Fragment[2];
    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A StayOrder event always returns the pager to the first page with animation.
     */
    public void onEventMainThread(StayOrder event) {
        mViewPager.setCurrentItem(0, true);
    }

    private Handler mClearHandler = new Handler();
    /**
     * True while a first tap on the quote tab is waiting for a second one.
     */
    boolean toastVisible;
    /**
     * Ends the double-tap window when it runs 1000 ms after the first tap.
     */
    private Runnable mCallBack = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("chc", "chc----------:runstate" + toastVisible);
            toastVisible = false;
        }
    };
}

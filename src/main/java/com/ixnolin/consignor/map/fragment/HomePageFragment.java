/*
 * Hosts three pages in a ViewPager and uses three text labels as its tab strip. Tapping a label
 * moves the pager, and the pager's onPageSelected callback then clears every underline with
 * clearSelect and draws one under the label of the new page. Labels and pages are matched by index
 * 0, 1 and 2. A fourth control opens a confirm dialog that starts the phone dialer with the user's
 * service number.
 */
package com.ixnolin.consignor.map.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.utils.DialogUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.home_page_fragment)
public class HomePageFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.special_line)
    private TextView specialLine;

    @ViewInject(R.id.goods_source)
    private TextView goodsSource;

    @ViewInject(R.id.down_goods)
    private TextView downGoods;

    /**
     * The index order here must match the label order in onClick and onPageSelected.
     */
    Fragment[] mFragments = new Fragment[3];

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    private HomePageActivity activity;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each page is built through its newInstance factory with the same argument text.
        mFragments[0] = ListFragment.newInstance("专线");
        mFragments[1] = SourceOfGoodsFragment.newInstance("专线");
        mFragments[2] = DonwGoodsFragment.newInstance("专线");

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        activity = (HomePageActivity) getActivity();

        // A limit of 3 keeps all three pages alive, so swiping between them never destroys a
        // page's view or its loaded list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        clearSelect();
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first or the underline has zero size; onPageSelected repeats the same pair of calls.
        Drawable drawable = getResources().getDrawable(R.drawable.hom_page_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        specialLine.setCompoundDrawables(null, null, null, drawable);
        // Starts on the middle page. Because the current item changes from 0 to 1, onPageSelected
        // fires and moves the underline from the first label to the second.
        mViewPager.setCurrentItem(1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return x.view().inject(this, inflater, container);

    }

    @Event({R.id.special_line, R.id.goods_source, R.id.down_goods, R.id.call_customer_server})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.special_line:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.goods_source:
                mViewPager.setCurrentItem(1, true);

                break;
            case R.id.down_goods:
                mViewPager.setCurrentItem(2, true);

                break;
            case R.id.call_customer_server:

                DialogUtils.showPromptDialog(activity, getString(R.string.call_customer), getString(R.string.call_customer_server), new DialogUtils.PromptDialogListener() {
                    @Override
                    public void determine(View v) {
                        // ACTION_DIAL only fills in the number in the dialer; the user still has
                        // to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel(View v) {

                    }
                });
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clearing first leaves exactly one label underlined after each page change.
        clearSelect();
        switch (position) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.hom_page_line);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                specialLine.setCompoundDrawables(null, null, null, drawable);

                break;
            case 1:
                Drawable goodsSource = getResources().getDrawable(R.drawable.hom_page_line);
                goodsSource.setBounds(0, 0, goodsSource.getMinimumWidth(), goodsSource.getMinimumHeight());
                // The local Drawable has the same name as the field, so the label is reached
                // through HomePageFragment.this.
                HomePageFragment.this.goodsSource.setCompoundDrawables(null, null, null, goodsSource);

                break;
            case 2:
                Drawable downGoods = getResources().getDrawable(R.drawable.hom_page_line);
                downGoods.setBounds(0, 0, downGoods.getMinimumWidth(), downGoods.getMinimumHeight());
                HomePageFragment.this.downGoods.setCompoundDrawables(null, null, null, downGoods);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Removes every compound drawable from all three labels, not only the bottom underline.
     */
    public void clearSelect() {
        specialLine.setCompoundDrawables(null, null, null, null);
        goodsSource.setCompoundDrawables(null, null, null, null);
        downGoods.setCompoundDrawables(null, null, null, null);
    }
}

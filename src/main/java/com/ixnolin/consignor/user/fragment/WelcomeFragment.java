/*
 * Fragment whose layout is inflated and whose annotated views are bound by xUtils in onCreateView.
 * onViewCreated then sizes the top image and loads a picture into the center one. The inner
 * page-change listener keeps the indicator dots in mPoints in step with a ViewPager, sharing
 * mAvdPosition and lastPosition with the fragment.
 */
package com.ixnolin.consignor.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.welcome_fragment)
public class WelcomeFragment extends BackHandledFragment {
    public static final int mAvdMove = 10;
    @ViewInject(R.id.image_img)
    private ImageView imageView;
    @ViewInject(R.id.center_image)
    private ImageView centerImage;
    private Activity activity;
    private int mAvdPosition;
    private int mNewLabPosition;
    private int lastPosition;
    @ViewInject(R.id.points)
    private LinearLayout mPoints;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        initView(view);
    }

    private void initView(View view) {
        WindowManager wm = activity.getWindowManager();
        // The height is the display width divided by 1.4, truncated: a 1080-pixel-wide display
        // gives 771 pixels.
        imageView.getLayoutParams().height = (int) (wm.getDefaultDisplay().getWidth() / 1.4);
        // With no stored user the center image keeps its layout content; otherwise the placeholder
        // shows until the picture loads.
        if(MyApplication.getUser_2() != null) {
            Picasso.with(activity).load(MyApplication.getUser_2().getTruckLoginPic()).placeholder(R.mipmap.index_banner_consignor_ydy).into(centerImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @ViewInject fields stay null until this inject call runs, so onViewCreated must come
        // after it.
        View mView = x.view().inject(this, inflater, container);
        return mView;
    }


    public class mAdvertOnPageChangeLister implements ViewPager.OnPageChangeListener {
        private int size;

        public mAdvertOnPageChangeLister(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Maps the page onto a dot index, for example page 9 with size 4 gives dot 1.
            position = position % size;
            mAvdPosition = position;

            // Enable the new dot, disable the one at lastPosition, then remember the new index for
            // the next change.
            mPoints.getChildAt(position).setEnabled(true);
            mPoints.getChildAt(lastPosition).setEnabled(false);
            lastPosition = position;
        }
    }

    private boolean isRunning = false;

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    private Handler TimeHandler;

    @Override
    public boolean onBackPressed() {
        return false;
    }

}

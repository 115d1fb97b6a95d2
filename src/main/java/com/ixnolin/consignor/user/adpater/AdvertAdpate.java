/*
 * Feeds a ViewPager with image pages that wrap around: getCount reports Integer.MAX_VALUE and each
 * position maps to a URL by modulo, so swiping never reaches an end. instantiateItem inflates each
 * page and loads its image with Picasso, and destroyItem removes and clears it. The last
 * instantiated index is kept through saveState and restoreState.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixnolin.consignor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdvertAdpate extends PagerAdapter {
    private List<String> imgUrls;
    private Activity mActivity;
    private int mCount = 0;
    private int mPos = 0;
    boolean clickTag = true;

    /**
     * A null list becomes an empty one. Pages cannot be built until the list has at least one URL,
     * because the modulo would divide by zero.
     */
    public AdvertAdpate(Activity mActivity, List<String> urls) {
        if (urls == null) {
            imgUrls = new ArrayList<>();
        } else {
            imgUrls = urls;
        }
        this.mActivity = mActivity;
        if (urls != null) {
            mCount = urls.size();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public List<String> getImageUrls() {
        return imgUrls;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.advert_item, null);
        ImageView mPhotoView = (ImageView) view.findViewById(R.id.image_img);
        mActivity.getWindowManager();
        // With three URLs, position 7 maps to index 7 % 3 = 1.
        Picasso.with(mActivity).load(imgUrls.get(position % imgUrls.size())).placeholder(R.mipmap.zhuanxian_details_bg).error(R.mipmap.zhuanxian_details_bg).into(mPhotoView);
        try {
            mPhotoView.setTag(imgUrls.get(position % imgUrls.size()));
            ((ViewPager) container).addView(view);
            // Records the index of the most recently built page, which is not necessarily the page
            // on screen.
            mPos = position % imgUrls.size();
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        try {
            ImageView imageView = (ImageView) ((View) object).findViewById(R.id.image_img);
            if (null != imageView) {
                ((ViewPager) container).removeView(((View) object));
                // Clears the bitmap after removal so the discarded page no longer holds the image.
                imageView.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        if (null != state) {
            mPos = ((Bundle) state).getInt("position");
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        // Stored under position, the key that restoreState reads back.
        bundle.putInt("position", mPos);
        return bundle;
    }
}

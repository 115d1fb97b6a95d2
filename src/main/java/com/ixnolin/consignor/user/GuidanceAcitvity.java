/*
 * Pages a ViewPager through the strings of a resource array, building each page as a centred
 * TextView. The start button is shown only on the last page. Pressing it stores the guide flag and
 * moves on to the welcome screen.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.utils.SettingsPerf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首次使用引导页。One page per entry of R.array.guidance_pages; the start button on the last page
 * marks the guide as seen (SettingsPerf.setIsGuidance false) and goes on to WelcomeActivity.
 */
@ContentView(R.layout.activity_guidance)
public class GuidanceAcitvity extends BaseActivity {

	@ViewInject(R.id.view_pager)
	private ViewPager mViewPager;
	@ViewInject(R.id.start)
	private View start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Declared final so that the adapter and the page listener can both read the same array.
		final String[] pages = getResources().getStringArray(R.array.guidance_pages);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Each page is a fresh view, added to the container and returned as its own key. That
			// is why isViewFromObject compares by identity and destroyItem can remove the key
			// itself.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuidanceAcitvity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(22);
				page.setText(pages[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages, for example, the button is visible only at position 2 and
				// hidden again when the user swipes back.
				start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// onPageSelected does not fire for the page shown first, so the starting state is set
		// here. A single page shows the button at once, and an empty array keeps it hidden.
		start.setVisibility(pages.length == 1 ? View.VISIBLE : View.GONE);
	}

	@Event(R.id.start)
	private void onClick(View view) {
		// The flag is written before the next screen starts and this one finishes.
		SettingsPerf.setIsGuidance(this, false);
		startActivity(new Intent(this, WelcomeActivity.class));
		finish();
	}
}

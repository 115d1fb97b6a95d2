package com.ixnolin.consignor.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Province;
import com.ixnolin.consignor.map.fragment.DonwGoodsFragment;
import com.ixnolin.consignor.map.fragment.HomePageFragment;
import com.ixnolin.consignor.map.special_line.AddDownGoods;
import com.ixnolin.consignor.map.special_line.DownGoodsDetails;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32 special lines, J33 companies' goods sources, J34 warehouses: the 专线 tab's three pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SpecialLineTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		Host.reset();
	}

	/** Home, its 专线 tab opened from the bottom bar; the tab's fragment. */
	private static Fragment specialLineTab() throws Exception {
		FragmentActivity home = (FragmentActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
		Host.click(((View) home.findViewById(R.id.tv_shipments).getParent()).findViewById(R.id.special_line));
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) return f;
		return null;
	}

	/** The page of the 专线 tab of the class, after tapping its title. */
	private static Fragment page(Fragment tab, int title, Class<?> type) throws Exception {
		Host.click(tab.getView().findViewById(title));
		// The pager scrolls to the page as the display's frames go by.
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.view_pager);
		Host.waitFor(() -> {
			pager.computeScroll();
			return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
		}, 3000);
		for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
		return null;
	}

	private static RecyclerView list(Fragment page) {
		return ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.mListView)).getRecyclerView();
	}

	private static int count(RecyclerView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the region of the list with the name, once it shows, as a user does. */
	private static void tap(AdapterView<?> list, String name) throws Exception {
		int[] at = {-1};
		Host.waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
				if (name.equals(((Province) list.getAdapter().getItem(i)).getName())) at[0] = i;
			}
			return at[0] >= 0;
		}, 5000);
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], list.getItemIdAtPosition(at[0]));
	}

	/** Taps the item of the showing city dialog. */
	private static void pick(String name) throws Exception {
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		tap((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.mgridview), name);
	}

	@Test
	public void warehousesByCityAndAddedOne() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1", 1);
		Fragment page = page(specialLineTab(), R.id.down_goods, DonwGoodsFragment.class);
		// No city is known: 东莞, where one company of the data file has a warehouse.
		assertTrue(Host.waitFor(() -> count(list(page)) == 1, 5000));
		Host.click(list(page).findViewHolderForAdapterPosition(0).itemView);
		Activity details = Host.next(5000);
		assertEquals(DownGoodsDetails.class, details.getClass());
		assertEquals("广通专线运输公司", text(details.getWindow().getDecorView(), R.id.companyName));
		ListView theirs = ((com.ixnolin.consignor.view.pull.PullToRefreshListView) details.findViewById(R.id.mlistView)).getRefreshableView();
		assertTrue(Host.waitFor(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() - theirs.getHeaderViewsCount() - theirs.getFooterViewsCount() == 2, 5000));
		details.finish();

		Host.click(Host.seen(page.getView(), R.id.send_goods));
		Activity add = Host.next(5000);
		assertEquals(AddDownGoods.class, add.getClass());
		((EditText) add.findViewById(R.id.contacts)).setText("张三");
		((EditText) add.findViewById(R.id.phone_number)).setText("13800000009");
		((EditText) add.findViewById(R.id.address)).setText("东莞市南城区宏图路5号");
		Host.click(add.findViewById(R.id.city));
		pick("广东");
		pick("东莞");
		assertEquals("东莞", text(add.getWindow().getDecorView(), R.id.city));
		Host.click(add.findViewById(R.id.add));
		assertTrue(Host.waitFor(() -> "添加成功".equals(Host.shown()), 5000));
		ListView mine = (ListView) add.findViewById(R.id.mListView);
		assertTrue(Host.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1, 5000));
		assertEquals("", text(add.getWindow().getDecorView(), R.id.city));

		// Picking 东莞 again lists the new warehouse beside the company's.
		Host.click(page.getView().findViewById(R.id.start_address_layout));
		Activity select = Host.next(5000);
		tap((ListView) select.findViewById(R.id.lv_p), "广东");
		tap((ListView) select.findViewById(R.id.lv_c), "东莞");
		tap((ListView) select.findViewById(R.id.lv_counties), "全东莞");
		assertTrue(Host.waitFor(() -> count(list(page)) == 2, 5000));

		// Its delete mark removes it.
		Host.click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.close));
		assertTrue(Host.waitFor(() -> "删除成功".equals(Host.shown()) && mine.getAdapter().getCount() == 0, 5000));
	}
}

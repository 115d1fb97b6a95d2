/*
 * Drives the app's 专线 tab and its map Controller under Robolectric, against the backend that
 * Host.backend(0) prepares for each test and Host.reset() clears afterwards. UI tests reach a page
 * through specialLineTab and then page, which taps the page's title and waits for the ViewPager to
 * settle. They read lists through list and count, answer city dialogs with pick, and answer
 * address screens with tap and choose. Controller tests skip the UI: reply wraps a Controller
 * around a main-looper Handler and returns the first Message it posts, and ship and found build on
 * it.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.ixnolin.consignor.map.fragment.ListFragment;
import com.ixnolin.consignor.map.special_line.NewCompanyDetails;
import com.ixnolin.consignor.pay.PayActivityNew;
import com.ixnolin.consignor.map.fragment.SourceOfGoodsFragment;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.bean.FreightLineInfoBeanResult;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.StayOrderResult;
import com.ixnolin.consignor.map.special_line.AddDownGoods;
import com.ixnolin.consignor.map.special_line.DownGoodsDetails;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import java.io.File;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Special lines, companies' goods sources, warehouses: the 专线 tab's three pages. */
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
		// Launches HomePageActivity and reaches the bottom bar's special_line button through the
		// parent of tv_shipments, as its sibling. The result is the first HomePageFragment
		// attached to the activity, or null if none is.
		FragmentActivity home = (FragmentActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
		Host.click(((View) home.findViewById(R.id.tv_shipments).getParent()).findViewById(R.id.special_line));
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) return f;
		return null;
	}

	/** The page of the 专线 tab of the class, after tapping its title. */
	private static Fragment page(Fragment tab, int title, Class<?> type) throws Exception {
		// A page fragment can exist before it is on screen, so the wait checks the pager's scroll
		// offset rather than just its current item.
		Host.click(tab.getView().findViewById(title));
		// The pager scrolls to the page as the display's frames go by.
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.view_pager);
		Host.waitFor(() -> {
			pager.computeScroll();
			// Settled once scrollX equals the current item times the width: item 2 on a pager 1000
			// pixels wide needs scrollX 2000. computeScroll advances the scroller on each poll.
			return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
		}, 3000);
		// The pager's pages are children of the tab fragment, so they are searched by class in its
		// child manager; null when no page has that type.
		for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
		return null;
	}

	private static RecyclerView list(Fragment page) {
		// The pull-to-refresh wrapper holds the RecyclerView whose adapter the tests count.
		return ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.mListView)).getRecyclerView();
	}

	private static int count(RecyclerView list) {
		// Returns -1 rather than 0 while no adapter is set, so a wait for a row count can't pass
		// before the first load.
		return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the item of the list with the name (a region's, a key's), once it shows, as a user does. */
	private static void tap(AdapterView<?> list, String name) throws Exception {
		// Uses a one-element array because the lambda can't assign a local; -1 means no match yet.
		int[] at = {-1};
		Host.waitFor(() -> {
			// Re-reads the adapter on every poll, so rows loaded later are still found; the scan
			// stops at the first match.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
				Object item = list.getAdapter().getItem(i);
				// Province items match by getName; any other item, such as a keypad key string, is
				// compared with equals directly.
				if (name.equals(item instanceof Province ? ((Province) item).getName() : item)) at[0] = i;
			}
			return at[0] >= 0;
		}, 5000);
		// Builds the row's view for that position, so the click listener receives a view, as it
		// would on a real tap.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], list.getItemIdAtPosition(at[0]));
	}

	/** Taps the item of the showing city dialog. */
	private static void pick(String name) throws Exception {
		// Requires a dialog that is still showing, because the province grid may just have closed
		// before the city grid opens.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		// The province and city grids share R.id.mgridview, so pick("广东") and then pick("东莞") both
		// land here.
		tap((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.mgridview), name);
	}

	@Test
	public void warehousesByCityAndAddedOne() throws Exception {
		Host.backend(0);
		// The trailing 1 lets this user add warehouses; without it, send_goods only answers
		// 公司用户才能添加落货地, as the next test shows.
		Host.loggedIn(Host.phone(), "secret1", 1);
		Fragment page = page(specialLineTab(), R.id.down_goods, DonwGoodsFragment.class);
		// No city is known: 东莞, where one company of the data file has a warehouse.
		assertTrue(Host.waitFor(() -> count(list(page)) == 1, 5000));
		Host.click(list(page).findViewHolderForAdapterPosition(0).itemView);
		Activity details = Host.next(5000);
		assertEquals(DownGoodsDetails.class, details.getClass());
		assertEquals("广通专线运输公司", text(details.getWindow().getDecorView(), R.id.companyName));
		ListView theirs = ((com.ixnolin.consignor.view.pull.PullToRefreshListView) details.findViewById(R.id.mlistView)).getRefreshableView();
		// ListView counts header and footer views as adapter items, so they are subtracted before
		// comparing with the company's 2 warehouses.
		assertTrue(Host.waitFor(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() - theirs.getHeaderViewsCount() - theirs.getFooterViewsCount() == 2, 5000));
		details.finish();

		Host.click(Host.seen(page.getView(), R.id.send_goods));
		Activity add = Host.next(5000);
		assertEquals(AddDownGoods.class, add.getClass());
		((EditText) add.findViewById(R.id.contacts)).setText("张三");
		((EditText) add.findViewById(R.id.phone_number)).setText("13800000009");
		((EditText) add.findViewById(R.id.address)).setText("东莞市南城区宏图路5号");
		// The city field opens a province grid and then a city grid.
		Host.click(add.findViewById(R.id.city));
		pick("广东");
		pick("东莞");
		assertEquals("东莞", text(add.getWindow().getDecorView(), R.id.city));
		Host.click(add.findViewById(R.id.add));
		assertTrue(Host.waitFor(() -> "添加成功".equals(Host.shown()), 5000));
		ListView mine = (ListView) add.findViewById(R.id.mListView);
		assertTrue(Host.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1, 5000));
		// After a successful add, the city field is cleared, so a second add needs a new pick.
		assertEquals("", text(add.getWindow().getDecorView(), R.id.city));

		// Picking 东莞 again lists the new warehouse beside the company's.
		Host.click(page.getView().findViewById(R.id.start_address_layout));
		Activity select = Host.next(5000);
		tap((ListView) select.findViewById(R.id.lv_p), "广东");
		tap((ListView) select.findViewById(R.id.lv_c), "东莞");
		tap((ListView) select.findViewById(R.id.lv_counties), "全东莞");
		// Two rows now: the company's warehouse and the one just added.
		assertTrue(Host.waitFor(() -> count(list(page)) == 2, 5000));

		// Its delete mark removes it.
		Host.click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.close));
		// Requires both the message and the emptied list, so showing 删除成功 alone doesn't pass.
		assertTrue(Host.waitFor(() -> "删除成功".equals(Host.shown()) && mine.getAdapter().getCount() == 0, 5000));
	}

	@Test
	public void warehousesAreAddedByCompaniesWithContactAndAddress() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		Host.click(Host.seen(page(specialLineTab(), R.id.down_goods, DonwGoodsFragment.class).getView(), R.id.send_goods));
		assertEquals("公司用户才能添加落货地", Host.shown());
		// A 300 ms window with no new activity confirms that the refusal opened no screen.
		assertEquals(null, Host.next(300));
		Host.loggedIn(Host.phone(), "secret1", 1);
		// Launched directly, because the tab's button refuses a plain user.
		Activity add = Host.launch(new Intent(context, AddDownGoods.class));
		Host.click(add.findViewById(R.id.add));
		// The checks run in order, contact first. After name, phone and city are set, the second
		// tap reports the empty address instead.
		assertEquals("请输入正确的联系人", Host.shown());
		((EditText) add.findViewById(R.id.contacts)).setText("张三");
		((EditText) add.findViewById(R.id.phone_number)).setText("13800000009");
		Host.click(add.findViewById(R.id.city));
		pick("广东");
		pick("东莞");
		Host.click(add.findViewById(R.id.add));
		assertEquals("请输联系地址", Host.shown());
	}

	/** The reply to a request of the app's map Controller. */
	private static Message reply(Consumer<Controller> request) throws Exception {
		Message[] reply = new Message[1];
		request.accept(new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			// Copies the message with Message.obtain, because the looper recycles m after
			// handleMessage returns and clears its what and obj.
			public void handleMessage(Message m) { reply[0] = Message.obtain(m); }
		}));
		// If no reply arrives within 5000 ms, the result is null.
		Host.waitFor(() -> reply[0] != null, 5000);
		return reply[0];
	}

	/** Publishes a shipment to a company through the app's Controller, as the company booking screen sends it. */
	private static Message ship(String origin, String destination, String truckType, String truckLength) throws Exception {
		// OrderForm takes the destination before the origin. The "12" comes back in the goods row
		// as 12.0吨.
		OrderForm form = new OrderForm(destination, origin, truckType, "", "12", "", "3000", false, truckLength, "电子产品");
		form.setmBond("0");
		form.setTruckId("");
		// The reply's what is 0 on success, as goodsSourcesAndSharing asserts.
		return reply(c -> c.addWaybill2Company(form, "", "30001", ""));
	}

	private static int found(Consumer<Controller> search) throws Exception {
		// Counts the StayOrders in the reply's obj; a reply carrying another type fails on the
		// cast.
		return ((StayOrderResult) reply(search).obj).getStayOrders().size();
	}

	@Test
	public void goodsSourcesFollowTheRouteAndTruckFilters() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		ship("广东,佛山,禅城区", "湖南,长沙,岳麓区", "厢式", "9.6");
		ship("广东,广州,天河区", "浙江,宁波,鄞州区", "高栏", "13");
		// What the goods sources page sends: several truck types or lengths, comma-joined, any of them.
		assertEquals(1, found(c -> c.searchWaybillList("佛山", "长沙", 1, 10, "", "平板,厢式")));
		assertEquals(0, found(c -> c.searchWaybillList("佛山", "长沙", 1, 10, "", "高栏")));
		// 广州→宁波 went out as 高栏, 13. The length list 9.6,13 matches it on 13, while the type filter
		// 厢式 leaves it out.
		assertEquals(1, found(c -> c.searchWaybillList("广州", "宁波", 1, 10, "9.6,13", "")));
		assertEquals(0, found(c -> c.searchWaybillList("广州", "宁波", 1, 10, "", "厢式")));
		// Asks for the share info of an id with no waybill: what is 1 for the failure and obj
		// carries the message 运单不存在.
		Message share = reply(c -> c.wayBillShareInfo("1"));
		assertEquals(1, share.what);
		assertEquals("运单不存在", share.obj);
	}

	@Test
	public void linesLoadPageByPage() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		// Cursor paging: lastId 0 starts from the first line, with a page size of 3.
		FreightLineInfoBeanResult first = (FreightLineInfoBeanResult) reply(c -> c.getFreightLines("东莞", "", 0, 0, 3)).obj;
		assertEquals(3, first.getFreightLineInfoBean().size());
		// Passing the previous page's lastId returns the rest, one line to 长沙. That makes 4 lines
		// from 东莞, the count the list page shows in specialLinesAndShippingOnOne.
		FreightLineInfoBeanResult more = (FreightLineInfoBeanResult) reply(c -> c.getFreightLines("东莞", "", 0, first.getLastId(), 3)).obj;
		assertEquals("长沙", more.getFreightLineInfoBean().get(0).getDestination());
		assertEquals(1, more.getFreightLineInfoBean().size());
		// The same company's 3 lines appear as 全部专线(3) on its details page in the last test.
		FreightLineInfoBeanResult company = (FreightLineInfoBeanResult) reply(c -> c.getFreightLinesByUser(30002, "", "", 0, 0, 10)).obj;
		assertEquals(3, company.getFreightLineInfoBean().size());
	}

	@Test
	public void goodsSourcesAndSharing() throws Exception {
		Host.backend(0);
		Host.loggedIn(Host.phone(), "secret1");
		assertEquals(0, ship("广东,东莞,南城", "江苏,苏州,姑苏区", "厢式", "9.6").what);
		Fragment page = page(specialLineTab(), R.id.goods_source, SourceOfGoodsFragment.class);
		// The goods sources from 东莞, where no city is known: the shipment just published first.
		assertTrue(Host.waitFor(() -> count(list(page)) > 0, 5000));
		View row = list(page).findViewHolderForAdapterPosition(0).itemView;
		// The row joins goods, length, type and weight with slashes, formatting the form's "12" as
		// 12.0吨.
		assertTrue(Host.texts(row).contains("苏州") && Host.texts(row).contains("电子产品/9.6/厢式/12.0吨"));
		File pic = new File("/mnt/sdcard/truck/sharePic.png");
		// Deleted first, so a non-empty file afterwards shows that the share tap fetched it anew.
		pic.delete();
		Host.click(row.findViewById(R.id.btn_share));
		// The share sheet shows; the picture of the share info comes down from the stand-in.
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && pic.length() > 0, 5000));
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx));
		// The target app isn't installed under Robolectric, so this option only shows the install
		// prompt.
		assertEquals("请先安装微信", Host.shown());
	}

	/** On the address screen just opened: the province, the city and the whole-city row; its result goes back. */
	private static void choose(String province, String city) throws Exception {
		// The address screen is the next activity started, and each tap waits for its list to
		// fill.
		Activity select = Host.next(5000);
		tap((ListView) select.findViewById(R.id.lv_p), province);
		tap((ListView) select.findViewById(R.id.lv_c), city);
		// The county list has a whole-city row named 全 plus the city, e.g. 全北京.
		tap((ListView) select.findViewById(R.id.lv_counties), "全" + city);
		Host.current();
	}

	@Test
	public void specialLinesAndShippingOnOne() throws Exception {
		Host.backend(0);
		String phone = Host.phone();
		// Uses a verified account with a header picture from the app's own resources.
		Host.verified(phone, "secret1", new File("src/main/res/mipmap/default_header.png"));
		Fragment page = page(specialLineTab(), R.id.special_line, ListFragment.class);
		// The lines from 东莞, then those from 东莞 to 北京: one company's.
		Host.click(page.getView().findViewById(R.id.start_address));
		choose("广东", "东莞");
		// Four lines leave 东莞, as paged in linesLoadPageByPage; adding 北京 as the destination
		// narrows them to one company's line.
		assertTrue(Host.waitFor(() -> count(list(page)) == 4, 5000));
		Host.click(page.getView().findViewById(R.id.end_address));
		choose("北京", "北京");
		assertTrue(Host.waitFor(() -> count(list(page)) == 1, 5000));
		Host.click(list(page).findViewHolderForAdapterPosition(0).itemView);

		// The company's page: its lines and its profile.
		Activity company = Host.next(5000);
		assertEquals(NewCompanyDetails.class, company.getClass());
		// Waits for the header to load the company's count of 3 lines.
		assertTrue(Host.waitFor(() -> Host.texts(company.getWindow().getDecorView()).contains("全部专线(3)"), 5000));
		assertTrue(Host.texts(company.getWindow().getDecorView()).contains("东莞速达物流有限公司"));
		Host.click(company.findViewById(R.id.company_profile));
		Activity profile = Host.next(5000);
		assertEquals("东莞至华北、华东专线，自有车辆60台，日发车10班。", text(profile.getWindow().getDecorView(), R.id.desc));
		profile.finish();

		// Shipping on its line: the deposit goes through the cashier.
		Host.click(company.findViewById(R.id.down_order));
		Activity booking = Host.next(5000);
		Host.click(booking.findViewById(R.id.origin));
		choose("广东", "东莞");
		Host.click(booking.findViewById(R.id.destination));
		choose("北京", "北京");
		// The screen joins province and city with a comma.
		assertEquals("广东,东莞", text(booking.getWindow().getDecorView(), R.id.origin_text));
		((EditText) booking.findViewById(R.id.weight_et)).setText("12");
		((EditText) booking.findViewById(R.id.fee_et)).setText("3000");
		((EditText) booking.findViewById(R.id.bond)).setText("100");
		Host.click(booking.findViewById(R.id.sendAlldrivers));
		// The credit only has to be in place before the cashier pays.
		Host.backend.credit(phone, 500);
		// The first time, the deposit's rules show instead.
		ShadowDialog.getLatestDialog().dismiss();
		Host.click(booking.findViewById(R.id.sendAlldrivers));
		Activity cashier = Host.next(5000);
		assertEquals(PayActivityNew.class, cashier.getClass());
		// From the balance (500): the payment password is asked, and the stand-in wants one set first.
		Host.click(cashier.findViewById(R.id.submit_payment));
		// "123456".split("") yields the six digits, and each is tapped on the password keypad.
		for (String key : "123456".split("")) tap((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.keyboard), key);
		// The balance of 500 covers the bond of 100, so the payment gets as far as the password,
		// which the backend requires to be set first.
		assertTrue(Host.waitFor(() -> "请先设置支付密码".equals(Host.shown()), 5000));
	}
}

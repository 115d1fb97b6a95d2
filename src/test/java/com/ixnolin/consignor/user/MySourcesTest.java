/*
 * Checks the list of the user's waybills on the home screen's source tab. Waybills are published
 * directly through the app's Controller. The test then reads the list's rows and taps their
 * buttons to move a waybill to the top, open the trucks it notified, revise it and cancel it.
 * PublishTest supplies the verified user, the home activity and the grid picker. The public static
 * helpers search the window's view tree again on every call and build rows from the adapter to
 * read them.
 */
package com.ixnolin.consignor.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.OrderForm;
import com.ixnolin.consignor.bean.StayOrder;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.map.PublishTest;
import com.ixnolin.consignor.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My sources: the user's waybills to top, edit, see the trucks told and cancel. */
@RunWith(RobolectricTestRunner.class)
public class MySourcesTest {
	@After
	public void reset() {
		Host.reset();
	}

	/** Publishes a waybill for a 厢式 6.8米 truck through the app's Controller, as the form sends it; its id. */
	public static String publish(String origin, String destination) throws Exception {
		return publish(origin, destination, "6.8");
	}

	public static String publish(String origin, String destination, String length) throws Exception {
		// The one-element array lets the anonymous Handler hand the reply back. handleMessage
		// stores m.obj from any message on the main looper, and the cast below assumes the first
		// non-null reply is a list of StayOrder.
		final Object[] reply = new Object[1];
		Controller c = new Controller(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message m) { reply[0] = m.obj; }
		});
		// Destination is passed before origin in this constructor; the "2000" is what later shows
		// in the row as 2000元/吨.
		OrderForm form = new OrderForm(destination, origin, "厢式", "", "10", "", "2000", false, length, "普货");
		form.setGoodsUnits("吨");
		form.setFeeUnits("吨");
		form.setReceivablesUnits("吨");
		form.setGoodsNumber(10);
		form.setmBond("");
		form.setTruckId("");
		c.addWaybill(form, "", "", "");
		assertTrue(Host.waitFor(() -> reply[0] != null, 5000));
		return ((List<StayOrder>) reply[0]).get(0).getBillId();
	}

	/** The list with the id that is on the screen. */
	public static ListView list(View root, int id) {
		// A depth-first search for a shown view with the id, so a hidden pager page with the same
		// id is skipped. A PullToRefreshListView yields its inner ListView, any other match is
		// cast, and null means nothing was found.
		if (root.getId() == id && root.isShown()) return root instanceof PullToRefreshListView ? ((PullToRefreshListView) root).getRefreshableView() : (ListView) root;
		if (!(root instanceof ViewGroup)) return null;
		for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			ListView l = list(((ViewGroup) root).getChildAt(i), id);
			if (l != null) return l;
		}
		return null;
	}

	/** The rows' texts, once there are that many. */
	public static String rows(Activity a, int count) throws Exception {
		// Each poll looks the list up afresh and counts data rows only: an adapter of 4 items with
		// one header and one footer counts 2. The wait's result is ignored, so on a timeout
		// whatever rows are present are read.
		Host.waitFor(() -> list(a.getWindow().getDecorView(), R.id.mlistView) != null && list(a.getWindow().getDecorView(), R.id.mlistView).getAdapter() != null
				&& list(a.getWindow().getDecorView(), R.id.mlistView).getAdapter().getCount() - list(a.getWindow().getDecorView(), R.id.mlistView).getHeaderViewsCount()
				- list(a.getWindow().getDecorView(), R.id.mlistView).getFooterViewsCount() == count, 5000);
		ListView l = list(a.getWindow().getDecorView(), R.id.mlistView);
		StringBuilder sb = new StringBuilder();
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
			// A null convertView makes getView build a new row view for each position; each row
			// becomes one line.
			sb.append(texts(l.getAdapter().getView(i, null, l))).append("\n");
		}
		return sb.toString();
	}

	public static String texts(View v) {
		// Gone or invisible views add nothing. Each TextView with text adds its text and " | ",
		// depth-first, so a row holding "A", an empty TextView and "B" yields "A | B | ".
		if (v.getVisibility() != View.VISIBLE) return "";
		String s = v instanceof android.widget.TextView && ((android.widget.TextView) v).length() > 0 ? ((android.widget.TextView) v).getText() + " | " : "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** The rows' texts of all lists of sources. */
	public static String all(View root) {
		// Unlike rows, this reads every PullToRefreshListView with id mlistView, whether shown or
		// not, and every adapter position, headers and footers included.
		String s = "";
		if (root instanceof PullToRefreshListView && root.getId() == R.id.mlistView) {
			ListView l = ((PullToRefreshListView) root).getRefreshableView();
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) s += texts(l.getAdapter().getView(i, null, l));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) s += all(((ViewGroup) root).getChildAt(i));
		return s;
	}

	/** Taps a view of a row. */
	public static void tap(Activity a, int row, int id) throws Exception {
		ListView l = list(a.getWindow().getDecorView(), R.id.mlistView);
		ListAdapter adapter = l.getAdapter();
		// The row index counts data rows only and is shifted past the headers; the click goes to a
		// freshly built row view from getView, not to the one on screen.
		Host.click(adapter.getView(row + l.getHeaderViewsCount(), null, l).findViewById(id));
	}

	@Test
	public void aSourceForAnyTruckLengthIsRevised() throws Exception {
		PublishTest.verified(Host.phone());
		// An empty truck length is the case under test; revising the waybill and sending it to all
		// drivers still succeeds.
		publish("广东,广州,天河区", "北京,北京,朝阳区", "");
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.source));
		rows(home, 1);
		tap(home, 0, R.id.revise);
		Activity revise = Host.next(5000);
		Host.click(revise.findViewById(R.id.sendAlldrivers));
		assertTrue(Host.waitFor(revise::isFinishing, 5000));
		assertEquals("修改成功", Host.shown());
	}

	@Test
	public void mySources() throws Exception {
		PublishTest.verified(Host.phone());
		publish("广东,广州,天河区", "北京,北京,朝阳区");
		publish("广东,深圳,南山区", "上海,上海,浦东新区");
		Activity home = PublishTest.home();
		Host.click(home.findViewById(R.id.source));
		String rows = rows(home, 2);
		// Newest first: the Shanghai waybill, published second, lists above the Beijing one.
		assertTrue(rows, rows.indexOf("上海,上海,浦东新区") < rows.indexOf("北京,北京,朝阳区"));
		// The freight per ton as typed, the source's age in minutes.
		assertTrue(rows, rows.contains("2000元/吨") && rows.contains("0分钟前"));
		// To top: the older one lists first again.
		tap(home, 1, R.id.resend);
		assertTrue(Host.waitFor(() -> "重发成功".equals(Host.shown()), 5000));
		// The condition never holds, so this is a plain 1.5 s pause before the rows are read
		// again.
		Host.waitFor(() -> false, 1500);
		rows = rows(home, 2);
		assertTrue(rows, rows.indexOf("北京") < rows.indexOf("上海"));
		// The trucks told: the one driver with a 厢式 6.8米 truck.
		tap(home, 0, R.id.look);
		Activity told = Host.next(5000);
		assertTrue(rows(told, 1).contains("张师傅"));
		// Edit the goods type.
		tap(home, 0, R.id.revise);
		Activity revise = Host.next(5000);
		Host.click(revise.findViewById(R.id.goods_type));
		// Picks grid item 2 in the goods-type chooser that the click opened.
		PublishTest.item(Host.next(5000), R.id.mgridview, 2);
		Host.click(revise.findViewById(R.id.sendAlldrivers));
		assertTrue(Host.waitFor(revise::isFinishing, 5000));
		assertEquals("修改成功", Host.shown());
		// Cancel: it leaves the published list for the invalid one.
		tap(home, 0, R.id.tv_del);
		Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.order));
		assertTrue(Host.waitFor(() -> "删除成功".equals(Host.shown()), 5000));
		assertTrue(rows(home, 1).contains("上海,上海,浦东新区"));
		// The invalid list (the pager's other page) reloads and shows it.
		assertTrue(Host.waitFor(() -> all(home.getWindow().getDecorView()).contains("北京,北京,朝阳区"), 5000));
	}
}

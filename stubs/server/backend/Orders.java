// Part of the stand-in for the app's backend (see Backend.java): orders, their status steps, tracking, rating and the cashier.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.LocInfo;
import com.ixnolin.consignor.bean.WaybillOrderContract;
import com.ixnolin.consignor.bean.WaybillOrderInfo;
import com.ixnolin.consignor.bean.WaybillOrderLocation;
import com.ixnolin.consignor.bean.WaybillOrderLogInfo;
import com.ixnolin.consignor.bean.WaybillOrderStatus;
import com.ixnolin.consignor.bean.WaybillOrderStatusAction;
import com.ixnolin.consignor.bean.WaybillOrderStatusActionDtl;
import com.ixnolin.consignor.bean.WaybillOrderSummary;
import com.ixnolin.consignor.bean.WaybillOrders;
import com.ixnolin.consignor.bean.WaybillPriceInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static backend.Backend.empty;
import static backend.Backend.fin;
import static backend.Backend.num;
import static backend.Backend.str;

/**
 * Order statuses: 0 waiting for the driver, 1 to load, 13 loaded by the driver, 2 on the way, 14 arrived, 17 to pay,
 * 12 done, 7 the driver asks to cancel, 11 cancelled. Money moves from the balance (pay marker 1) or the credit line (5)
 * with the payment password; the other channels answer unpaid.
 */
public class Orders extends Backend.Area {
	/** The reply code of a missing or wrong payment password: the app offers to retry or to reset it. */
	static final long PWD = 2147483665L;
	/** Statement kind of freight, deposits and extra fees. */
	static final int KIND = 2;
	private static final Map<Integer, String[]> STATUS = new HashMap<>();

	static {
		String[] call = {"联系司机", "call_truck"}, cancel = {"取消订单", "consignor_apply_cancel"};
		status(0, "待司机接单", cancel, call);
		status(1, "待装货", cancel, call);
		status(13, "司机已装货", new String[]{"完成装货", "consignor_confirm_loading"}, call);
		status(2, "运输中", call);
		status(14, "司机已送达", new String[]{"确认送达", "consignor_confirm_arrived"}, call);
		status(17, "待付款", new String[]{"支付运费", "consignor_pay_freigh"}, call);
		status(12, "已完成", new String[]{"评价司机", "consignor_comment"});
		status(7, "司机申请取消", new String[]{"同意取消", "consignor_confirm_cancel"}, call);
		status(11, "已取消");
	}

	/** Positions each order's driver reported: longitude, latitude, address, time. */
	private final Map<Backend.Order, List<String[]>> positions = new HashMap<>();
	/** Receipt photos the drivers uploaded, by path. */
	private final Map<String, Backend.Order> receipts = new HashMap<>();

	Orders(Backend backend) {
		super(backend);
	}

	private static void status(int status, String name, String[]... actions) {
		String[] s = new String[1 + actions.length * 2];
		s[0] = name;
		for (int i = 0; i < actions.length; i++) {
			s[1 + i * 2] = actions[i][0];
			s[2 + i * 2] = actions[i][1];
		}
		STATUS.put(status, s);
	}

	/** This stand-in's orders, for the start's driver steps. */
	public static Orders of(Backend backend) {
		return backend.orders;
	}

	@Override
	Set<String> open() {
		return new HashSet<>(receipts.keySet());
	}

	@Override
	Set<String> bare() {
		Set<String> s = new HashSet<>();
		s.add("/onfreightandPay");
		s.add("/consignorAddFee");
		s.add("/batchPayWaybillOrder");
		return s;
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		if (receipts.containsKey(path)) return receipt(receipts.get(path));
		switch (path) {
			case "/getWaybillPriceInfo": case "/getWaybillPriceInfoBatch": return priceInfo(a, f);
			case "/onfreightandPay": return create(a, f);
			case "/getWaybillOrdersByConsignorId": return list(a, (int) num(f.get("orderStatus")), (long) num(f.get("firstId")), (long) num(f.get("lastId")), (int) num(f.get("num")));
			case "/getBatchPayWaybillOrderList": return list(a, 5, 0, 0, Integer.MAX_VALUE);
			case "/getNoPaymentWaybillOrderCount": return Backend.result(0, String.valueOf(unpaid(a).size()));
			case "/weixinPayCode": case "/onfreightorderWX": case "/ccbInfoCode": case "/ccbSFTUnifiedorder": return channel(path, f);
		}
		Backend.Order o = order(a, f.get("orderNo"));
		switch (path) {
			case "/batchPayWaybillOrder": return batchPay(a, f);
			case "/consignorAddFee": return o == null ? Backend.result(1, "订单不存在") : addFee(a, o, f);
		}
		if (o == null) {
			return path.matches("/(getWaybillOrder|getContract|getOrderLocation|consignorCancelOrder|consignorConfirmCancel|consignorConfirmLoad"
					+ "|consignorConfirmArrived|consignorRank|consignorAddBond)") ? Backend.failure(1, "订单不存在") : null;
		}
		switch (path) {
			case "/getWaybillOrder": return info(o);
			case "/getContract": return contract(a, o);
			case "/getOrderLocation": return locations(o);
			case "/consignorCancelOrder":
				if (o.status != 0 && o.status != 1) return Backend.failure(1, "司机已装货，不能取消订单");
				return step(o, 11, "货主取消订单", "货主", "订单已取消");
			case "/consignorConfirmCancel":
				if (o.status != 7) return Backend.failure(1, "司机未申请取消");
				return step(o, 11, "货主同意取消订单", "货主", "订单已取消");
			case "/consignorConfirmLoad": return confirmLoad(a, o, f);
			case "/consignorConfirmArrived": return confirmArrived(a, o, f);
			case "/consignorRank": return rank(o, f);
			case "/consignorAddBond": return addBond(a, o, f);
			default: return null;
		}
	}

	/** The user's order of the number, or null. */
	private Backend.Order order(Backend.Account a, String orderNo) {
		for (Backend.Order o : backend.orderList) {
			if (o.orderNo.equals(orderNo) && o.waybill.owner == a) return o;
		}
		return null;
	}

	private List<Backend.Order> unpaid(Backend.Account a) {
		List<Backend.Order> l = new ArrayList<>();
		for (Backend.Order o : backend.orderList) {
			if (o.waybill.owner == a && o.status == 17) l.add(o);
		}
		return l;
	}

	/** Whether the status is on the list tab: 3 to load, 2 on the way, 5 to pay, 4 done, 11 cancelled, 0 all. */
	private static boolean tab(int tab, int status) {
		switch (tab) {
			case 3: return status == 0 || status == 1 || status == 13 || status == 7;
			case 2: return status == 2 || status == 14;
			case 5: return status == 17;
			case 4: return status == 12;
			case 11: return status == 11;
			default: return true;
		}
	}

	/** Pays from the balance, or from the credit line where the platform granted one; null when paid, else the refusal. */
	private String pay(Backend.Account a, double amount, String pwd, boolean credit, String what) {
		if (!credit) return backend.pay(a, amount, pwd, what, KIND);
		if (empty(a.payPwd)) return "请先设置支付密码";
		if (!a.payPwd.equals(pwd)) return "支付密码错误";
		if (!a.hasXy || a.credit < amount) return "账期额度不足";
		a.credit = Math.round((a.credit - amount) * 100) / 100.0;
		return null;
	}

	/** The code a refusal goes out with: a password refusal asks for the password again. */
	private static long code(String refusal) {
		return refusal.contains("密码") ? PWD : 1;
	}

	/** Moves the order to the status, writing the step. */
	private void move(Backend.Order o, int status, String what, String who) {
		o.status = status;
		o.f.put("history", history(o) + "," + status);
		o.steps.add(new String[]{String.valueOf(System.currentTimeMillis()), what, who});
	}

	private static String history(Backend.Order o) {
		return o.f.containsKey("history") ? o.f.get("history") : "0";
	}

	private byte[] step(Backend.Order o, int status, String what, String who, String msg) {
		move(o, status, what, who);
		return status(o, msg);
	}

	private byte[] status(Backend.Order o, String msg) {
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		int r = Backend.res(b, 0, msg), no = b.createString(o.orderNo), h = b.createString(history(o));
		WaybillOrderStatus.startWaybillOrderStatus(b);
		WaybillOrderStatus.addRes(b, r);
		WaybillOrderStatus.addOrderNo(b, no);
		WaybillOrderStatus.addOrderStatus(b, o.status);
		WaybillOrderStatus.addStatusHistory(b, h);
		WaybillOrderStatus.addTruckFreigh(b, o.price);
		WaybillOrderStatus.addConsignorFreigh(b, o.price);
		return fin(b, WaybillOrderStatus.endWaybillOrderStatus(b));
	}

	private String w(Backend.Order o, String key, String dflt) {
		String v = o.waybill.f.get(key);
		return empty(v) ? dflt : v;
	}

	private String truckType(Backend.Driver d) {
		return backend.name("trucktype", d.truckType);
	}

	private double truckLength(Backend.Driver d) {
		return num(backend.name("trucklength", d.truckLength).replaceAll("[^0-9.]", ""));
	}

	private static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	private int actions(FlatBufferBuilder b, Backend.Order o) {
		String[] s = STATUS.get(o.status);
		int n = o.status == 12 && o.f.containsKey("rank") ? 0 : (s.length - 1) / 2;
		int[] dtl = new int[n];
		for (int i = 0; i < n; i++) {
			dtl[i] = WaybillOrderStatusActionDtl.createWaybillOrderStatusActionDtl(b, b.createString(s[1 + i * 2]), b.createString(s[2 + i * 2]));
		}
		int v = WaybillOrderStatusAction.createActionVector(b, dtl);
		return WaybillOrderStatusAction.createWaybillOrderStatusAction(b, b.createString(s[0]), v);
	}

	/** One page of the user's orders on the tab, newest first: newer than firstId, or older than lastId, or the first page. */
	private byte[] list(Backend.Account a, int tab, long firstId, long lastId, int num) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		long first = firstId, last = lastId;
		for (int i = backend.orderList.size() - 1; i >= 0 && rows.size() < num; i--) {
			Backend.Order o = backend.orderList.get(i);
			if (o.waybill.owner != a || !tab(tab, o.status) || firstId > 0 && o.id <= firstId || firstId == 0 && lastId > 0 && o.id >= lastId) continue;
			if (rows.isEmpty()) first = o.id;
			last = o.id;
			rows.add(summary(b, o, a));
		}
		int v = WaybillOrders.createBillListsVector(b, Backend.ints(rows)), r = Backend.res(b, 0, null);
		WaybillOrders.startWaybillOrders(b);
		WaybillOrders.addRes(b, r);
		WaybillOrders.addFistId(b, first);
		WaybillOrders.addLastId(b, last);
		WaybillOrders.addBillLists(b, v);
		WaybillOrders.addCurrentPage(b, 1);
		WaybillOrders.addPageSize(b, num);
		WaybillOrders.addTotalPage(b, 1);
		WaybillOrders.addTotalRows(b, rows.size());
		return fin(b, WaybillOrders.endWaybillOrders(b));
	}

	private int summary(FlatBufferBuilder b, Backend.Order o, Backend.Account a) {
		Backend.Driver d = o.driver;
		int no = b.createString(o.orderNo), phone = str(b, a.phone), name = str(b, a.realName), plate = str(b, d.plate),
				driver = str(b, d.name), mobile = str(b, d.phone), type = str(b, truckType(d)), goods = str(b, w(o, "goodsType", "")),
				origin = str(b, w(o, "origin", "")), dest = str(b, w(o, "destination", "")), added = b.createString(time(o.time)),
				history = b.createString(history(o)), date = b.createString(o.f.getOrDefault("repaymentDate", "")), units = str(b, w(o, "goodsUnits", "吨")),
				fee = str(b, w(o, "feeUnits", "车")), action = actions(b, o);
		WaybillOrderSummary.startWaybillOrderSummary(b);
		WaybillOrderSummary.addId(b, o.id);
		WaybillOrderSummary.addOrderNo(b, no);
		WaybillOrderSummary.addConsignorId(b, a.id);
		WaybillOrderSummary.addConsignorName(b, name);
		WaybillOrderSummary.addConsignorMobile(b, phone);
		WaybillOrderSummary.addTruckId(b, d.id);
		WaybillOrderSummary.addPlateNumber(b, plate);
		WaybillOrderSummary.addDriverName(b, driver);
		WaybillOrderSummary.addDriverMobile(b, mobile);
		WaybillOrderSummary.addTruckType(b, type);
		WaybillOrderSummary.addGoodsType(b, goods);
		WaybillOrderSummary.addOrigin(b, origin);
		WaybillOrderSummary.addDestination(b, dest);
		WaybillOrderSummary.addFreigh(b, o.price);
		WaybillOrderSummary.addAddTime(b, added);
		WaybillOrderSummary.addConsignorBond(b, num(o.f.get("bond")));
		WaybillOrderSummary.addOrderStatus(b, o.status);
		WaybillOrderSummary.addStatusHistory(b, history);
		WaybillOrderSummary.addRank(b, d.rank);
		WaybillOrderSummary.addTotalOrders(b, d.ranks);
		WaybillOrderSummary.addIsPayFare(b, !"false".equals(o.f.get("isPayOnline")));
		WaybillOrderSummary.addSettleAccountType(b, (int) num(o.f.get("settleAccountType")));
		WaybillOrderSummary.addPayStatus(b, empty(o.f.get("paid")) ? 0 : 1);
		WaybillOrderSummary.addRepaymentDate(b, date);
		WaybillOrderSummary.addGoodsUnits(b, units);
		WaybillOrderSummary.addFeeUnits(b, fee);
		WaybillOrderSummary.addGoodsNumber(b, num(w(o, "goodsNumber", "1")));
		WaybillOrderSummary.addTruckFreigh(b, o.price);
		WaybillOrderSummary.addOrderStatusAction(b, action);
		return WaybillOrderSummary.endWaybillOrderSummary(b);
	}

	/** The order with its steps, the driver's last position and the receipt the driver uploaded. */
	private byte[] info(Backend.Order o) {
		Backend.Account a = o.waybill.owner;
		Backend.Driver d = o.driver;
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int[] logs = new int[o.steps.size()];
		for (int i = 0; i < logs.length; i++) {
			String[] s = o.steps.get(i);
			logs[i] = WaybillOrderLogInfo.createWaybillOrderLogInfo(b, i + 1, b.createString(o.orderNo),
					b.createString(time(Long.parseLong(s[0]))), b.createString(s[1]), b.createString(s.length > 2 ? s[2] : "货主"));
		}
		int log = WaybillOrderInfo.createOrderLogVector(b, logs), r = Backend.res(b, 0, null), no = b.createString(o.orderNo),
				phone = str(b, a.phone), name = str(b, a.realName), plate = str(b, d.plate), driver = str(b, d.name),
				mobile = str(b, d.phone), type = str(b, truckType(d)), goods = str(b, w(o, "goodsType", "")),
				origin = str(b, w(o, "origin", "")), dest = str(b, w(o, "destination", "")), added = b.createString(time(o.time)),
				history = b.createString(history(o)), comment = str(b, o.f.get("comment")), memo = str(b, w(o, "memo", "")),
				units = str(b, w(o, "goodsUnits", "吨")), fee = str(b, w(o, "feeUnits", "车")), receipt = str(b, o.f.get("receipt")),
				action = actions(b, o);
		WaybillOrderInfo.startWaybillOrderInfo(b);
		WaybillOrderInfo.addRes(b, r);
		WaybillOrderInfo.addId(b, o.id);
		WaybillOrderInfo.addOrderNo(b, no);
		WaybillOrderInfo.addConsignorId(b, a.id);
		WaybillOrderInfo.addConsignorName(b, name);
		WaybillOrderInfo.addConsignorMobile(b, phone);
		WaybillOrderInfo.addTruckId(b, d.id);
		WaybillOrderInfo.addPlateNumber(b, plate);
		WaybillOrderInfo.addDriverName(b, driver);
		WaybillOrderInfo.addDriverMobile(b, mobile);
		WaybillOrderInfo.addTruckType(b, type);
		WaybillOrderInfo.addTruckLength(b, truckLength(d));
		WaybillOrderInfo.addGoodsType(b, goods);
		WaybillOrderInfo.addOrigin(b, origin);
		WaybillOrderInfo.addDestination(b, dest);
		WaybillOrderInfo.addFreigh(b, o.price);
		WaybillOrderInfo.addAddTime(b, added);
		WaybillOrderInfo.addConsignorBond(b, num(o.f.get("bond")));
		WaybillOrderInfo.addOrderStatus(b, o.status);
		WaybillOrderInfo.addStatusHistory(b, history);
		WaybillOrderInfo.addRank(b, d.rank);
		WaybillOrderInfo.addComment(b, comment);
		WaybillOrderInfo.addCommentTime(b, (long) num(o.f.get("commentTime")));
		WaybillOrderInfo.addOrderLog(b, log);
		WaybillOrderInfo.addMemo(b, memo);
		WaybillOrderInfo.addTruckTotalOrders(b, d.ranks);
		WaybillOrderInfo.addGoodsUnits(b, units);
		WaybillOrderInfo.addFeeUnits(b, fee);
		WaybillOrderInfo.addGoodsNumber(b, num(w(o, "goodsNumber", "1")));
		WaybillOrderInfo.addTruckFreigh(b, o.price);
		WaybillOrderInfo.addSettleAccountType(b, (int) num(o.f.get("settleAccountType")));
		WaybillOrderInfo.addTruckLongitude(b, d.longitude);
		WaybillOrderInfo.addTruckLatitude(b, d.latitude);
		WaybillOrderInfo.addOrderStatusAction(b, action);
		WaybillOrderInfo.addReceiptUploadPath(b, receipt);
		return fin(b, WaybillOrderInfo.endWaybillOrderInfo(b));
	}

	/** The quote's price and the parties, for the contract of a new order. */
	private byte[] priceInfo(Backend.Account a, Map<String, String> f) {
		Backend.Waybill w = backend.waybill((long) num(f.get("billId")));
		Backend.Driver d = backend.driver((long) num(f.get("truckId")));
		if (w == null || w.owner != a || d == null) return Backend.failure(1, "报价不存在");
		Backend.Quote q = null;
		for (Backend.Quote x : w.quotes) if (x.driver == d) q = x;
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		int r = Backend.res(b, 0, null), id = b.createString(String.valueOf(w.id)), origin = str(b, w.f.get("origin")),
				dest = str(b, w.f.get("destination")), plate = str(b, d.plate), driver = str(b, d.name), mobile = str(b, d.phone),
				name = str(b, a.realName), phone = str(b, a.phone), card = str(b, a.idCard), type = str(b, truckType(d)),
				goods = str(b, w.f.get("goodsType")), units = str(b, w.f.get("goodsUnits")), none = b.createString("");
		WaybillPriceInfo.startWaybillPriceInfo(b);
		WaybillPriceInfo.addRes(b, r);
		WaybillPriceInfo.addId(b, id);
		WaybillPriceInfo.addConsignorId(b, a.id);
		WaybillPriceInfo.addTruckId(b, d.id);
		WaybillPriceInfo.addOrigin(b, origin);
		WaybillPriceInfo.addDestination(b, dest);
		WaybillPriceInfo.addFee(b, q != null ? q.price : num(w.f.get("fee")));
		WaybillPriceInfo.addQuoteFee(b, q != null ? q.price : 0);
		WaybillPriceInfo.addConsignorBond(b, num(w.f.get("bond")));
		WaybillPriceInfo.addPlateNumber(b, plate);
		WaybillPriceInfo.addDriverName(b, driver);
		WaybillPriceInfo.addDriverMobile(b, mobile);
		WaybillPriceInfo.addDriverIdCard(b, none);
		WaybillPriceInfo.addRank(b, d.rank);
		WaybillPriceInfo.addTotalOrders(b, d.ranks);
		WaybillPriceInfo.addConsignorName(b, name);
		WaybillPriceInfo.addConsignorMobile(b, phone);
		WaybillPriceInfo.addConsignorIdCard(b, card);
		WaybillPriceInfo.addQuoteTime(b, q != null ? q.time : 0);
		WaybillPriceInfo.addTruckType(b, type);
		WaybillPriceInfo.addTruckLength(b, truckLength(d));
		WaybillPriceInfo.addGoodsType(b, goods);
		WaybillPriceInfo.addReceivables(b, num(w.f.get("receivables")));
		// No freight-credit subsidy scheme here (level -1): a granted credit line is offered at the cashier.
		WaybillPriceInfo.addReturnCreditLevel(b, -1);
		WaybillPriceInfo.addGoodsUnits(b, units);
		WaybillPriceInfo.addGoodsNumber(b, num(w.f.get("goodsNumber")));
		return fin(b, WaybillPriceInfo.endWaybillPriceInfo(b));
	}

	/** The contract signed: a new order for the quoting driver, waiting for the driver to take it. */
	private byte[] create(Backend.Account a, Map<String, String> f) {
		Backend.Waybill w = backend.waybill((long) num(f.get("billId")));
		Backend.Driver d = backend.driver((long) num(f.get("truckId")));
		if (w == null || w.owner != a || d == null) return Backend.result(1, "报价不存在");
		if (empty(f.get("arriveDate"))) return Backend.result(1, "请选择装货时间");
		for (Backend.Order o : backend.orderList) {
			if (o.waybill == w && o.status != 11) return Backend.result(1, "该货源已成交");
		}
		Backend.Order o = backend.order(w, d, num(f.get("fee")));
		for (String k : new String[]{"arriveDate", "isPayOnline", "settleAccountType", "repaymentDate", "originAddr", "destAddr", "memo"}) {
			o.f.put(k, f.get(k));
		}
		w.status = 2;
		System.out.println("order " + o.orderNo + " (id " + o.id + ") for driver " + d.name + " on waybill " + w.id);
		return Backend.result(0, "下单成功");
	}

	private byte[] contract(Backend.Account a, Backend.Order o) {
		Backend.Driver d = o.driver;
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int r = Backend.res(b, 0, null), no = b.createString(o.orderNo), name = str(b, a.realName), phone = str(b, a.phone),
				card = str(b, a.idCard), plate = str(b, d.plate), driver = str(b, d.name), mobile = str(b, d.phone),
				goods = str(b, w(o, "goodsType", "")), origin = str(b, w(o, "origin", "")), dest = str(b, w(o, "destination", "")),
				from = str(b, o.f.get("originAddr")), to = str(b, o.f.get("destAddr")), memo = str(b, w(o, "memo", "")),
				type = str(b, truckType(d)), date = str(b, o.f.get("repaymentDate")), units = str(b, w(o, "goodsUnits", "吨")),
				fee = str(b, w(o, "feeUnits", "车")), none = b.createString("");
		long arrive = 0;
		try {
			arrive = new SimpleDateFormat("yyyy-MM-dd").parse(o.f.get("arriveDate")).getTime();
		} catch (Exception e) {
			// the load time as typed stays unknown
		}
		WaybillOrderContract.startWaybillOrderContract(b);
		WaybillOrderContract.addRes(b, r);
		WaybillOrderContract.addId(b, o.id);
		WaybillOrderContract.addOrderNo(b, no);
		WaybillOrderContract.addConsignorId(b, a.id);
		WaybillOrderContract.addConsignorName(b, name);
		WaybillOrderContract.addConsignorMobile(b, phone);
		WaybillOrderContract.addConsignorIdCard(b, card);
		WaybillOrderContract.addConsignorBond(b, num(o.f.get("bond")));
		WaybillOrderContract.addTruckId(b, d.id);
		WaybillOrderContract.addPlateNumber(b, plate);
		WaybillOrderContract.addDriverName(b, driver);
		WaybillOrderContract.addDriverMobile(b, mobile);
		// The drivers' ID cards stay with the drivers' app.
		WaybillOrderContract.addDriverIdCard(b, none);
		WaybillOrderContract.addGoodsType(b, goods);
		WaybillOrderContract.addOrigin(b, origin);
		WaybillOrderContract.addDestination(b, dest);
		WaybillOrderContract.addOriginAddress(b, from);
		WaybillOrderContract.addDestinationAddress(b, to);
		WaybillOrderContract.addFreigh(b, o.price);
		WaybillOrderContract.addAddTime(b, o.time);
		WaybillOrderContract.addArriveDate(b, arrive);
		WaybillOrderContract.addMemo(b, memo);
		WaybillOrderContract.addIsPayFare(b, !"false".equals(o.f.get("isPayOnline")));
		WaybillOrderContract.addTruckLength(b, truckLength(d));
		WaybillOrderContract.addTruckType(b, type);
		// A deposit or an extra fee can be added while the goods are on their way.
		WaybillOrderContract.addIsShowAddFee(b, o.status == 2 || o.status == 14);
		WaybillOrderContract.addIsShowAddBond(b, o.status == 2 || o.status == 14);
		WaybillOrderContract.addSettleAccountType(b, Math.max(1, (int) num(o.f.get("settleAccountType"))));
		WaybillOrderContract.addRepaymentDate(b, date);
		WaybillOrderContract.addGoodsUnits(b, units);
		WaybillOrderContract.addFeeUnits(b, fee);
		WaybillOrderContract.addGoodsNumber(b, num(w(o, "goodsNumber", "1")));
		WaybillOrderContract.addReturnCreditLevel(b, -1);
		WaybillOrderContract.addTruckFreigh(b, o.price);
		WaybillOrderContract.addConsignorFreigh(b, o.price);
		return fin(b, WaybillOrderContract.endWaybillOrderContract(b));
	}

	/**
	 * The consignor confirms the driver loaded: a single-trip order paid online pays its freight now (marker points 1 =
	 * balance, 5 = credit); a later settlement or an offline one pays nothing now.
	 */
	private byte[] confirmLoad(Backend.Account a, Backend.Order o, Map<String, String> f) {
		if (o.status != 13) return Backend.failure(1, "司机尚未装货");
		boolean online = !"false".equals(o.f.get("isPayOnline"));
		if (online && num(o.f.get("settleAccountType")) < 2) {
			String no = pay(a, o.price, f.get("paymentPassword"), "5".equals(f.get("points")), "运费 " + o.orderNo);
			if (no != null) return Backend.failure(code(no), no);
			o.f.put("paid", "5".equals(f.get("points")) ? "credit" : "balance");
		}
		return step(o, 2, "货主确认装货", "货主", "确认装货成功");
	}

	/** The consignor confirms the goods arrived (password): the freight may be lowered and the difference goes back. */
	private byte[] confirmArrived(Backend.Account a, Backend.Order o, Map<String, String> f) {
		if (o.status != 14) return Backend.failure(1, "司机尚未送达");
		String pwd = f.get("paymentPassword");
		if (empty(a.payPwd) || !a.payPwd.equals(pwd)) return Backend.failure(PWD, empty(a.payPwd) ? "请先设置支付密码" : "支付密码错误");
		// The dialog sends the order's unit price rounded to the fen: at that price the freight is the order's for the quantity received.
		boolean truck = w(o, "feeUnits", "车").contains("车");
		double units = truck ? 1 : num(f.get("goodsNumber")), ordered = num(w(o, "goodsNumber", "1")), price = num(f.get("fee"));
		double fee = !truck && Math.round(price * 100) == Math.round(o.price / ordered * 100) ? o.price * (units / ordered) : price * units;
		if (fee <= 0 || fee > o.price) return Backend.failure(1, "运费有误");
		fee = Math.min(Math.round(fee * 100) / 100.0, o.price);
		if ("balance".equals(o.f.get("paid")) && fee < o.price) backend.book(a, o.price - fee, "运费退款 " + o.orderNo, KIND);
		if ("credit".equals(o.f.get("paid"))) a.credit += o.price - fee;
		o.price = fee;
		boolean later = !"false".equals(o.f.get("isPayOnline")) && empty(o.f.get("paid"));
		return step(o, later ? 17 : 12, "货主确认送达", "货主", "确认送达成功");
	}

	/** Pays the comma-joined unpaid orders at once. */
	private byte[] batchPay(Backend.Account a, Map<String, String> f) {
		List<Backend.Order> l = new ArrayList<>();
		double sum = 0;
		for (String no : (f.get("orderNo") == null ? "" : f.get("orderNo")).split(",")) {
			Backend.Order o = order(a, no);
			if (o == null || o.status != 17) return Backend.result(1, "订单无需支付");
			l.add(o);
			sum += o.price;
		}
		String no = pay(a, Math.round(sum * 100) / 100.0, f.get("paymentPassword"), "5".equals(f.get("points")), "批量支付运费");
		if (no != null) return Backend.result(no.contains("密码") ? PWD : 1, no);
		for (Backend.Order o : l) {
			o.f.put("paid", "5".equals(f.get("points")) ? "credit" : "balance");
			move(o, 12, "货主支付运费", "货主");
		}
		return Backend.result(0, "支付成功");
	}

	private byte[] rank(Backend.Order o, Map<String, String> f) {
		if (o.status != 12 || o.f.containsKey("rank")) return Backend.failure(1, "该订单不能评价");
		int rank = (int) num(f.get("rank"));
		if (rank < 1 || rank > 5) return Backend.failure(1, "请选择评分");
		Backend.Driver d = o.driver;
		d.rank = Math.round((d.rank * d.ranks + rank) * 10 / (d.ranks + 1.0)) / 10.0;
		d.ranks++;
		o.f.put("rank", String.valueOf(rank));
		o.f.put("comment", f.get("content"));
		o.f.put("commentTime", String.valueOf(System.currentTimeMillis()));
		return step(o, 12, "货主评价司机", "货主", "评价成功");
	}

	private byte[] addBond(Backend.Account a, Backend.Order o, Map<String, String> f) {
		double bond = num(f.get("bond"));
		String no = pay(a, bond, f.get("paymentPassword"), false, "追加押金 " + o.orderNo);
		if (no != null) return Backend.failure(code(no), no);
		o.f.put("bond", String.valueOf(num(o.f.get("bond")) + bond));
		o.steps.add(new String[]{String.valueOf(System.currentTimeMillis()), "货主追加押金" + bond + "元", "货主"});
		return status(o, "追加押金成功");
	}

	private byte[] addFee(Backend.Account a, Backend.Order o, Map<String, String> f) {
		double fee = num(f.get("fee"));
		String no = pay(a, fee, f.get("paymentPassword"), "5".equals(f.get("payType")), "追加运费 " + o.orderNo);
		if (no != null) return Backend.result(code(no), no);
		o.price = Math.round((o.price + fee) * 100) / 100.0;
		o.steps.add(new String[]{String.valueOf(System.currentTimeMillis()), "货主追加运费" + fee + "元", "货主"});
		return Backend.result(0, "追加运费成功");
	}

	/**
	 * WeChat Pay, the CCB bank's page and SR are outside payment channels that can't be had here: the request the
	 * channel would get is printed and answered with what the app hands on; no money moves, the payment stays unpaid.
	 */
	private byte[] channel(String path, Map<String, String> f) {
		String no = "P" + backend.nextId(), data;
		if (path.equals("/ccbInfoCode")) {
			data = "{\"ccbdata\":\"https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain?ORDERID=" + no + "\"}";
		} else if (path.equals("/ccbSFTUnifiedorder")) {
			data = "{\"TxCode\":\"SFT001\",\"ThirdSysID\":\"" + no + "\",\"Auth\":\"\",\"Data\":\"\",\"sftApiUrl\":\"https://sft.ccb.com/pay\"}";
		} else {
			// Unlike WeChat Pay, where the prepay id comes from WeChat and the sign is computed
			// over these fields with the merchant's key, this reply reuses the local payment
			// number as the prepay id and the nonce, and leaves the partner id and the sign empty,
			// so the WeChat app cannot accept it as a payment request.
			data = "{\"orderNo\":\"" + no + "\",\"weixindata\":{\"partnerid\":\"\",\"prepayid\":\"" + no + "\",\"noncestr\":\"" + no
					+ "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\"\"}}";
		}
		System.out.println("payment " + no + " handed to " + path.substring(1) + " (unpaid): " + f.get("action") + " " + f.get("json"));
		try {
			return ("{\"errNo\":0,\"data\":" + data + "}").getBytes("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] locations(Backend.Order o) {
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		List<Integer> locs = new ArrayList<>();
		// Before the driver reports, the truck is where the stand-in last knew it.
		List<String[]> l = positions.containsKey(o) ? positions.get(o) : Arrays.asList(new String[][]{{String.valueOf(o.driver.longitude),
				String.valueOf(o.driver.latitude), "", String.valueOf(o.time)}});
		for (String[] p : l) {
			locs.add(LocInfo.createLocInfo(b, num(p[0]), num(p[1]), b.createString(p[2]), Long.parseLong(p[3])));
		}
		int v = WaybillOrderLocation.createLocsVector(b, Backend.ints(locs)), r = Backend.res(b, 0, null), plate = str(b, o.driver.plate);
		return fin(b, WaybillOrderLocation.createWaybillOrderLocation(b, r, plate, v));
	}

	/** The photo of the signed receipt the driver uploaded on arrival. */
	private byte[] receipt(Backend.Order o) {
		BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 200);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
		g.drawString("RECEIPT " + o.orderNo, 20, 60);
		g.drawString(o.driver.plate + "  " + o.price, 20, 100);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * The driver's side of an order, as the drivers' app would act: accept, load, arrive (uploading the receipt),
	 * cancel (ask to), position <longitude> <latitude> [address]. The order is given by its number, its id or "last" (the
	 * newest). Returns what happened, or why not.
	 */
	public String driver(String what, String order, String... args) {
		synchronized (backend) {
			Backend.Order o = null;
			for (Backend.Order x : backend.orderList) {
				if (x.orderNo.equals(order) || String.valueOf(x.id).equals(order) || order.equals("last")) o = x;
			}
			if (o == null) return "no order " + order;
			int from = o.status;
			switch (what) {
				case "accept":
					if (from != 0) return "order " + o.orderNo + " is not waiting for the driver";
					move(o, 1, "司机接单", "司机");
					break;
				case "load":
					if (from != 1) return "order " + o.orderNo + " is not waiting to load";
					move(o, 13, "司机完成装货", "司机");
					break;
				case "arrive":
					if (from != 2) return "order " + o.orderNo + " is not on its way";
					o.f.put("receipt", "/receipt/" + o.orderNo + ".png");
					receipts.put(o.f.get("receipt"), o);
					move(o, 14, "司机确认送达，已上传回单", "司机");
					break;
				case "cancel":
					if (from != 0 && from != 1) return "order " + o.orderNo + " can no longer be cancelled";
					move(o, 7, "司机申请取消订单", "司机");
					break;
				case "position":
					if (args.length < 2) return "position <longitude> <latitude> [address]";
					if (!positions.containsKey(o)) positions.put(o, new ArrayList<String[]>());
					positions.get(o).add(new String[]{args[0], args[1], args.length > 2 ? args[2] : "", String.valueOf(System.currentTimeMillis())});
					o.driver.longitude = num(args[0]);
					o.driver.latitude = num(args[1]);
					return "driver of " + o.orderNo + " at " + args[0] + "," + args[1];
				default:
					return "driver steps: accept, load, arrive, cancel, position";
			}
			String[] s = o.steps.get(o.steps.size() - 1);
			backend.push(o.waybill.owner, s[1], "{\"type\":4,\"orderNo\":\"" + o.orderNo + "\",\"value\":\"" + s[1] + "\"}");
			return "order " + o.orderNo + ": " + STATUS.get(o.status)[0];
		}
	}
}

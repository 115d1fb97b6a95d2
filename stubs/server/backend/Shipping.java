// Part of the stand-in for the app's backend (see Backend.java): waybills, drivers and their quotes.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.BillInfos;
import com.ixnolin.consignor.bean.ConsignorPriceInfo;
import com.ixnolin.consignor.bean.ConsignorPriceList;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.GeoNearTruck;
import com.ixnolin.consignor.bean.NearTruckInfo;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;
import com.ixnolin.consignor.bean.WaybillOrderBillRate;
import com.ixnolin.consignor.bean.billInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.empty;
import static backend.Backend.fin;
import static backend.Backend.ints;
import static backend.Backend.num;
import static backend.Backend.res;
import static backend.Backend.result;
import static backend.Backend.str;

public class Shipping extends Backend.Area {
	/** The error code the app reads as a wrong payment password (it asks for the password again). */
	static final long PWD_ERROR = 2147483665L;
	/** Invoice details each user saved with a direct order: account id to the bills, as the app sent them. */
	private final Map<Long, List<Map<String, String>>> bills = new HashMap<>();

	Shipping(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/addWayBillTogether", "/waybillToTop", "/updateWayBill", "/modifyWaybillInfo",
				"/carrierConfirmQuote", "/delBill"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/addWaybill": return publish(f, a);
			case "/addWayBillTogether": return together(f, a);
			case "/getremarks": return data(backend.list("remark"));
			case "/getWaybillList": return mine(f, a);
			case "/getNearTruckList": return trucks(near(f, backend.drivers), f);
			case "/getSentTrucks": return sent(f, a);
			case "/queryWaybill": return query(f);
			case "/getPriceLists": return prices(f, a);
			case "/getQuotePriceLists": return quotes(a);
			case "/carrierConfirmQuote": return confirm(f, a);
			case "/waybillToTop": case "/updateWayBill": case "/modifyWaybillInfo": return change(path, f, a);
			case "/getWaybillOrderBillRate": return rate();
			case "/getConsignorBillList": return billList(a);
			case "/delBill": return delBill(f, a);
			default: return null;
		}
	}

	/**
	 * The driver's quote on the waybill, as the drivers' app sends it (driver 0: the first driver the waybill was sent to,
	 * or else of all, who hasn't quoted yet); the waybill's owner is told by a push (type 2). False when it can't be quoted.
	 */
	public boolean driverQuote(long waybill, long driver, double price) {
		Backend.Quote q = new Backend.Quote();
		synchronized (backend) {
			q.id = backend.nextId();
			q.time = System.currentTimeMillis();
			q.waybill = backend.waybill(waybill);
			if (q.waybill == null || q.waybill.status != 0) return false;
			for (Backend.Driver d : q.waybill.sent.isEmpty() ? backend.drivers : q.waybill.sent) {
				boolean quoted = false;
				for (Backend.Quote o : q.waybill.quotes) quoted |= o.driver == d;
				if (driver == 0 && !quoted) driver = d.id;
			}
			q.driver = backend.driver(driver);
			q.price = price;
			if (q.driver == null) return false;
			for (Iterator<Backend.Quote> i = q.waybill.quotes.iterator(); i.hasNext(); ) if (i.next().driver == q.driver) i.remove();
			q.waybill.quotes.add(q);
		}
		backend.push(q.waybill.owner, q.driver.name + "对您的货源报价" + price + "元", "{\"type\":2,\"value\":\"" + waybill + "\"}");
		return true;
	}

	/** A new waybill from the form; a deposit is paid from the balance with the payment password. */
	private byte[] publish(Map<String, String> f, Backend.Account a) {
		if (empty(f.get("origin")) || empty(f.get("destination"))) return Backend.failure(1, "请选择出发地和目的地");
		double bond = num(f.get("bond"));
		if (bond > 0) {
			String refused = backend.pay(a, bond, f.get("paymentPassword"), "货源保证金", 8);
			if (refused != null) return Backend.failure("支付密码错误".equals(refused) ? PWD_ERROR : 1, refused);
		}
		Backend.Waybill w = waybill(f, a);
		for (Backend.Driver d : backend.drivers) {
			if (Arrays.asList(f.getOrDefault("truckId", "").split(",")).contains(String.valueOf(d.id)) || empty(f.get("truckId")) && fits(d, f.get("truckType"), f.get("truckLength"))) {
				w.sent.add(d);
			}
		}
		return waybills(Arrays.asList(w), w.id, w.id, 1, 1, 1);
	}

	/** A direct order to a known driver: the waybill and its order at once; invoice details are kept for next time. */
	private byte[] together(Map<String, String> f, Backend.Account a) {
		Backend.Driver d = backend.driver((long) num(f.get("truckId")));
		if (d == null) return result(1, "请选择司机");
		if (empty(f.get("origin")) || empty(f.get("destination"))) return result(1, "请选择出发地和目的地");
		Backend.Waybill w = waybill(f, a);
		w.sent.add(d);
		w.status = 2;
		Backend.Order o = backend.order(w, d, num(w.f.get("fee")));
		o.f.putAll(w.f);
		// The form's payment mode: isPayFree true = online.
		o.f.put("isPayOnline", f.get("isPayFree"));
		if (Boolean.parseBoolean(f.get("isBill"))) {
			Map<String, String> bill = new HashMap<>(f);
			bill.put("id", String.valueOf(backend.nextId()));
			bills(a).add(bill);
		}
		return result(0, "下单成功");
	}

	private Backend.Waybill waybill(Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = new Backend.Waybill();
		w.id = backend.nextId();
		w.time = System.currentTimeMillis();
		w.owner = a;
		w.f.putAll(f);
		Backend.whole(w.f);
		synchronized (backend) {
			backend.waybills.add(w);
		}
		return w;
	}

	/** Whether the driver's truck is of one of the types and lengths (names, comma-joined; empty = any). */
	private boolean fits(Backend.Driver d, String types, String lengths) {
		return (empty(types) || Arrays.asList(types.split(",")).contains(backend.name("trucktype", d.truckType)))
				&& (empty(lengths) || Arrays.asList(lengths.split(",")).contains(backend.name("trucklength", d.truckLength).replace("米", "")));
	}

	/** The user's waybills of a status (0 published, 1 invalid), newest or last topped first, by page (page size 0 = all). */
	private byte[] mine(Map<String, String> f, Backend.Account a) {
		List<Backend.Waybill> l = new ArrayList<>();
		for (Backend.Waybill w : sorted()) if (w.owner == a && w.status == (int) num(f.get("billStatus"))) l.add(w);
		return page(l, (long) num(f.get("page")), (long) num(f.get("pageSize")));
	}

	private List<Backend.Waybill> sorted() {
		List<Backend.Waybill> l;
		synchronized (backend) {
			l = new ArrayList<>(backend.waybills);
		}
		l.sort((x, y) -> Long.compare(y.time, x.time));
		return l;
	}

	private byte[] page(List<Backend.Waybill> l, long page, long size) {
		page = Math.max(page, 1);
		int from = size == 0 ? 0 : (int) Math.min(l.size(), (page - 1) * size), to = size == 0 ? l.size() : (int) Math.min(l.size(), page * size);
		return waybills(l.subList(from, to), 0, 0, page, size, size == 0 ? 1 : (l.size() + size - 1) / size);
	}

	private byte[] waybills(List<Backend.Waybill> l, long first, long last, long page, long size, long pages) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Backend.Waybill w : l) rows.add(info(b, w));
		int v = WaybillInfoList.createWaybillsVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, WaybillInfoList.createWaybillInfoList(b, r, first, last, v, page, size, pages));
	}

	private int info(FlatBufferBuilder b, Backend.Waybill w) {
		Map<String, String> f = w.f;
		int id = str(b, String.valueOf(w.id)), name = str(b, w.owner.realName), mobile = str(b, w.owner.phone), origin = str(b, f.get("origin")),
				dest = str(b, f.get("destination")), type = str(b, f.get("truckType")), goods = str(b, f.get("goodsType")), memo = str(b, f.get("memo")),
				length = str(b, empty(f.get("truckLength")) ? "" : f.get("truckLength").replace(",", "米,") + "米"), gu = str(b, f.get("goodsUnits")), fu = str(b, f.get("feeUnits")), ru = str(b, f.get("receivablesUnits"));
		WaybillInfo.startWaybillInfo(b);
		WaybillInfo.addBillId(b, id);
		WaybillInfo.addConsignorName(b, name);
		WaybillInfo.addConsignorMobile(b, mobile);
		WaybillInfo.addOrigin(b, origin);
		WaybillInfo.addDestination(b, dest);
		WaybillInfo.addTruckType(b, type);
		WaybillInfo.addSendTruckType(b, type);
		WaybillInfo.addSendTruckLength(b, length);
		WaybillInfo.addGoodsType(b, goods);
		WaybillInfo.addWeight(b, (long) num(f.get("weight")));
		WaybillInfo.addBulk(b, (long) num(f.get("bulk")));
		WaybillInfo.addFee(b, num(f.get("fee")));
		WaybillInfo.addBond(b, num(f.get("bond")));
		WaybillInfo.addMemo(b, memo);
		WaybillInfo.addSendNumber(b, w.sent.size());
		WaybillInfo.addPriceNumber(b, w.quotes.size());
		WaybillInfo.addAddTime(b, w.time);
		WaybillInfo.addLongitude(b, w.owner.longitude);
		WaybillInfo.addLatitude(b, w.owner.latitude);
		WaybillInfo.addReceivables(b, num(f.get("receivables")));
		WaybillInfo.addGoodsUnits(b, gu);
		WaybillInfo.addFeeUnits(b, fu);
		WaybillInfo.addReceivablesUnits(b, ru);
		WaybillInfo.addGoodsNumber(b, num(f.get("goodsNumber")));
		WaybillInfo.addGoodsRemainNumber(b, num(f.get("goodsNumber")));
		WaybillInfo.addInvalidTime(b, (long) num(f.get("invalidTime")));
		WaybillInfo.addIsInvalid(b, w.status == 1);
		return WaybillInfo.endWaybillInfo(b);
	}

	/** The drivers within the radius (metres) of the point, of the truck types and lengths, nearest first. */
	private List<Backend.Driver> near(Map<String, String> f, List<Backend.Driver> drivers) {
		List<Backend.Driver> l = new ArrayList<>();
		for (Backend.Driver d : drivers) {
			if (metres(f, d) <= num(f.get("radius")) && fits(d, f.get("truckType"), f.get("truckLength"))) l.add(d);
		}
		l.sort((x, y) -> Double.compare(metres(f, x), metres(f, y)));
		return l.subList(0, Math.min(l.size(), f.containsKey("num") ? (int) num(f.get("num")) : l.size()));
	}

	private static double metres(Map<String, String> f, Backend.Driver d) {
		double lat = Math.toRadians(num(f.get("latitude"))), dlat = Math.toRadians(d.latitude) - lat,
				dlon = Math.toRadians(d.longitude - num(f.get("longitude")));
		double h = Math.pow(Math.sin(dlat / 2), 2) + Math.cos(lat) * Math.cos(Math.toRadians(d.latitude)) * Math.pow(Math.sin(dlon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private byte[] trucks(List<Backend.Driver> l, Map<String, String> f) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Backend.Driver d : l) {
			boolean busy = false;
			synchronized (backend) {
				for (Backend.Order o : backend.orderList) busy |= o.driver == d;
			}
			rows.add(NearTruckInfo.createNearTruckInfo(b, d.id, f.containsKey("latitude") ? metres(f, d) : 0, str(b, d.name), str(b, d.phone),
					str(b, d.plate), 0, 0, d.longitude, d.latitude, str(b, backend.name("trucktype", d.truckType)),
					num(backend.name("trucklength", d.truckLength).replace("米", "")), str(b, busy ? "满载" : "空车"), 0, 0, d.rank, d.ranks, false, 0, 0));
		}
		int v = GeoNearTruck.createTruckListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, GeoNearTruck.createGeoNearTruck(b, r, l.isEmpty() ? 0 : l.get(0).id, l.isEmpty() ? 0 : l.get(l.size() - 1).id, v));
	}

	/** The user's waybill of the form's billId, or null. */
	private Backend.Waybill own(Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = backend.waybill((long) num(f.get("billId")));
		return w != null && w.owner == a ? w : null;
	}

	/** The drivers the waybill was sent to, by distance from the point. */
	private byte[] sent(Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = own(f, a);
		if (w == null) return Backend.failure(1, "货源不存在");
		Map<String, String> all = new HashMap<>(f);
		all.put("radius", String.valueOf(Double.MAX_VALUE));
		return trucks(near(all, w.sent), f);
	}

	/** Drivers by name, phone, plate, truck type and length; with a route or goods type, only those sent waybills of it. */
	private byte[] query(Map<String, String> f) {
		List<Backend.Driver> l = new ArrayList<>();
		for (Backend.Driver d : backend.drivers) {
			boolean route = empty(f.get("origin")) && empty(f.get("destination")) && empty(f.get("goodsType"));
			for (Backend.Waybill w : sorted()) {
				route |= w.sent.contains(d) && places(f.get("origin"), w.f.get("origin")) && places(f.get("destination"), w.f.get("destination"))
						&& (empty(f.get("goodsType")) || f.get("goodsType").equals(w.f.get("goodsType")));
			}
			if (route && d.name.contains(f.getOrDefault("truckName", "")) && d.phone.contains(f.getOrDefault("truckPhone", ""))
					&& d.plate.contains(f.getOrDefault("truckNumber", "")) && fits(d, f.get("truckType"), f.get("truckLength"))) l.add(d);
		}
		return trucks(l, new HashMap<String, String>());
	}

	/** Whether the place is one of the picked cities (a JSON list of province, city, area; empty = any). */
	private static boolean places(String picked, String place) {
		if (empty(picked)) return true;
		for (String c : picked.split("}")) {
			String city = c.replaceAll(".*\"city\":\"([^\"]*)\".*", "$1");
			if (!city.equals(c) && place.contains(city)) return true;
		}
		return false;
	}

	/** The quotes on one waybill of the user. */
	private byte[] prices(Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = own(f, a);
		if (w == null) return Backend.failure(1, "货源不存在");
		return priceList(w.quotes);
	}

	/** The quotes on all the user's published waybills, newest first. */
	private byte[] quotes(Backend.Account a) {
		List<Backend.Quote> l = new ArrayList<>();
		for (Backend.Waybill w : sorted()) if (w.owner == a && w.status == 0) l.addAll(w.quotes);
		l.sort((x, y) -> Long.compare(y.time, x.time));
		return priceList(l);
	}

	private byte[] priceList(List<Backend.Quote> l) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Backend.Quote q : l) {
			Map<String, String> f = q.waybill.f;
			Backend.Driver d = q.driver;
			int id = str(b, String.valueOf(q.waybill.id)), origin = str(b, f.get("origin")), dest = str(b, f.get("destination")),
					plate = str(b, d.plate), name = str(b, d.name), mobile = str(b, d.phone), cname = str(b, q.waybill.owner.realName),
					cmobile = str(b, q.waybill.owner.phone), type = str(b, backend.name("trucktype", d.truckType)), goods = str(b, f.get("goodsType")),
					load = str(b, "空车"), units = str(b, f.get("goodsUnits"));
			ConsignorPriceInfo.startConsignorPriceInfo(b);
			ConsignorPriceInfo.addId(b, id);
			ConsignorPriceInfo.addConsignorId(b, q.waybill.owner.id);
			ConsignorPriceInfo.addTruckId(b, d.id);
			ConsignorPriceInfo.addOrigin(b, origin);
			ConsignorPriceInfo.addDestination(b, dest);
			ConsignorPriceInfo.addWeight(b, (long) num(f.get("weight")));
			ConsignorPriceInfo.addBulk(b, (long) num(f.get("bulk")));
			ConsignorPriceInfo.addFee(b, q.price);
			ConsignorPriceInfo.addBond(b, num(f.get("bond")));
			ConsignorPriceInfo.addPlateNumber(b, plate);
			ConsignorPriceInfo.addDriverName(b, name);
			ConsignorPriceInfo.addDriverMobile(b, mobile);
			ConsignorPriceInfo.addRank(b, d.rank);
			ConsignorPriceInfo.addTotalOrders(b, d.ranks);
			ConsignorPriceInfo.addConsignorName(b, cname);
			ConsignorPriceInfo.addConsignorMobile(b, cmobile);
			ConsignorPriceInfo.addQuoteTime(b, q.time);
			ConsignorPriceInfo.addTruckType(b, type);
			ConsignorPriceInfo.addTruckLength(b, num(backend.name("trucklength", d.truckLength).replace("米", "")));
			ConsignorPriceInfo.addGoodsType(b, goods);
			ConsignorPriceInfo.addLoadStatus(b, load);
			ConsignorPriceInfo.addQuoteFee(b, q.price);
			ConsignorPriceInfo.addGoodsUnits(b, units);
			ConsignorPriceInfo.addGoodsNumber(b, num(f.get("goodsNumber")));
			rows.add(ConsignorPriceInfo.endConsignorPriceInfo(b));
		}
		int v = ConsignorPriceList.createPriceListsVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, ConsignorPriceList.createConsignorPriceList(b, r, v));
	}

	/** Orders for the drivers whose quotes the user took, at their prices; the waybill is then dealt (status 2). */
	private byte[] confirm(Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = own(f, a);
		if (w == null || w.status != 0) return result(1, "货源不存在或已失效");
		List<Backend.Quote> taken = new ArrayList<>();
		for (String t : f.getOrDefault("truckIds", "").split(",")) {
			for (Backend.Quote q : w.quotes) if (String.valueOf(q.driver.id).equals(t)) taken.add(q);
		}
		if (taken.isEmpty()) return result(1, "请选择司机报价");
		for (Backend.Quote q : taken) backend.order(w, q.driver, q.price);
		w.quotes.removeAll(taken);
		w.status = 2;
		return result(0, "已确认" + taken.size() + "个司机的报价");
	}

	/** To top (it lists first again), cancel (published to invalid) or edit a waybill. */
	private byte[] change(String path, Map<String, String> f, Backend.Account a) {
		Backend.Waybill w = own(f, a);
		if (w == null) return result(1, "货源不存在");
		if (path.equals("/waybillToTop")) {
			w.time = System.currentTimeMillis();
		} else if (path.equals("/modifyWaybillInfo")) {
			for (String k : Arrays.asList("truckLength", "truckType", "memo", "goodsType")) w.f.put(k, f.get(k));
		} else {
			w.status = 1;
			w.f.put("invalidTime", String.valueOf(System.currentTimeMillis()));
		}
		return result(0, "修改成功");
	}

	/** The platform's invoice rates, from lists.tsv: least freight, tax rate and its discount. */
	private byte[] rate() {
		String[] r = backend.list("billrate").get(0);
		FlatBufferBuilder b = new FlatBufferBuilder(64);
		return fin(b, WaybillOrderBillRate.createWaybillOrderBillRate(b, res(b, 0, null), Long.parseLong(r[0]), num(r[1]), num(r[2]), num(r[3])));
	}

	private List<Map<String, String>> bills(Backend.Account a) {
		return bills.computeIfAbsent(a.id, k -> new ArrayList<>());
	}

	private byte[] billList(Backend.Account a) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Map<String, String> m : bills(a)) {
			rows.add(billInfo.createbillInfo(b, (long) num(m.get("id")), str(b, m.get("billName")), str(b, m.get("billRecognition")),
					str(b, m.get("billAddress")), str(b, m.get("billAddressDtl")), str(b, m.get("billPhone")), str(b, m.get("bank")),
					str(b, m.get("bankAcc")), str(b, m.get("receiveName")), str(b, m.get("receiveMobile")), str(b, m.get("receiveAdress")),
					str(b, m.get("receiveAdressDtl")), str(b, m.get("billType")), (long) num(m.get("receiveType"))));
		}
		int v = BillInfos.createBillListsVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, BillInfos.createBillInfos(b, r, v));
	}

	private byte[] delBill(Map<String, String> f, Backend.Account a) {
		return bills(a).removeIf(m -> m.get("id").equals(f.get("billInfoId"))) ? result(0, null) : result(1, "发票信息不存在");
	}

	private byte[] data(List<String[]> rows) {
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		List<Integer> l = new ArrayList<>();
		for (String[] d : rows) l.add(FBData.createFBData(b, Long.parseLong(d[0]), b.createString(d[1])));
		int v = FBDataList.createDataListVector(b, ints(l)), r = res(b, 0, null);
		return fin(b, FBDataList.createFBDataList(b, r, v));
	}
}

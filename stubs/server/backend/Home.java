// Part of the stand-in for the app's backend (see Backend.java): the home shell's counts, pushes, updates, positions and bug reports.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.UserMsgCount;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Home extends Backend.Area {
	/** The wrong payment password (the app asks for it again). */
	static final long WRONG_PAY_PWD = 0x80000011L;
	/** When each account last asked for its message counts. */
	private final Map<Long, Long> asked = new HashMap<>();
	/** Bug reports as the app sent them, newest last. */
	final List<Map<String, String>> bugs = new ArrayList<>();

	Home(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> open() {
		return new HashSet<>(Arrays.asList("/reportBug"));
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/consignorQuotePrice", "/reportBug"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/getUserMsgCount": return msgCount(a);
			case "/getWaybillDetail": return detail(a, f.get("billId"));
			case "/consignorQuotePrice": return accept(a, f);
			case "/sendConsignorPos":
				a.longitude = Backend.num(f.get("longitude"));
				a.latitude = Backend.num(f.get("latitude"));
				a.currPos = f.get("currPos");
				System.out.println("position of " + a.phone + ": " + a.latitude + "," + a.longitude + " " + a.currPos);
				return Backend.result(0, null);
			case "/reportBug":
				bugs.add(f);
				System.out.println("bug report: " + f);
				return Backend.result(0, null);
			default: return null;
		}
	}

	/** Quotes on the user's waybills and status steps of the user's orders since the last ask; the app adds them to its own counts. */
	private byte[] msgCount(Backend.Account a) {
		long since = asked.containsKey(a.id) ? asked.get(a.id) : 0, now = System.currentTimeMillis(), quotes = 0, steps = 0;
		for (Backend.Waybill w : backend.waybills) {
			if (w.owner == a) for (Backend.Quote q : w.quotes) if (q.time > since && q.time <= now) quotes++;
		}
		for (Backend.Order o : backend.orderList) {
			if (o.waybill.owner == a) for (String[] s : o.steps) if (Long.parseLong(s[0]) > since && Long.parseLong(s[0]) <= now) steps++;
		}
		asked.put(a.id, now);
		FlatBufferBuilder b = new FlatBufferBuilder(64);
		return Backend.fin(b, UserMsgCount.createUserMsgCount(b, Backend.res(b, 0, null), quotes, steps));
	}

	private Backend.Waybill own(Backend.Account a, String billId) {
		Backend.Waybill w = backend.waybill((long) Backend.num(billId));
		return w != null && w.owner == a ? w : null;
	}

	/** The waybill as the push dialog shows it, from the fields the app published it with. */
	private byte[] detail(Backend.Account a, String billId) {
		Backend.Waybill w = own(a, billId);
		if (w == null) return Backend.failure(1, "运单不存在");
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		int id = b.createString(String.valueOf(w.id)), name = Backend.str(b, a.realName), mobile = Backend.str(b, a.phone),
				origin = Backend.str(b, w.f.get("origin")), dest = Backend.str(b, w.f.get("destination")),
				type = Backend.str(b, w.f.get("truckType")), length = Backend.str(b, w.f.get("truckLength")),
				goods = Backend.str(b, w.f.get("goodsType")), memo = Backend.str(b, w.f.get("memo"));
		WaybillInfo.startWaybillInfo(b);
		WaybillInfo.addBillId(b, id);
		WaybillInfo.addConsignorName(b, name);
		WaybillInfo.addConsignorMobile(b, mobile);
		WaybillInfo.addOrigin(b, origin);
		WaybillInfo.addDestination(b, dest);
		WaybillInfo.addSendTruckType(b, type);
		WaybillInfo.addSendTruckLength(b, length);
		WaybillInfo.addGoodsType(b, goods);
		WaybillInfo.addMemo(b, memo);
		WaybillInfo.addWeight(b, (long) Backend.num(w.f.get("weight")));
		WaybillInfo.addBulk(b, (long) Backend.num(w.f.get("bulk")));
		WaybillInfo.addFee(b, Backend.num(w.f.get("fee")));
		WaybillInfo.addBond(b, Backend.num(w.f.get("bond")));
		WaybillInfo.addReceivables(b, Backend.num(w.f.get("receivables")));
		WaybillInfo.addAddTime(b, w.time);
		WaybillInfo.addPriceNumber(b, w.quotes.size());
		WaybillInfo.addSendNumber(b, w.sent.size());
		int info = WaybillInfo.endWaybillInfo(b), list = WaybillInfoList.createWaybillsVector(b, new int[]{info}), r = Backend.res(b, 0, null);
		return Backend.fin(b, WaybillInfoList.createWaybillInfoList(b, r, 0, 0, list, 0, 0, 1));
	}

	/** The user takes the waybill's latest quote at the price, paying the bond from the balance: an order for that driver. */
	private byte[] accept(Backend.Account a, Map<String, String> f) {
		Backend.Waybill w = own(a, f.get("billId"));
		if (w == null) return Backend.result(1, "运单不存在");
		if (w.quotes.isEmpty()) return Backend.result(1, "该运单还没有司机报价");
		double price = Backend.num(f.get("price")), bond = Backend.num(f.get("bond"));
		if (price <= 0) return Backend.result(1, "请输入运费");
		String refused = backend.pay(a, bond, f.get("paymentPassword"), "运单" + w.id + "保证金", Orders.KIND);
		if ("支付密码错误".equals(refused)) return Backend.result(WRONG_PAY_PWD, refused);
		if (refused != null) return Backend.result(1, refused);
		Backend.Order o = backend.order(w, w.quotes.get(w.quotes.size() - 1).driver, price);
		o.f.put("bond", String.valueOf(bond));
		return Backend.result(0, null);
	}

	/** The platform reminds the user: "pay <order no>" of an order waiting for its freight (push type 6), "waybill <id>" of a waybill still waiting for a truck (type 3). */
	public String remind(String what, String id) {
		synchronized (backend) {
			for (Backend.Order o : backend.orderList) {
				if (what.equals("pay") && o.orderNo.equals(id) && o.status == 17) {
					String text = "订单" + o.orderNo + "运费" + o.price + "元待支付";
					backend.push(o.waybill.owner, text, "{\"type\":6,\"value\":\"" + text + "\"}");
					return "reminded " + o.waybill.owner.phone;
				}
			}
			Backend.Waybill w = what.equals("waybill") ? backend.waybill((long) Backend.num(id)) : null;
			if (w == null) return "remind pay <order no waiting for payment> | remind waybill <waybill id>";
			backend.push(w.owner, "您的运单" + w.id + "等待司机接单", "{\"type\":3,\"value\":\"" + w.id + "\"}");
			return "reminded " + w.owner.phone;
		}
	}
}

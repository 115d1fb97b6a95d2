// Part of the stand-in for the app's backend (see Backend.java): special lines, companies' goods sources and warehouses.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.FreightLineInfo;
import com.ixnolin.consignor.bean.FreightLinesFB;
import com.ixnolin.consignor.bean.WarehouseInfo;
import com.ixnolin.consignor.bean.WarehouseList;
import com.ixnolin.consignor.bean.WaybillInfo;
import com.ixnolin.consignor.bean.WaybillInfoList;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Logistics companies and their special lines come from lists.tsv; warehouses from it and from what users add. */
class Lines extends Backend.Area {
	/** Warehouses users added: id, userId, city, contact, phone, address, company name (as lists.tsv's warehouse rows). */
	private final List<String[]> added = new ArrayList<>();

	Lines(Backend backend) {
		super(backend);
		backend.files.put("/pic/share.png", picture());
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/addWarehouse", "/removedWarehouse"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/getFreightLines": return lines(f, null);
			case "/getFreightLinesByUser": return lines(f, f.get("consignorId"));
			case "/searchWaybillList": return goods(f);
			case "/addWaybill2Company": return ship(f, a);
			case "/waybillShareInfo": return share(f.get("billId"));
			case "/getWarehouseByCity": return warehouses(f, 2, f.get("place"));
			case "/getWarehouseByUser": return warehouses(f, 1, f.get("consignorId"));
			case "/addWarehouse":
				added.add(new String[]{String.valueOf(backend.nextId()), String.valueOf(a.id), f.get("place"), f.get("contact"),
						f.get("phone"), f.get("address"), a.realName});
				return Backend.result(0, null);
			case "/removedWarehouse":
				for (String[] w : added) {
					if (w[0].equals(f.get("warehouseId")) && w[1].equals(String.valueOf(a.id))) {
						added.remove(w);
						return Backend.result(0, null);
					}
				}
				return Backend.result(1, "落货地不存在");
			default: return null;
		}
	}

	/** Whether the row's id is past the cursor: after lastId when loading more, before firstId when refreshing. */
	private static boolean after(String id, Map<String, String> f) {
		long i = Long.parseLong(id), first = (long) Backend.num(f.get("firstId")), last = (long) Backend.num(f.get("lastId"));
		return last > 0 ? i > last : first <= 0 || i < first;
	}

	/** Lines from the origin (and to the destination, when given), or all of one company's; num at most, after the cursor. */
	private byte[] lines(Map<String, String> f, String company) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		long first = 0, last = (long) Backend.num(f.get("lastId"));
		for (String[] l : backend.list("line")) {
			if (rows.size() >= Backend.num(f.get("num")) || !after(l[0], f)) continue;
			if (company != null ? !l[1].equals(company) : !l[2].equals(f.get("origin"))
					|| !Backend.empty(f.get("destination")) && !l[3].equals(f.get("destination"))) continue;
			String[] c = company(l[1]);
			rows.add(FreightLineInfo.createFreightLineInfo(b, Long.parseLong(l[0]), b.createString(l[2]), b.createString(l[3]),
					Long.parseLong(l[1]), b.createString(c[1]), b.createString(c[2]), b.createString(c[3]), b.createString(c[4]),
					0, 0, 0, b.createString(c[5]), b.createString(c[6]), 0));
			if (first == 0) first = Long.parseLong(l[0]);
			last = Long.parseLong(l[0]);
		}
		int v = FreightLinesFB.createFreightLinesVector(b, Backend.ints(rows)), r = Backend.res(b, 0, null);
		return Backend.fin(b, FreightLinesFB.createFreightLinesFB(b, r, first, last, v));
	}

	private String[] company(String userId) {
		for (String[] c : backend.list("company")) if (c[0].equals(userId)) return c;
		return null;
	}

	/** Warehouses whose column (1 user, 2 city) holds the value; num at most, after the cursor. */
	private byte[] warehouses(Map<String, String> f, int column, String value) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		long first = 0, last = (long) Backend.num(f.get("lastId"));
		List<String[]> all = backend.list("warehouse");
		all.addAll(added);
		for (String[] w : all) {
			if (rows.size() >= Backend.num(f.get("num")) || !w[column].equals(value) || !after(w[0], f)) continue;
			rows.add(WarehouseInfo.createWarehouseInfo(b, Long.parseLong(w[0]), Long.parseLong(w[1]), b.createString(w[2]),
					b.createString(w[3]), b.createString(w[4]), b.createString(w[5]), Backend.str(b, w[6]), 0));
			if (first == 0) first = Long.parseLong(w[0]);
			last = Long.parseLong(w[0]);
		}
		int v = WarehouseList.createWarehousesVector(b, Backend.ints(rows)), r = Backend.res(b, 0, null);
		return Backend.fin(b, WarehouseList.createWarehouseList(b, r, first, last, v));
	}

	/** Whether the waybill's value is one of the wanted ones (comma-separated; empty = any). */
	private static boolean any(String wanted, String value) {
		if (Backend.empty(wanted)) return true;
		for (String w : wanted.split(",")) if (Arrays.asList(String.valueOf(value).split(",")).contains(w)) return true;
		return false;
	}

	/** The goods sources still publishing, newest first, from the origin (to the destination), of the truck types and lengths asked. */
	private byte[] goods(Map<String, String> f) {
		List<Backend.Waybill> found = new ArrayList<>();
		for (Backend.Waybill w : backend.waybills) {
			if (w.status == 0 && String.valueOf(w.f.get("origin")).contains(String.valueOf(f.get("origin")))
					&& String.valueOf(w.f.get("destination")).contains(Backend.empty(f.get("destination")) ? "" : f.get("destination"))
					&& any(f.get("truckType"), w.f.get("truckType")) && any(f.get("truckLength"), w.f.get("truckLength"))) {
				found.add(0, w);
			}
		}
		int page = Math.max(1, (int) Backend.num(f.get("page"))), size = (int) Backend.num(f.get(f.containsKey("pageSize") ? "pageSize" : "num"));
		return waybills(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)), page, size,
				size == 0 ? 0 : (found.size() + size - 1) / size);
	}

	private byte[] waybills(List<Backend.Waybill> list, long page, long size, long pages) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int[] rows = new int[list.size()];
		for (int i = 0; i < rows.length; i++) {
			Backend.Waybill w = list.get(i);
			int id = b.createString(String.valueOf(w.id)), name = Backend.str(b, w.owner.realName == null ? w.owner.phone : w.owner.realName),
					phone = b.createString(w.owner.phone), origin = Backend.str(b, w.f.get("origin")), dest = Backend.str(b, w.f.get("destination")),
					type = Backend.str(b, w.f.get("truckType")), length = Backend.str(b, w.f.get("truckLength")),
					goods = Backend.str(b, w.f.get("goodsType")), memo = Backend.str(b, w.f.get("memo")), units = Backend.str(b, w.f.get("goodsUnits"));
			WaybillInfo.startWaybillInfo(b);
			WaybillInfo.addBillId(b, id);
			WaybillInfo.addConsignorName(b, name);
			WaybillInfo.addConsignorMobile(b, phone);
			WaybillInfo.addOrigin(b, origin);
			WaybillInfo.addDestination(b, dest);
			WaybillInfo.addSendTruckType(b, type);
			WaybillInfo.addSendTruckLength(b, length);
			WaybillInfo.addGoodsType(b, goods);
			WaybillInfo.addMemo(b, memo);
			WaybillInfo.addGoodsUnits(b, units);
			WaybillInfo.addGoodsNumber(b, Backend.num(w.f.get("goodsNumber")));
			WaybillInfo.addBulk(b, (long) Backend.num(w.f.get("bulk")));
			WaybillInfo.addWeight(b, (long) Backend.num(w.f.get("weight")));
			WaybillInfo.addFee(b, Backend.num(w.f.get("fee")));
			WaybillInfo.addBond(b, Backend.num(w.f.get("bond")));
			WaybillInfo.addAddTime(b, w.time);
			rows[i] = WaybillInfo.endWaybillInfo(b);
		}
		int v = WaybillInfoList.createWaybillsVector(b, rows), r = Backend.res(b, 0, null);
		long first = list.isEmpty() ? 0 : list.get(0).id, last = list.isEmpty() ? 0 : list.get(list.size() - 1).id;
		return Backend.fin(b, WaybillInfoList.createWaybillInfoList(b, r, first, last, v, page, size, pages));
	}

	/** A shipment to the companies picked (their ids, or a line's id), its deposit (if any) paid from the balance. */
	private byte[] ship(Map<String, String> f, Backend.Account a) {
		if (Backend.empty(f.get("origin")) || Backend.empty(f.get("destination"))) return Backend.failure(1, "请选择出发地和目的地");
		String refused = Backend.num(f.get("bond")) > 0 ? backend.pay(a, Backend.num(f.get("bond")), f.get("paymentPassword"), "发货保证金", 8) : null;
		if (refused != null) return Backend.failure(2147483665L, refused);
		Backend.Waybill w = new Backend.Waybill();
		w.id = backend.nextId();
		w.time = System.currentTimeMillis();
		w.owner = a;
		w.f.putAll(f);
		// The company form sends no quantity or units: the quantity is in bulk, in the form's units as it opens (tons).
		w.f.put("goodsNumber", f.get("bulk"));
		w.f.put("goodsUnits", "吨");
		w.f.put("feeUnits", "吨");
		Backend.whole(w.f);
		backend.waybills.add(w);
		return waybills(Arrays.asList(w), 1, 1, 1);
	}

	/** What WeChat shows of a shared goods source: its route and goods, the stand-in's picture and a link to it. JSON, as the app reads it. */
	private byte[] share(String billId) {
		Backend.Waybill w = backend.waybill((long) Backend.num(billId));
		Map<String, Object> o = new HashMap<>(), d = new HashMap<>();
		o.put("errNo", w == null ? 1 : 0);
		if (w == null) o.put("errMsg", "运单不存在");
		else {
			d.put("shareTitle", w.f.get("origin") + " → " + w.f.get("destination"));
			d.put("shareDesc", w.f.get("goodsType") + "，运费" + w.f.get("fee") + "元");
			d.put("shareImgUrl", backend.url() + "/pic/share.png");
			d.put("shareLink", backend.url() + "/share/waybill");
			o.put("data", d);
		}
		return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	/** The picture shared goods sources show, beside lists.tsv. */
	private static byte[] picture() {
		try (InputStream in = Lines.class.getResourceAsStream("share.png")) {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
			return o.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

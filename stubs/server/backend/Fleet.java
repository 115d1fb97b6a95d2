// Part of the stand-in for the app's backend (see Backend.java): the user's fleet of drivers.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.FriendInfo;
import com.ixnolin.consignor.bean.GeoNearTruck;
import com.ixnolin.consignor.bean.NearTruckInfo;
import com.ixnolin.consignor.bean.TruckFriends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Fleet extends Backend.Area {
	/** A driver in a user's fleet: the driver with the truck details the user keeps for them; newest first in the fleet. */
	static class Friend extends Backend.Driver {
		long friendId;
		double weight;
	}

	Fleet(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/addPrivateTruck", "/editPrivateTruck", "/deletePrivateTruck"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/getTruckFriends": return friends(a, f);
			case "/searchTruck": return search(a, f);
			case "/addPrivateTruck": return add(a, f);
			case "/editPrivateTruck": return edit(a, f);
			case "/deletePrivateTruck": return delete(a, f);
			default: return null;
		}
	}

	List<Backend.Driver> fleet(Backend.Account a) {
		return backend.fleets.computeIfAbsent(a.id, k -> new ArrayList<>());
	}

	private Friend friend(Backend.Account a, long friendId) {
		for (Backend.Driver d : fleet(a)) if (((Friend) d).friendId == friendId) return (Friend) d;
		return null;
	}

	/** The rows of a list newest first (ids falling) after lastId, or above firstId, num at most. */
	private static <T> List<T> page(List<T> rows, List<Long> ids, Map<String, String> f) {
		long first = (long) Backend.num(f.get("firstId")), last = (long) Backend.num(f.get("lastId"));
		List<T> out = new ArrayList<>();
		for (int i = 0; i < rows.size() && out.size() < Backend.num(f.get("num")); i++) {
			if ((last == 0 || ids.get(i) < last) && ids.get(i) > first) out.add(rows.get(i));
		}
		return out;
	}

	private byte[] friends(Backend.Account a, Map<String, String> f) {
		List<Long> ids = new ArrayList<>();
		for (Backend.Driver d : fleet(a)) ids.add(((Friend) d).friendId);
		List<Backend.Driver> rows = page(fleet(a), ids, f);
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int[] v = new int[rows.size()];
		for (int i = 0; i < v.length; i++) {
			Friend d = (Friend) rows.get(i);
			v[i] = FriendInfo.createFriendInfo(b, d.friendId, d.id, b.createString(d.name), b.createString(d.phone),
					b.createString(d.plate), b.createString(type(d.truckType)), length(d.truckLength), b.createString("空车"),
					(long) d.weight, d.longitude, d.latitude, 0, 0, 0, d.rank, d.ranks, 0, d.weight);
		}
		int list = TruckFriends.createFriendsVector(b, v), r = Backend.res(b, 0, null);
		return Backend.fin(b, TruckFriends.createTruckFriends(b, r, v.length > 0 ? ((Friend) rows.get(0)).friendId : 0,
				v.length > 0 ? ((Friend) rows.get(v.length - 1)).friendId : 0, list));
	}

	/** The stand-in's drivers whose name, phone or plate holds the keyword, flagged when in the user's fleet. */
	private byte[] search(Backend.Account a, Map<String, String> f) {
		String key = f.get("keyword") == null ? "" : f.get("keyword");
		List<Backend.Driver> found = new ArrayList<>();
		List<Long> ids = new ArrayList<>();
		for (int i = backend.drivers.size() - 1; i >= 0; i--) {
			Backend.Driver d = backend.drivers.get(i);
			if (d.name.contains(key) || d.phone.contains(key) || d.plate.contains(key)) {
				found.add(d);
				ids.add(d.id);
			}
		}
		List<Backend.Driver> rows = page(found, ids, f);
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int[] v = new int[rows.size()];
		for (int i = 0; i < v.length; i++) {
			Backend.Driver d = rows.get(i);
			Friend in = null;
			for (Backend.Driver g : fleet(a)) if (g.id == d.id) in = (Friend) g;
			v[i] = NearTruckInfo.createNearTruckInfo(b, d.id, 0, b.createString(d.name), b.createString(d.phone),
					b.createString(d.plate), 0, 0, d.longitude, d.latitude, b.createString(type(d.truckType)),
					length(d.truckLength), b.createString("空车"), 0, 0, d.rank, d.ranks, in != null, 0, in == null ? 0 : in.friendId);
		}
		int list = GeoNearTruck.createTruckListVector(b, v), r = Backend.res(b, 0, null);
		return Backend.fin(b, GeoNearTruck.createGeoNearTruck(b, r, v.length > 0 ? rows.get(0).id : 0,
				v.length > 0 ? rows.get(v.length - 1).id : 0, list));
	}

	/** Type "1": a driver typed in by the user, found by phone, with the truck details typed; "0": a found driver by truckId. */
	private byte[] add(Backend.Account a, Map<String, String> f) {
		boolean typed = "1".equals(f.get("type"));
		Backend.Driver d = typed ? byPhone(f.get("driverMobile")) : backend.driver((long) Backend.num(f.get("truckId")));
		if (d == null) return Backend.result(1, typed ? "该手机号未注册司机" : "没有该司机");
		if (typed && Backend.empty(f.get("plateNumber"))) return Backend.result(1, "请输入车牌号");
		for (Backend.Driver g : fleet(a)) if (g.id == d.id) return Backend.result(1, "该司机已在车队中");
		Friend n = new Friend();
		n.friendId = backend.nextId();
		n.id = d.id;
		n.name = d.name;
		n.phone = d.phone;
		n.plate = d.plate;
		n.truckType = d.truckType;
		n.truckLength = d.truckLength;
		n.longitude = d.longitude;
		n.latitude = d.latitude;
		n.rank = d.rank;
		n.ranks = d.ranks;
		if (typed) keep(n, f);
		fleet(a).add(0, n);
		return Backend.result(0, "添加成功");
	}

	private byte[] edit(Backend.Account a, Map<String, String> f) {
		Friend n = friend(a, (long) Backend.num(f.get("friendId")));
		Backend.Driver d = byPhone(f.get("driverMobile"));
		if (n == null) return Backend.result(1, "该司机不在车队中");
		if (d == null) return Backend.result(1, "该手机号未注册司机");
		if (Backend.empty(f.get("plateNumber"))) return Backend.result(1, "请输入车牌号");
		n.id = d.id;
		n.phone = d.phone;
		keep(n, f);
		return Backend.result(0, "修改成功");
	}

	private byte[] delete(Backend.Account a, Map<String, String> f) {
		Friend n = friend(a, (long) Backend.num(f.get("friendId")));
		if (n == null) return Backend.result(1, "该司机不在车队中");
		fleet(a).remove(n);
		return Backend.result(0, "删除成功");
	}

	/** The truck details as the user typed them: type by name, length in metres. */
	private void keep(Friend n, Map<String, String> f) {
		n.name = f.get("driverName");
		n.plate = f.get("plateNumber");
		for (String[] t : backend.list("trucktype")) if (t[1].equals(f.get("truckType"))) n.truckType = Long.parseLong(t[0]);
		for (String[] t : backend.list("trucklength")) {
			if (length(Long.parseLong(t[0])) == Backend.num(f.get("truckLength"))) n.truckLength = Long.parseLong(t[0]);
		}
		n.weight = Backend.num(f.get("deadWeight"));
	}

	private Backend.Driver byPhone(String phone) {
		for (Backend.Driver d : backend.drivers) if (d.phone.equals(phone)) return d;
		return null;
	}

	/** A truck type's name. */
	String type(long id) {
		return backend.name("trucktype", id);
	}

	/** A truck length in metres, from its name ("6.8米"). */
	double length(long id) {
		return Backend.num(backend.name("trucklength", id).replace("米", ""));
	}
}

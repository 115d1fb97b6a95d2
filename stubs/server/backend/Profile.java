// Part of the stand-in for the app's backend (see Backend.java): account details, frequent cities, contacts, feedback, web pages, the ID-card check.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.Gson;
import com.ixnolin.consignor.bean.FBCommData;
import com.ixnolin.consignor.bean.GoodPrice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Profile extends Backend.Area {
	/** What one ID-card check costs, in yuan; points pay for it first, one point a yuan. */
	static final double INQUIRY_PRICE = 5;
	static final int KIND_INQUIRY = 10;
	/** Each account's frequent cities (the JSON list as the app sent it), by account id. */
	final Map<Long, String> cities = new HashMap<>();
	/** Each account's contact phones: mobile1, mobile2, mobile3 (landline). */
	final Map<Long, Map<String, String>> contacts = new HashMap<>();
	/** Feedback as sent: account phone, type, contact phone, content. */
	final List<String[]> feedback = new ArrayList<>();
	/** ID-card checks asked for, by id: name and ID number. */
	final Map<String, String[]> inquiries = new HashMap<>();

	Profile(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> open() {
		return new HashSet<>(Arrays.asList("/help.html", "/about.html", "/agreement.html", "/privacy.html"));
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/updateContacts", "/addFeedback", "/idCardInquiry", "/idCardInquiryCallback"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/help.html": case "/about.html": case "/agreement.html": case "/privacy.html": return page(path);
			case "/modifyCargoUserInfo":
				cities.put(a.id, f.get("cities"));
				return backend.user(a);
			case "/getContacts": {
				FlatBufferBuilder b = new FlatBufferBuilder(128);
				int d = b.createString(new Gson().toJson(contacts(a))), r = Backend.res(b, 0, null);
				return Backend.fin(b, FBCommData.createFBCommData(b, r, d));
			}
			case "/updateContacts": {
				String mobile = f.get("mobile");
				if (Backend.empty(mobile)) return Backend.result(1, "请输入号码");
				if (Boolean.parseBoolean(f.get("isCheckMessage")) && (Backend.empty(f.get("checkCode")) || !f.get("checkCode").equals(backend.lastCode(mobile)))) {
					return Backend.result(1, "验证码错误");
				}
				contacts(a).put("mobile" + f.get("mobileType"), mobile);
				return Backend.result(0, "修改成功");
			}
			case "/addFeedback":
				if (Backend.empty(f.get("content"))) return Backend.result(1, "请输入反馈内容");
				feedback.add(new String[]{a.phone, f.get("type"), f.get("mobile"), f.get("content")});
				return Backend.result(0, null);
			case "/getGoodPrice": {
				long points = (long) Math.min(a.points, INQUIRY_PRICE);
				FlatBufferBuilder b = new FlatBufferBuilder(128);
				int r = Backend.res(b, 0, null);
				return Backend.fin(b, GoodPrice.createGoodPrice(b, r, INQUIRY_PRICE, 0, 0, points, a.balance, (long) a.points,
						INQUIRY_PRICE - points, points, 0, 0));
			}
			case "/idCardInquiry": return inquiry(a, f);
			case "/idCardInquiryCallback": {
				String[] q = inquiries.get(f.get("inquiryId"));
				if (q == null) return Backend.result(1, "查询记录不存在");
				for (Backend.Account p : backend.accounts()) {
					if (p.auth && q[0].equals(p.realName) && q[1].equalsIgnoreCase(p.idCard)) {
						Map<String, String> card = new HashMap<>();
						card.put("name", p.realName);
						card.put("idNumber", p.idCard);
						// The digit before the check digit (the last of 15) is odd for a man; the first six name where the card was issued.
						card.put("sex", (p.idCard.charAt(p.idCard.length() == 15 ? 14 : 16) - '0') % 2 == 1 ? "男" : "女");
						card.put("address", region(p.idCard.substring(0, 6)) + "公安局");
						return Backend.result(0, new Gson().toJson(card));
					}
				}
				return Backend.result(0, "");
			}
			default: return null;
		}
	}

	Map<String, String> contacts(Backend.Account a) {
		if (!contacts.containsKey(a.id)) contacts.put(a.id, new HashMap<String, String>());
		return contacts.get(a.id);
	}

	/** A check is paid with the points the user chose to use, the rest from the balance. */
	private byte[] inquiry(Backend.Account a, Map<String, String> f) {
		String name = f.get("name"), card = f.get("idCard");
		if (Backend.empty(name) || Backend.empty(card)) return Backend.result(1, "请输入姓名和身份证号码");
		long points = Boolean.parseBoolean(f.get("isDiscount")) ? (long) Backend.num(f.get("discountPoints")) : 0;
		double money = INQUIRY_PRICE - points;
		if (points > a.points) return Backend.result(1, "易豆不足");
		if (money > a.balance) return Backend.result(1, "余额不足");
		a.points -= points;
		if (money > 0) backend.book(a, -money, "身份证核查", KIND_INQUIRY);
		String id = String.valueOf(backend.nextId());
		inquiries.put(id, new String[]{name, card});
		return Backend.result(0, id);
	}

	/** The name of a region in lists.tsv, or "" when not listed. */
	private String region(String id) {
		for (String[] r : backend.list("region")) if (r[0].equals(id)) return r[3];
		return "";
	}

	/** A page beside this class (help, about, agreement, privacy). */
	private static byte[] page(String path) {
		try (InputStream in = Profile.class.getResourceAsStream(path.substring(1))) {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
			return o.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

// Part of the stand-in for the app's backend (see Backend.java): wallet, bank cards, withdrawals, statements, payment password and points.
// WeChat Pay can't be had here: its requests are printed and answered unpaid.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.AccountBookList;
import com.ixnolin.consignor.bean.BalanceDetail;
import com.ixnolin.consignor.bean.BankHistoryList;
import com.ixnolin.consignor.bean.FBAccountBook;
import com.ixnolin.consignor.bean.GetMoneyInfoList;
import com.ixnolin.consignor.bean.GetMoneyOrder;
import com.ixnolin.consignor.bean.GetMoneyOrderList;
import com.ixnolin.consignor.bean.RegionArea;
import com.ixnolin.consignor.bean.RegionCity;
import com.ixnolin.consignor.bean.RegionData;
import com.ixnolin.consignor.bean.RegionProvince;
import com.ixnolin.consignor.bean.WalletInfo;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.*;

class Wallet extends Backend.Area {
	/** Statement line kinds (tradeType) of this area. */
	static final int WITHDRAW = 2;
	/** The app's code for a wrong payment password: it offers to retry or reset. */
	static final long PAY_PWD_WRONG = 2147483665L;

	/** A bank card a user added. */
	static class Card {
		long id;
		String bank, bankDetail, userName, mobile, cardNo, bankAddress;
	}

	/** Each account's cards, credit lines (信用金) and points lines; a points line's amount is the points, its balance the rest. */
	final Map<Account, List<Card>> cards = new HashMap<>();
	final Map<Account, List<Book>> credits = new HashMap<>(), points = new HashMap<>();
	/** Withdrawals: statement line id to the card paid out to. */
	final Map<Long, Card> withdrawals = new HashMap<>();

	Wallet(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/modifyPaymentPassword", "/findPaymentPassword", "/onWithdrawals", "/addCard", "/delCard"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Account a) {
		switch (path) {
			case "/getWalletInfo": return info(a);
			case "/modifyPaymentPassword":
				if (!backend.codeOk(a.phone, f.get("checkCode"))) return result(1, "验证码错误");
				if (a.payPwd == null || !a.payPwd.equals(f.get("oldPassword"))) return result(1, "原支付密码错误");
				return setPayPwd(a, f.get("newPassword"));
			case "/findPaymentPassword":
				if (!backend.codeOk(a.phone, f.get("checkCode"))) return result(1, "验证码错误");
				if (a.idCard != null && !a.idCard.equalsIgnoreCase(f.get("idCard"))) return result(1, "身份证号码与账户不符");
				return setPayPwd(a, f.get("newPassword"));
			case "/addCard": return addCard(a, f);
			case "/delCard":
				Card c = card(a, f.get("cardId"));
				if (c == null) return result(1, "银行卡不存在");
				cards.get(a).remove(c);
				return result(0, null);
			case "/togetMoney": return money(a);
			case "/onWithdrawals": return withdraw(a, f);
			case "/getMoneyOrderList": return withdrawals(a, f);
			case "/userAccountBook": return books(a, a.books, f, 0);
			case "/getCreditBook": return books(a, list(credits, a), f, 0);
			case "/userPointsBook": return books(a, list(points, a), f, (long) a.points);
			case "/getBalanceDetail": return detail(a, (long) num(f.get("balanceId")));
			case "/getRegionData": return regions();
			case "/weixinPayCode":
				System.out.println("WeChat Pay request (unpaid, WeChat Pay can't be had here): " + f.get("action") + " " + f.get("json"));
				return "{\"errNo\":1,\"errMsg\":\"微信支付暂不可用，未支付\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
			default: return null;
		}
	}

	/** Points the platform gives (+) or takes (-) for what the user did, booked as a points line. */
	void points(Account a, double p, String what) {
		a.points += p;
		Book k = new Book();
		k.id = backend.nextId();
		k.time = System.currentTimeMillis();
		k.amount = p;
		k.balance = a.points;
		k.what = what;
		list(points, a).add(k);
	}

	private static <T> List<T> list(Map<Account, List<T>> m, Account a) {
		if (!m.containsKey(a)) m.put(a, new ArrayList<T>());
		return m.get(a);
	}

	private byte[] info(Account a) {
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		return fin(b, WalletInfo.createWalletInfo(b, res(b, 0, null), 0, 0, 0, a.balance, 0, a.points, a.credit, a.hasXy, false, 0, false, 0));
	}

	private byte[] setPayPwd(Account a, String pwd) {
		if (pwd == null || !pwd.matches("\\d{6}")) return result(1, "支付密码须为6位数字");
		backend.codes.remove(a.phone);
		a.payPwd = pwd;
		return result(0, null);
	}

	private byte[] addCard(Account a, Map<String, String> f) {
		String no = f.get("cardNo") == null ? "" : f.get("cardNo").replace(" ", "");
		if (!no.matches("\\d{12,19}")) return result(1, "请输入正确的银行卡号");
		if (empty(f.get("bank")) || empty(f.get("userName"))) return result(1, "请输入开户银行和开户名字");
		Card c = new Card();
		c.id = backend.nextId();
		c.bank = f.get("bank");
		c.bankDetail = f.get("bankDetail");
		c.userName = f.get("userName");
		c.mobile = f.get("mobile");
		c.cardNo = no;
		c.bankAddress = f.get("bankAddress");
		list(cards, a).add(c);
		return result(0, "添加成功");
	}

	private Card card(Account a, String id) {
		for (Card c : list(cards, a)) if (String.valueOf(c.id).equals(id)) return c;
		return null;
	}

	/** What can be withdrawn (the balance, no fee) and the cards to withdraw to. */
	private byte[] money(Account a) {
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		List<Integer> rows = new ArrayList<>();
		for (Card c : list(cards, a)) {
			rows.add(BankHistoryList.createBankHistoryList(b, c.id, str(b, c.bank), str(b, c.bankDetail), str(b, c.userName),
					str(b, c.mobile), str(b, c.cardNo)));
		}
		int v = GetMoneyInfoList.createHistoryListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, GetMoneyInfoList.createGetMoneyInfoList(b, r, a.balance, 0, 0, v));
	}

	/** Pays the money out of the balance to one of the user's cards, with the payment password; the bank's transfer stays pending. */
	private byte[] withdraw(Account a, Map<String, String> f) {
		Card c = card(a, f.get("cardId"));
		if (c == null) return result(1, "请选择提现银行卡");
		if (!empty(a.payPwd) && !a.payPwd.equals(f.get("paymentPassword"))) return result(PAY_PWD_WRONG, "支付密码错误");
		String no = backend.pay(a, num(f.get("money")), f.get("paymentPassword"), "提现", WITHDRAW);
		if (no != null) return result(1, no);
		withdrawals.put(a.books.get(a.books.size() - 1).id, c);
		return result(0, "提交成功");
	}

	/** The lines newest first: older than lastId when given, else newer than firstId; "1" only money out, "2" only money in. */
	private static List<Book> page(List<Book> all, Map<String, String> f) {
		long firstId = (long) num(f.get("firstId")), lastId = (long) num(f.get("lastId")), n = (long) num(f.get("num"));
		String type = f.get("type") == null ? "" : f.get("type");
		List<Book> out = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0 && out.size() < n; i--) {
			Book k = all.get(i);
			if (lastId > 0 ? k.id >= lastId : k.id <= firstId) continue;
			if (type.equals("1") && k.amount >= 0 || type.equals("2") && k.amount <= 0) continue;
			out.add(k);
		}
		return out;
	}

	private static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private byte[] withdrawals(Account a, Map<String, String> f) {
		List<Book> mine = new ArrayList<>();
		for (Book k : a.books) if (withdrawals.containsKey(k.id)) mine.add(k);
		List<Book> shown = page(mine, f);
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		List<Integer> rows = new ArrayList<>();
		for (Book k : shown) {
			Card c = withdrawals.get(k.id);
			rows.add(GetMoneyOrder.createGetMoneyOrder(b, k.id, -k.amount, 0, str(b, date(k.time)), str(b, String.valueOf(k.id)),
					str(b, "提现至" + c.bank + "(" + c.cardNo.substring(c.cardNo.length() - 4) + ")"), 1));
		}
		int v = GetMoneyOrderList.createDataListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, GetMoneyOrderList.createGetMoneyOrderList(b, r, v, shown.isEmpty() ? 0 : shown.get(0).id,
				shown.isEmpty() ? 0 : shown.get(shown.size() - 1).id));
	}

	/** A page of statement lines; on a points list each line's points are its amount and the rest its balance. */
	private byte[] books(Account a, List<Book> all, Map<String, String> f, long restPoints) {
		boolean isPoints = all == points.get(a);
		List<Book> shown = page(all, f);
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Book k : shown) {
			rows.add(FBAccountBook.createFBAccountBook(b, k.id, str(b, String.valueOf(k.id)), isPoints ? 0 : k.amount, isPoints ? 0 : k.balance,
					k.kind, str(b, k.what), str(b, date(k.time)), isPoints ? (long) k.amount : 0, isPoints ? (long) k.balance : 0, 1));
		}
		int v = AccountBookList.createBookListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, AccountBookList.createAccountBookList(b, r, shown.isEmpty() ? 0 : shown.get(0).id,
				shown.isEmpty() ? 0 : shown.get(shown.size() - 1).id, a.balance, restPoints, v));
	}

	private byte[] detail(Account a, long id) {
		for (Book k : a.books) {
			if (k.id != id) continue;
			FlatBufferBuilder b = new FlatBufferBuilder(256);
			int no = str(b, String.valueOf(k.id)), what = str(b, k.what), date = str(b, date(k.time)), r = res(b, 0, null);
			return fin(b, BalanceDetail.createBalanceDetail(b, r, k.id, no, k.amount, k.balance, k.kind, what, date, 0, 0));
		}
		return failure(1, "没有这条收支记录");
	}

	/** Provinces with their cities and areas, from lists.tsv, for the bank's region. */
	private byte[] regions() {
		FlatBufferBuilder b = new FlatBufferBuilder(2048);
		List<Integer> provinces = new ArrayList<>();
		for (String[] p : rows("0")) {
			List<Integer> cities = new ArrayList<>();
			for (String[] c : rows(p[0])) {
				List<Integer> areas = new ArrayList<>();
				for (String[] d : rows(c[0])) areas.add(RegionArea.createRegionArea(b, Integer.parseInt(d[0]), b.createString(d[3])));
				cities.add(RegionCity.createRegionCity(b, Integer.parseInt(c[0]), b.createString(c[3]),
						RegionCity.createAreasVector(b, ints(areas))));
			}
			provinces.add(RegionProvince.createRegionProvince(b, Integer.parseInt(p[0]), b.createString(p[3]),
					RegionProvince.createCitysVector(b, ints(cities))));
		}
		int v = RegionData.createDataListVector(b, ints(provinces)), r = res(b, 0, null);
		return fin(b, RegionData.createRegionData(b, r, v));
	}

	private List<String[]> rows(String parent) {
		List<String[]> out = new ArrayList<>();
		for (String[] l : backend.list("region")) if (l[1].equals(parent)) out.add(l);
		return out;
	}
}

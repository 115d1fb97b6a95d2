package backend;

import java.util.Map;

/**
 * A test's own setup of what other areas' screens make (a published waybill with a driver's quote, an order on it,
 * the payment password, a credit line the platform grants) and the stand-in's state the tests check.
 */
public final class Deals {
	private Deals() {
	}

	/** A waybill the user published, quoted by the driver at the price; its id. */
	public static long quoted(Backend b, String phone, long driver, double price) {
		synchronized (b) {
			Backend.Waybill w = new Backend.Waybill();
			w.id = b.nextId();
			w.time = System.currentTimeMillis();
			w.owner = b.account(phone);
			w.f.put("origin", "广东省,广州市,天河区");
			w.f.put("destination", "广东省,深圳市,南山区");
			w.f.put("goodsType", "日用品");
			w.f.put("goodsNumber", "10");
			w.f.put("goodsUnits", "吨");
			w.f.put("feeUnits", "车");
			w.f.put("memo", "");
			Backend.Quote q = new Backend.Quote();
			q.id = b.nextId();
			q.time = w.time;
			q.waybill = w;
			q.driver = b.driver(driver);
			q.price = price;
			w.quotes.add(q);
			b.waybills.add(w);
			return w.id;
		}
	}

	/** An order on a quoted waybill, as signing its contract makes it, with the contract's fields; its number. */
	public static String order(Backend b, String phone, long driver, double price, String... fields) {
		synchronized (b) {
			Backend.Waybill w = b.waybill(quoted(b, phone, driver, price));
			Backend.Order o = b.order(w, b.driver(driver), price);
			for (int i = 0; i < fields.length; i += 2) o.f.put(fields[i], fields[i + 1]);
			return o.orderNo;
		}
	}

	/** The freight already paid from the balance on confirming the load: the order is on its way. */
	public static void payFreight(Backend b, String orderNo, double amount) {
		synchronized (b) {
			for (Backend.Order o : b.orderList) {
				if (!o.orderNo.equals(orderNo)) continue;
				if (amount > 0) b.book(o.waybill.owner, -amount, "运费 " + orderNo, Orders.KIND);
				if (amount > 0) o.f.put("paid", "balance");
				o.status = 2;
			}
		}
	}

	/** Arrival confirmed: paid or offline orders are done, the others wait to be paid. */
	public static void arrived(Backend b, String orderNo) {
		for (Backend.Order o : b.orderList) {
			if (o.orderNo.equals(orderNo)) o.status = "2".equals(o.f.get("settleAccountType")) ? 17 : 12;
		}
	}

	public static void payPwd(Backend b, String phone, String pwd) {
		b.account(phone).payPwd = pwd;
	}

	/** The credit line the platform grants. */
	public static void grantCredit(Backend b, String phone, double amount) {
		b.account(phone).hasXy = true;
		b.account(phone).credit = amount;
	}

	public static double balance(Backend b, String phone) {
		return b.account(phone).balance;
	}

	public static double credit(Backend b, String phone) {
		return b.account(phone).credit;
	}

	/** The newest statement line: amount and what for. */
	public static String lastBook(Backend b, String phone) {
		Backend.Book k = b.account(phone).books.get(b.account(phone).books.size() - 1);
		return k.amount + " " + k.what;
	}

	/** The order's status, -1 for none. */
	public static int status(Backend b, String orderNo) {
		for (Backend.Order o : b.orderList) if (o.orderNo.equals(orderNo)) return o.status;
		return -1;
	}

	/** The number of the user's newest order, or null. */
	public static String newest(Backend b, String phone) {
		String no = null;
		for (Backend.Order o : b.orderList) if (o.waybill.owner == b.account(phone)) no = o.orderNo;
		return no;
	}

	/** A field of the order's waybill, as the app's form sent it. */
	public static String sent(Backend b, String orderNo, String key) {
		for (Backend.Order o : b.orderList) if (o.orderNo.equals(orderNo)) return o.waybill.f.get(key);
		return null;
	}

	public static double price(Backend b, String orderNo) {
		for (Backend.Order o : b.orderList) if (o.orderNo.equals(orderNo)) return o.price;
		return -1;
	}

	/** The driver's rating and number of ratings. */
	public static String rank(Backend b, long driver) {
		return b.driver(driver).rank + "/" + b.driver(driver).ranks;
	}

	/** A waybill the user published, not yet quoted; its id. */
	public static long waybill(Backend b, String phone, String origin, String destination) {
		synchronized (b) {
			Backend.Waybill w = new Backend.Waybill();
			w.id = b.nextId();
			w.time = System.currentTimeMillis();
			w.owner = b.account(phone);
			w.f.put("origin", origin);
			w.f.put("destination", destination);
			w.f.put("goodsType", "日用品");
			w.f.put("goodsNumber", "10");
			w.f.put("goodsUnits", "吨");
			w.f.put("truckType", "厢式货车");
			w.f.put("truckLength", "9.6米");
			w.f.put("fee", "800");
			w.f.put("feeUnits", "车");
			w.f.put("bond", "100");
			w.f.put("memo", "");
			b.waybills.add(w);
			return w.id;
		}
	}

	/** The last bug report the app sent, or null. */
	public static Map<String, String> lastBug(Backend b) {
		synchronized (b) {
			return b.home.bugs.isEmpty() ? null : b.home.bugs.get(b.home.bugs.size() - 1);
		}
	}
}

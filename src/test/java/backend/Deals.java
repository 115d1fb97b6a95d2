package backend;

import java.util.Map;

/**
 * For tests: the state other areas' operations make (a verified user with a payment password, a
 * published waybill, a driver's quote, an order and its steps), set straight into the stand-in's
 * shared lists, with the pushes those operations send.
 */
public final class Deals {
	private Deals() {
	}

	/** The account verified, with the payment password set. */
	public static void verified(Backend b, String phone, String payPwd) {
		b.account(phone).auth = true;
		b.account(phone).payPwd = payPwd;
	}

	/** A waybill the user published, as the publish form sends it; its id. */
	public static long waybill(Backend b, String phone, String origin, String destination, String goods, String fee) {
		Backend.Waybill w = new Backend.Waybill();
		w.id = b.nextId();
		w.time = System.currentTimeMillis();
		w.owner = b.account(phone);
		w.f.put("origin", origin);
		w.f.put("destination", destination);
		w.f.put("goodsType", goods);
		w.f.put("weight", "10");
		w.f.put("truckType", "厢式货车");
		w.f.put("truckLength", "9.6");
		w.f.put("fee", fee);
		w.f.put("bond", "100");
		synchronized (b) {
			b.waybills.add(w);
		}
		return w.id;
	}

	/** The first driver quotes on the waybill; the stand-in pushes it to the owner (type 2). */
	public static void quote(Backend b, long waybill, double price) {
		Backend.Quote q = new Backend.Quote();
		q.id = b.nextId();
		q.time = System.currentTimeMillis();
		q.waybill = b.waybill(waybill);
		q.driver = b.drivers.get(0);
		q.price = price;
		synchronized (b) {
			q.waybill.quotes.add(q);
		}
		b.home.quoted(q);
	}

	/** The waybill waits for a truck (type 3). */
	public static void pending(Backend b, long waybill) {
		b.home.pending(b.waybill(waybill));
	}

	/** The driver takes the waybill at the price: an order; its number. */
	public static String order(Backend b, long waybill, double price) {
		return b.order(b.waybill(waybill), b.drivers.get(0), price).orderNo;
	}

	/** A status step of the order (the driver loading, arriving...), pushed to the owner (type 4). */
	public static void step(Backend b, String orderNo, String text) {
		for (Backend.Order o : b.orderList) {
			if (o.orderNo.equals(orderNo)) {
				o.steps.add(new String[]{String.valueOf(System.currentTimeMillis()), text});
				b.home.orderChanged(o, text);
			}
		}
	}

	/** The last bug report the app sent, or null. */
	public static Map<String, String> lastBug(Backend b) {
		synchronized (b) {
			return b.home.bugs.isEmpty() ? null : b.home.bugs.get(b.home.bugs.size() - 1);
		}
	}
}

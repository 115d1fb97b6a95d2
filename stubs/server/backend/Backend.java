// Stand-in for the app's backend, which can't be had. A plain JDK HTTP server (com.sun.net.httpserver) on
// 127.0.0.1: each endpoint's path is its R.string value, it reads the form fields the Controllers send and
// answers FlatBuffers built with the app's own bean classes. All state is kept in memory.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.ApkUpdate;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.FBData;
import com.ixnolin.consignor.bean.FBDataList;
import com.ixnolin.consignor.bean.FBRegion;
import com.ixnolin.consignor.bean.FBRegionList;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.UpdateToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 后台替身：{@link #start(int)} 在本机回环地址上启动，{@link #lastCode(String)} 读出"发送"给某手机号的验证码，
 * {@link #publishApk(String, String, boolean, byte[])} 发布新版本。
 */
public class Backend {
	static final long SESSION_ERROR = 1073741831L;
	static final String EXPIRED = "登录已过期，请重新登录";
	/** Endpoints served without a session. */
	static final Set<String> OPEN = new HashSet<>(Arrays.asList("/getApkUpdateInfo", "/getCheckCodeSMS", "/regUser",
			"/login_by_token", "/findPassword", "/getProvince", "/getCity", "/getArea", "/getCargoType", "/getTruckType",
			"/getTruckLength"));
	/** Endpoints whose reply is a bare Result; the others wrap it as field res. */
	static final Set<String> BARE = new HashSet<>(Arrays.asList("/getCheckCodeSMS", "/findPassword", "/modifyPassword",
			"/getNoPaymentWaybillOrderCount", "/hasxyUrl", "/sendConsignorPos"));

	/** 一个账户 */
	static class Account {
		long id;
		String phone, pwd, payPwd, idCard, realName, deviceId, jpushId, recommend, recommendPhone, currPos;
		int userType;
		boolean auth, hasXy;
		double balance, credit, points, longitude, latitude;
		/** 0 never sent, 2 under review, 1 approved, 3 rejected (reason in authError). */
		long authStep;
		String authError;
		/** Statement lines: every payment, withdrawal and credit booked, newest last. */
		final List<Book> books = new ArrayList<>();
	}

	/** A driver (the drivers' app's user) the stand-in holds, from lists.tsv; a user's fleet lists some of them. */
	static class Driver {
		long id, truckType, truckLength;
		String name, phone, plate;
		double longitude, latitude, rank;
		int ranks;
	}

	/** A waybill (goods source) a user published: the form fields as the app sent them, fee and receivables whole; the rest the stand-in keeps. */
	static class Waybill {
		long id, time;
		Account owner;
		int status;
		final Map<String, String> f = new HashMap<>();
		final List<Quote> quotes = new ArrayList<>();
		/** Drivers the waybill was sent to. */
		final List<Driver> sent = new ArrayList<>();
	}

	/** A driver's quote on a waybill, as the drivers' app sends it. */
	static class Quote {
		long id, time;
		Waybill waybill;
		Driver driver;
		double price;
	}

	/** An order: a waybill given to a driver at a price; its status steps as they happened. */
	static class Order {
		long id, time;
		String orderNo;
		Waybill waybill;
		Driver driver;
		double price;
		int status;
		final Map<String, String> f = new HashMap<>();
		final List<String[]> steps = new ArrayList<>();
	}

	/** A statement line: amount (+ in, - out), what it was for, its kind (an area's own code) and when. */
	static class Book {
		long id, time;
		double amount, balance;
		String what;
		int kind;
	}

	/** One area of the backend (one class each, beside this one): answers its endpoints, null for the others. */
	abstract static class Area {
		final Backend backend;

		Area(Backend backend) {
			this.backend = backend;
		}

		/** Endpoints of the area served without a session. */
		Set<String> open() {
			return new HashSet<>();
		}

		/** Endpoints of the area whose reply is a bare Result. */
		Set<String> bare() {
			return new HashSet<>();
		}

		/** The reply to the endpoint, or null when the area doesn't serve it; a is null for an open endpoint without a session. */
		abstract byte[] reply(String path, Map<String, String> f, Account a);
	}

	/** Where pushes go: the push service's link to the device that registered the id, set by whoever runs the app beside this stand-in. */
	public interface Pusher {
		void push(String jpushId, String alert, String extras);
	}

	public Pusher pusher;

	private final HttpServer http;
	private final Map<String, Account> byPhone = new HashMap<>();
	private final Map<String, Account> byToken = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	private final List<String[]> lists = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private long nextId = 10001;
	/** Files the app uploaded or the stand-in serves, by path (/pic/...). */
	final Map<String, byte[]> files = new HashMap<>();
	/** The session token of the request being answered. */
	String token;
	final List<Driver> drivers = new ArrayList<>();
	final List<Waybill> waybills = new ArrayList<>();
	final List<Order> orderList = new ArrayList<>();
	/** Each user's fleet: account id to the drivers added. */
	final Map<Long, List<Driver>> fleets = new HashMap<>();
	public final Audit audit = new Audit(this);
	final Profile profile = new Profile(this);
	public final Home home = new Home(this);
	public final Shipping shipping = new Shipping(this);
	final Orders orders = new Orders(this);
	final Lines lines = new Lines(this);
	final Insurance insurance = new Insurance(this);
	final Wallet wallet = new Wallet(this);
	final Fleet fleet = new Fleet(this);
	final List<Area> areas = Arrays.asList(audit, profile, home, shipping, orders, lines, insurance, wallet, fleet);
	private String apkVersion, apkLog, apkMd5, apkDate;
	private boolean apkForce;
	private byte[] apk;

	private Backend(int port) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(Backend.class.getResourceAsStream("lists.tsv"), "UTF-8"));
		for (String l; (l = r.readLine()) != null; ) {
			if (!l.isEmpty() && !l.startsWith("#")) lists.add(l.split("\t"));
		}
		r.close();
		for (String[] d : list("driver")) {
			Driver v = new Driver();
			v.id = Long.parseLong(d[0]);
			v.name = d[1];
			v.phone = d[2];
			v.plate = d[3];
			v.truckType = Long.parseLong(d[4]);
			v.truckLength = Long.parseLong(d[5]);
			v.longitude = Double.parseDouble(d[6]);
			v.latitude = Double.parseDouble(d[7]);
			drivers.add(v);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
	}

	/** Starts the stand-in on the port (0 = any free port). */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		b.http.start();
		return b;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address the app uses as host, e.g. http://127.0.0.1:8080 */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last code sent to the phone and not yet used, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** Publishes a version; apps reporting an older version are then offered it. */
	public synchronized void publishApk(String version, String log, boolean force, byte[] file) {
		apkVersion = version;
		apkLog = log;
		apkForce = force;
		apk = file;
		apkDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		try {
			apkMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Arguments: port [version apk-file] */
	public static void main(String[] args) throws IOException {
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		if (args.length > 2) b.publishApk(args[1], "", false, Files.readAllBytes(Paths.get(args[2])));
		System.out.println("backend stand-in at " + b.url());
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] out;
		try {
			out = reply(ex.getRequestURI().getPath(), form(ex.getRequestBody(), ex.getRequestHeaders().getFirst("Content-Type")), ex.getRequestHeaders());
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(200, out.length);
			OutputStream o = ex.getResponseBody();
			o.write(out);
			o.close();
		}
		ex.close();
	}

	private synchronized byte[] reply(String path, Map<String, String> f, Headers h) {
		if (path.startsWith("/ydypf/")) return apk != null && path.equals("/ydypf/" + apkName()) ? apk : null;
		if (path.startsWith("/pic/")) return files.get(path);
		if (path.startsWith("/policy/")) return insurance.file(path);
		String token = h.getFirst("token");
		this.token = token;
		Account a = byToken.get(token);
		boolean open = OPEN.contains(path), bare = BARE.contains(path);
		for (Area area : areas) {
			open |= area.open().contains(path);
			bare |= area.bare().contains(path);
		}
		if (a == null && !open) return bare ? result(SESSION_ERROR, EXPIRED) : failure(SESSION_ERROR, EXPIRED);
		switch (path) {
			case "/getApkUpdateInfo": return apkUpdate(h.getFirst("YundeyiVersion"));
			case "/getCheckCodeSMS": return sendCode(f.get("mobileNo"), f.get("type"));
			case "/regUser": return register(f);
			case "/login_by_token": return login(f);
			case "/checkLogin": return user(a, token);
			case "/findPassword": return findPassword(f);
			case "/modifyPassword": return modifyPassword(a, f);
			case "/updateToken": return updateToken(a);
			case "/hasxyUrl": return result(0, String.valueOf(a.hasXy));
			case "/getProvince": return regions("0");
			case "/getCity": return regions(f.get("provinceId"));
			case "/getArea": return regions(f.get("cityId"));
			case "/getCargoType": return data("cargo");
			case "/getTruckType": return data("trucktype");
			case "/getTruckLength": return data("trucklength");
			default:
				for (Area area : areas) {
					byte[] out = area.reply(path, f, a);
					if (out != null) return out;
				}
				return null;
		}
	}

	/** Every account. */
	synchronized List<Account> accounts() {
		return new ArrayList<>(byPhone.values());
	}

	/** The account of a phone, or null. */
	synchronized Account account(String phone) {
		return byPhone.get(phone);
	}

	/** Rows of lists.tsv of a kind, without the kind column. */
	List<String[]> list(String kind) {
		List<String[]> rows = new ArrayList<>();
		for (String[] l : lists) {
			if (l[0].equals(kind)) rows.add(Arrays.copyOfRange(l, 1, l.length));
		}
		return rows;
	}

	/** The name of the lists.tsv row of the kind with the id, or "". */
	String name(String kind, long id) {
		for (String[] l : list(kind)) if (Long.parseLong(l[0]) == id) return l[1];
		return "";
	}

	synchronized long nextId() {
		return nextId++;
	}

	synchronized Driver driver(long id) {
		for (Driver d : drivers) if (d.id == id) return d;
		return null;
	}

	synchronized Waybill waybill(long id) {
		for (Waybill w : waybills) if (w.id == id) return w;
		return null;
	}

	/** A new order for the driver on the waybill at the price, its first status step written. */
	synchronized Order order(Waybill w, Driver d, double price) {
		Order o = new Order();
		o.id = nextId++;
		o.time = System.currentTimeMillis();
		o.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
		o.waybill = w;
		o.driver = d;
		o.price = price;
		o.steps.add(new String[]{String.valueOf(o.time), "已下单"});
		orderList.add(o);
		return o;
	}

	/** Keeps a file under /pic/ and gives its path. */
	synchronized String store(String name, byte[] data) {
		String path = "/pic/" + nextId++ + "-" + name;
		files.put(path, data);
		return path;
	}

	/** The user reply for the account, with the token of the request being answered. */
	byte[] user(Account a) {
		return user(a, token);
	}

	/** Books a statement line and moves the balance by the amount. */
	synchronized Book book(Account a, double amount, String what, int kind) {
		Book k = new Book();
		k.id = nextId++;
		k.time = System.currentTimeMillis();
		k.amount = amount;
		a.balance = Math.round((a.balance + amount) * 100) / 100.0;
		k.balance = a.balance;
		k.what = what;
		k.kind = kind;
		a.books.add(k);
		return k;
	}

	/** Pays from the balance with the payment password: null when paid, else the refusal. */
	synchronized String pay(Account a, double amount, String payPwd, String what, int kind) {
		if (empty(a.payPwd)) return "请先设置支付密码";
		if (!a.payPwd.equals(payPwd)) return "支付密码错误";
		if (amount <= 0) return "支付金额有误";
		if (a.balance < amount) return "余额不足";
		book(a, -amount, what, kind);
		return null;
	}

	/** Money a payment channel or the platform puts into the account: a test's own call, never a user's step. */
	public synchronized void credit(String phone, double amount) {
		book(byPhone.get(phone), amount, "充值", 0);
	}

	/** Points the platform gives the account for what its user did: a test's own call, never a user's step. */
	public synchronized void points(String phone, double points, String what) {
		wallet.points(byPhone.get(phone), points, what);
	}

	/** Pushes a message to the account's device; printed, and handed to the push link when one is set. */
	void push(Account a, String alert, String extras) {
		System.out.println("push to " + a.phone + ": " + alert + " " + extras);
		if (pusher != null) pusher.push(a.jpushId, alert, extras);
	}

	private String apkName() {
		return "consignor-" + apkVersion + ".apk";
	}

	private byte[] apkUpdate(String version) {
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		int r = res(b, 0, null);
		if (apkVersion == null || !newer(apkVersion, version)) {
			return fin(b, ApkUpdate.createApkUpdate(b, r, 0, b.createString("false"), 0, 0, 0, 0, 0, 0));
		}
		return fin(b, ApkUpdate.createApkUpdate(b, r, b.createString(apkMd5), b.createString("true"), b.createString(apkVersion),
				b.createString(apkName()), str(b, apkLog), Math.round(apk.length / 10485.76) / 100.0,
				b.createString(String.valueOf(apkForce)), b.createString(apkDate)));
	}

	/** Whether version a is above b, comparing the numbers in them one by one. */
	private static boolean newer(String a, String b) {
		String[] x = a.replaceAll("^\\D+", "").split("\\D+"), y = (b == null ? "" : b).replaceAll("^\\D+", "").split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	/** Keeps a new code for the phone and prints it; type 1 (register) only for a phone not yet registered. */
	private byte[] sendCode(String phone, String type) {
		if (empty(phone)) return result(1, "请输入手机号");
		if ("1".equals(type) && byPhone.containsKey(phone)) return result(1, "该手机号已注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return result(0, null);
	}

	private byte[] register(Map<String, String> f) {
		String phone = f.get("mobileNo"), pwd = f.get("password");
		if (empty(phone) || empty(pwd)) return failure(1, "请输入手机号和密码");
		if (byPhone.containsKey(phone)) return failure(1, "该手机号已注册");
		if (!codeOk(phone, f.get("checkCode"))) return failure(1, "验证码错误");
		codes.remove(phone);
		Account a = new Account();
		a.id = nextId++;
		a.phone = phone;
		a.pwd = pwd;
		a.deviceId = f.get("deviceId");
		a.jpushId = f.get("jpushId");
		a.recommend = f.get("recommendCode");
		a.recommendPhone = f.get("recommendPhone");
		a.userType = (int) num(f.get("userType"));
		byPhone.put(phone, a);
		return user(a, newToken(a));
	}

	/** By password, by SMS code or both; a one-tap verify token is refused, as the verify service issues none. */
	private byte[] login(Map<String, String> f) {
		if (!empty(f.get("loginToken"))) return failure(1, "一键登录验证失败，请使用其他方式登录");
		String phone = f.get("mobileNo"), pwd = f.get("password"), code = f.get("checkCode");
		Account a = byPhone.get(phone);
		if (a == null) return failure(1, "该手机号未注册");
		if (empty(pwd) && empty(code)) return failure(1, "请输入密码或验证码");
		if (!empty(pwd) && !pwd.equals(a.pwd)) return failure(1, "密码错误");
		if (!empty(code) && !codeOk(phone, code)) return failure(1, "验证码错误");
		if (!empty(code)) codes.remove(phone);
		if (!empty(f.get("deviceId"))) a.deviceId = f.get("deviceId");
		if (!empty(f.get("jpushId"))) a.jpushId = f.get("jpushId");
		return user(a, newToken(a));
	}

	private byte[] findPassword(Map<String, String> f) {
		String phone = f.get("mobileNo"), pwd = f.get("newPassword");
		Account a = byPhone.get(phone);
		if (a == null) return result(1, "该手机号未注册");
		if (!codeOk(phone, f.get("checkCode"))) return result(1, "验证码错误");
		// The screen sends the last six characters of the ID number.
		if (a.idCard != null && !a.idCard.substring(Math.max(0, a.idCard.length() - 6)).equalsIgnoreCase(f.get("idCard"))) return result(1, "身份证号码与账户不符");
		if (empty(pwd)) return result(1, "请输入新密码");
		codes.remove(phone);
		a.pwd = pwd;
		dropTokens(a);
		return result(0, null);
	}

	private byte[] modifyPassword(Account a, Map<String, String> f) {
		if (!a.pwd.equals(f.get("oldPassword"))) return result(1, "原密码错误");
		if (empty(f.get("newPassword"))) return result(1, "请输入新密码");
		a.pwd = f.get("newPassword");
		dropTokens(a);
		return result(0, null);
	}

	boolean codeOk(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	private String newToken(Account a) {
		String t = new BigInteger(128, random).toString(16);
		byToken.put(t, a);
		return t;
	}

	private void dropTokens(Account a) {
		for (Iterator<Account> i = byToken.values().iterator(); i.hasNext(); ) {
			if (i.next() == a) i.remove();
		}
	}

	/** The logged-in user, basePath = this stand-in's address. */
	byte[] user(Account a, String token) {
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		// A real server sends "" for what it doesn't hold: the app builds the web pages' session from these.
		int e = b.createString(""), r = res(b, 0, null), phone = str(b, a.phone), tok = str(b, token), card = a.idCard == null ? e : str(b, a.idCard), dev = str(b, a.deviceId),
				push = str(b, a.jpushId), auth = str(b, String.valueOf(a.auth)), base = str(b, url()), name = a.realName == null ? e : str(b, a.realName),
				loginPic = str(b, url() + "/pic/consignor_login.png"), cities = profile.cities.containsKey(a.id) ? str(b, profile.cities.get(a.id)) : e,
				about = str(b, url() + "/about.html"), avatar = str(b, url() + "/pic/avatar.png");
		ConsignorRegUser.startConsignorRegUser(b);
		ConsignorRegUser.addRes(b, r);
		ConsignorRegUser.addUserId(b, a.id);
		ConsignorRegUser.addMobileNo(b, phone);
		ConsignorRegUser.addToken(b, tok);
		ConsignorRegUser.addRealName(b, name);
		ConsignorRegUser.addAuthStep(b, a.authStep);
		ConsignorRegUser.addIdCard(b, card);
		ConsignorRegUser.addCities(b, cities);
		// Picasso takes no empty address: a user without a photo has the default one.
		ConsignorRegUser.addAvartar(b, avatar);
		ConsignorRegUser.addCargoType(b, e);
		ConsignorRegUser.addAddress(b, e);
		ConsignorRegUser.addFax(b, e);
		ConsignorRegUser.addCompanyName(b, e);
		ConsignorRegUser.addProxyIcon(b, e);
		ConsignorRegUser.addAgentPhone(b, e);
		ConsignorRegUser.addAgreement(b, e);
		ConsignorRegUser.addAboutUsPath(b, about);
		ConsignorRegUser.addDeviceId(b, dev);
		ConsignorRegUser.addJpushId(b, push);
		ConsignorRegUser.addIsAuth(b, auth);
		ConsignorRegUser.addUserType(b, a.userType);
		ConsignorRegUser.addBasePath(b, base);
		// The welcome screen loads this picture whenever a user is known; it can't take an empty address.
		ConsignorRegUser.addConsignorLoginPic(b, loginPic);
		return fin(b, ConsignorRegUser.endConsignorRegUser(b));
	}

	/** A new token; the old one stays valid for requests already on their way. */
	private byte[] updateToken(Account a) {
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		return fin(b, UpdateToken.createUpdateToken(b, res(b, 0, null), a.id, b.createString(newToken(a))));
	}

	/** Regions whose parent is the id (0 = provinces), from lists.tsv. */
	byte[] regions(String parent) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (String[] l : lists) {
			if (l[0].equals("region") && l[2].equals(parent)) {
				rows.add(FBRegion.createFBRegion(b, Long.parseLong(l[1]), b.createString(l[4]), b.createString(l[3]),
						Double.parseDouble(l[5]), Double.parseDouble(l[6])));
			}
		}
		int v = FBRegionList.createRegionListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, FBRegionList.createFBRegionList(b, r, v));
	}

	/** Cargo types, truck types or truck lengths, from lists.tsv. */
	byte[] data(String kind) {
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		List<Integer> rows = new ArrayList<>();
		for (String[] l : lists) {
			if (l[0].equals(kind)) rows.add(FBData.createFBData(b, Long.parseLong(l[1]), b.createString(l[2])));
		}
		int v = FBDataList.createDataListVector(b, ints(rows)), r = res(b, 0, null);
		return fin(b, FBDataList.createFBDataList(b, r, v));
	}

	static int[] ints(List<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) a[i] = l.get(i);
		return a;
	}

	static int res(FlatBufferBuilder b, long code, String msg) {
		return Result.createResult(b, code, str(b, msg));
	}

	static int str(FlatBufferBuilder b, String s) {
		return s == null ? 0 : b.createString(s);
	}

	static byte[] fin(FlatBufferBuilder b, int root) {
		b.finish(root);
		return b.sizedByteArray();
	}

	/** A bare Result. */
	static byte[] result(long code, String msg) {
		FlatBufferBuilder b = new FlatBufferBuilder(64);
		return fin(b, res(b, code, msg));
	}

	/** A refusal for the endpoints that wrap the Result: every such reply bean keeps res in field 0, the rest read as defaults. */
	static byte[] failure(long code, String msg) {
		FlatBufferBuilder b = new FlatBufferBuilder(64);
		int r = res(b, code, msg);
		b.startObject(1);
		b.addOffset(0, r, 0);
		return fin(b, b.endObject());
	}

	/** A multipart file part's bytes. */
	static byte[] bytes(String part) {
		return part.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * A shipping form's fee and receivables made whole amounts, as the app reads them back: typed per goods unit unless
	 * their units name a truck (车); the fee adds the freight difference (freighDiff), before tax.
	 */
	static void whole(Map<String, String> f) {
		for (String k : new String[]{"fee", "receivables"}) {
			double v = num(f.get(k)) * (String.valueOf(f.get(k + "Units")).contains("车") ? 1 : num(f.get("goodsNumber")));
			if ("fee".equals(k)) v += num(f.get("freighDiff"));
			f.put(k, String.valueOf(Math.round(v * 100) / 100.0));
		}
	}

	/** The form's fields; a multipart form's file part holds its bytes as ISO-8859-1 text, its file name under name + ".name". */
	private static Map<String, String> form(InputStream in, String type) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
		Map<String, String> f = new HashMap<>();
		if (type != null && type.startsWith("multipart/")) {
			String body = o.toString("ISO-8859-1"), boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0) continue;
				String head = part.substring(0, i), value = part.substring(i + 4, part.length() - 2), name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=")) {
					f.put(name, value);
					f.put(name + ".name", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
				} else {
					f.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
				}
			}
			return f;
		}
		for (String kv : o.toString("UTF-8").split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return f;
	}
}

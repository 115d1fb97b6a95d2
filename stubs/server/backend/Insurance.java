// Part of the stand-in for the app's backend (see Backend.java): insurance prices, policies and their payment.
// The insurers are reached through the platform's backend; here the stand-in prices (insured amount times the
// rate lists.tsv holds for the company and goods type), issues and cancels the policies itself.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.FBInsurance;
import com.ixnolin.consignor.bean.GoodPrice;
import com.ixnolin.consignor.bean.InsuranceCommitResult;
import com.ixnolin.consignor.bean.InsuranceDetail;
import com.ixnolin.consignor.bean.InsuranceList;
import com.ixnolin.consignor.bean.ResultInfo;
import com.ixnolin.consignor.bean.TInsuranceCargoData;
import com.ixnolin.consignor.bean.TInsuranceCargoDataList;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Insurance extends Backend.Area {
	/** Status codes as the app's policy list names them. */
	static final int UNPAID = 1, ISSUED = 2, CANCELLED = 4;
	/** A refusal the app takes for a wrong payment password. */
	static final long PWD_ERROR = 0x50000004L;
	/** Statement-line kind of an insurance premium. */
	static final int KIND = 2;

	/** A policy: the form as the app sent it, the company (1 PICC, 3 China Continent, 12 China Life, 4 personal accident). */
	static class Policy {
		long id, points;
		int company, status;
		Backend.Account owner;
		double price, paid;
		String orderNo, policyNo, created, reason;
		final Map<String, String> f = new HashMap<>();
	}

	final List<Policy> policies = new ArrayList<>();

	Insurance(Backend backend) {
		super(backend);
	}

	@Override
	Set<String> bare() {
		return new HashSet<>(Arrays.asList("/cancelInsurance", "/canclePICCInsurance", "/cancleContInsurance"));
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/insurancePICCGoodPrice": return price(a, f, 1);
			case "/insuranceChinaContGoodPrice": case "/insuranceChinaContGoodPrice1": return price(a, f, 3);
			case "/insuranceChinaLifeGoodPrice": return price(a, f, 2);
			case "/getInsuranceCargoPrice": return price(a, f, 12);
			case "/personalInsuranceLifePrice": return price(a, f, 4);
			case "/insurancePICCGoodCommit": return commit(a, f, 1);
			case "/insuranceChinaContGoodCommit": return commit(a, f, 3);
			case "/insuranceTjChinaLifeCommit": return commit(a, f, 12);
			case "/personalInsuranceLifeCommit": return commit(a, f, 4);
			case "/insurancePICCGoodPay": case "/insuranceChinaContGoodPay": case "/insuranceChinaLifeGoodPay":
			case "/insuranceTjChinaLifePay": case "/personalInsuranceLifePay": return pay(a, f);
			case "/getInsuranceList": return list(a, f.get("status"));
			case "/insuranceDetail": case "/personalInsuranceLifeDetail": return detail(policy(a, f));
			case "/cancelInsurance": return cancelUnpaid(policy(a, f));
			case "/canclePICCInsurance": case "/cancleContInsurance": return surrender(policy(a, f));
			case "/getCiccProvince": return backend.regions("0");
			case "/getCiccCity": return backend.regions(f.get("provinceId"));
			case "/getCiccArea": return backend.regions(f.get("cityId"));
			case "/getpackingtype": return backend.data("packing");
			case "/getTInsuranceCargoData": return cargoTypes();
			default: return null;
		}
	}

	/** The rate lists.tsv holds for the company and goods type (or for any type of the company); 0 when none. */
	double rate(int company, String type) {
		double any = 0;
		for (String[] r : backend.list("rate")) {
			if (!r[0].equals(String.valueOf(company))) continue;
			if (r[1].equals(type)) return Double.parseDouble(r[2]);
			if (r[1].equals("*")) any = Double.parseDouble(r[2]);
		}
		return any;
	}

	/** The premium: insured amount (in 10,000 yuan) times the rate; a personal policy's rate is a person's for a day. */
	double premium(Map<String, String> f, int company) {
		double p = Backend.num(f.get("insuredAmount")) * 10000 * rate(company, f.get("typeCode"));
		if (company == 4) p *= Math.max(1, Backend.num(f.get("personsCount"))) * Math.max(1, Backend.num(f.get("days")));
		return Math.round(p * 100) / 100.0;
	}

	/** Why the form can't be priced, or null. */
	String refusal(Map<String, String> f, int company) {
		if (Backend.num(f.get("insuredAmount")) <= 0) return "请输入保险金额";
		if (f.containsKey("recognizeeName") && Backend.empty(f.get("recognizeeName"))) return "请输入被保险人姓名";
		if (rate(company, f.get("typeCode")) <= 0) return "该货物类型暂不承保";
		return null;
	}

	/** Points usable on the premium, one point a yuan. */
	static long usable(Backend.Account a, double price) {
		return (long) Math.min(Math.floor(a.points), Math.floor(price));
	}

	private byte[] price(Backend.Account a, Map<String, String> f, int company) {
		String no = refusal(f, company);
		if (no != null) return Backend.failure(1, no);
		double price = premium(f, company);
		long points = usable(a, price);
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		int r = Backend.res(b, 0, null);
		GoodPrice.startGoodPrice(b);
		GoodPrice.addRes(b, r);
		GoodPrice.addPrice(b, price);
		GoodPrice.addDiscountPrice(b, price - points);
		GoodPrice.addDiscountPoints(b, points);
		GoodPrice.addBlance(b, a.balance);
		GoodPrice.addPoints(b, (long) a.points);
		GoodPrice.addYblance(b, price - points);
		GoodPrice.addYpoints(b, points);
		return Backend.fin(b, GoodPrice.endGoodPrice(b));
	}

	/** A new unpaid policy from the form, priced by the stand-in; points go off the premium when the user chose so. */
	private byte[] commit(Backend.Account a, Map<String, String> f, int company) {
		String no = refusal(f, company);
		if (no != null) return Backend.failure(1, no);
		Policy p = new Policy();
		p.id = backend.nextId();
		p.company = company;
		p.owner = a;
		p.f.putAll(f);
		p.status = UNPAID;
		p.price = premium(f, company);
		p.points = "true".equals(f.get("isDiscount")) ? usable(a, p.price) : 0;
		p.paid = p.price - p.points;
		p.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		p.orderNo = "BX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + p.id;
		policies.add(p);
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		int r = Backend.res(b, 0, null), type = Backend.str(b, f.get("typeCode")), name = Backend.str(b, f.get("recognizeeName")),
				pack = Backend.str(b, f.get("packQty")), goods = Backend.str(b, f.get("goodsName")), from = Backend.str(b, f.get("fromLoc")),
				to = Backend.str(b, f.get("toLoc")), date = Backend.str(b, f.get("departureDate")),
				amount = Backend.str(b, f.get("insuredAmount")), phone = Backend.str(b, f.get("recognizeePhone"));
		InsuranceCommitResult.startInsuranceCommitResult(b);
		InsuranceCommitResult.addRes(b, r);
		InsuranceCommitResult.addId(b, p.id);
		InsuranceCommitResult.addStatus(b, p.status);
		InsuranceCommitResult.addPrice(b, p.paid);
		InsuranceCommitResult.addTypeCode(b, type);
		InsuranceCommitResult.addRecognizeeName(b, name);
		InsuranceCommitResult.addPackQty(b, pack);
		InsuranceCommitResult.addGoodsName(b, goods);
		InsuranceCommitResult.addFromLoc(b, from);
		InsuranceCommitResult.addToLoc(b, to);
		InsuranceCommitResult.addDepartureDate(b, date);
		InsuranceCommitResult.addInsuredAmount(b, amount);
		InsuranceCommitResult.addRecognizeePhone(b, phone);
		return Backend.fin(b, InsuranceCommitResult.endInsuranceCommitResult(b));
	}

	/** The user's own policy the form names, or null. */
	private Policy policy(Backend.Account a, Map<String, String> f) {
		long id = (long) Backend.num(f.get("insuranceId"));
		for (Policy p : policies) if (p.id == id && p.owner == a) return p;
		return null;
	}

	/** Pays an unpaid policy from the balance with the payment password; the insurer issues it at once. */
	private byte[] pay(Backend.Account a, Map<String, String> f) {
		Policy p = policy(a, f);
		if (p == null || p.status != UNPAID) return Backend.failure(1, "保单不存在或已支付");
		if (p.points > a.points) p.points = 0;
		p.paid = p.price - p.points;
		String no = backend.pay(a, p.paid, f.get("paymentPassword"), "保险费 " + p.orderNo, KIND);
		if (no != null) return Backend.failure(no.contains("密码") ? PWD_ERROR : 1, no);
		a.points -= p.points;
		p.status = ISSUED;
		p.policyNo = (p.company == 1 ? "PICC" : p.company == 3 ? "CCIC" : "CLIC") + p.id;
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		int r = Backend.res(b, 0, null), path = Backend.str(b, path(p)), pno = Backend.str(b, p.policyNo);
		return Backend.fin(b, ResultInfo.createResultInfo(b, r, path, pno, p.status));
	}

	/** Where the policy file is fetched from this stand-in; null until issued. */
	private String path(Policy p) {
		return p.policyNo == null || p.status != ISSUED ? null : backend.url() + "/policy/" + p.orderNo + ".pdf";
	}

	/** The policy file of an issued policy, as the insurer issues it; null for any other path. */
	byte[] file(String path) {
		for (Policy p : policies) {
			if (path.equals("/policy/" + p.orderNo + ".pdf") && p.status == ISSUED) {
				return ("%PDF-1.4\n% 电子保单 " + p.policyNo + " 被保险人 " + p.f.get("recognizeeName") + " 保险金额 "
						+ p.f.get("insuredAmount") + "万元 保费 " + p.price + "元\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** The user's policies of a status ("" = all), newest first. */
	private byte[] list(Backend.Account a, String status) {
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		List<Integer> rows = new ArrayList<>();
		for (Policy p : policies) {
			if (p.owner != a || !(Backend.empty(status) || status.equals(String.valueOf(p.status)))) continue;
			int no = Backend.str(b, p.orderNo), start = Backend.str(b, p.f.get("departureDate")),
					pno = Backend.str(b, p.status == CANCELLED ? p.reason : p.policyNo), person = Backend.str(b, p.f.get("recognizeeName")),
					created = Backend.str(b, p.created), path = Backend.str(b, path(p)), truck = Backend.str(b, p.f.get("transport")),
					weight = Backend.str(b, p.f.get("weigthOrCount")), cargo = Backend.str(b, p.f.get("waybill"));
			rows.add(0, FBInsurance.createFBInsurance(b, p.id, no, p.status, start, pno, person, p.paid, p.points, p.points > 0,
					created, path, truck, weight, cargo, p.company));
		}
		int v = InsuranceList.createInsuranceListVector(b, Backend.ints(rows)), r = Backend.res(b, 0, null);
		return Backend.fin(b, InsuranceList.createInsuranceList(b, r, v));
	}

	/** A policy's goods type as the details page reads it: PICC's own codes, the form's for the others. */
	private static String goodType(Policy p) {
		String t = p.f.get("typeCode");
		return p.company != 1 ? t : "YDB001".equals(t) ? "230152" : "550900";
	}

	/** Whether the user may still cancel the issued policy: before the goods leave. */
	static boolean cancellable(Policy p) {
		try {
			return p.status == ISSUED && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p.f.get("departureDate")).after(new Date());
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}

	private byte[] detail(Policy p) {
		if (p == null) return Backend.failure(1, "保单不存在");
		Map<String, String> f = p.f;
		FlatBufferBuilder b = new FlatBufferBuilder(1024);
		int r = Backend.res(b, 0, null), no = Backend.str(b, p.orderNo), time = Backend.str(b, f.get("departureDate")),
				pno = Backend.str(b, p.status == CANCELLED ? p.reason : p.policyNo), name = Backend.str(b, f.get("recognizeeName")),
				created = Backend.str(b, p.created), goods = Backend.str(b, f.get("goodsName")), weight = Backend.str(b, f.get("weigthOrCount")),
				pack = Backend.str(b, f.get("packQty")), type = Backend.str(b, goodType(p)), amount = Backend.str(b, f.get("insuredAmount")),
				transport = Backend.str(b, f.get("transport")), plate = Backend.str(b, f.get("registerNo")), from = Backend.str(b, f.get("fromLoc")),
				via = Backend.str(b, f.get("viaLoc")), to = Backend.str(b, f.get("toLoc")), phone = Backend.str(b, f.get("recognizeePhone")),
				card = Backend.str(b, f.containsKey("idCard") ? f.get("idCard") : f.get("cardNo")), path = Backend.str(b, path(p)),
				end = Backend.str(b, f.get("endDate")), reason = Backend.str(b, p.reason), idType = Backend.str(b, f.get("identifyType")),
				arrived = Backend.str(b, f.get("arrivedDate")), truck = Backend.str(b, f.get("truckName"));
		InsuranceDetail.startInsuranceDetail(b);
		InsuranceDetail.addRes(b, r);
		InsuranceDetail.addId(b, p.id);
		InsuranceDetail.addOrderNo(b, no);
		InsuranceDetail.addInsuranceTime(b, time);
		InsuranceDetail.addPolicyNoLong(b, pno);
		InsuranceDetail.addRecognizeeName(b, name);
		InsuranceDetail.addOrderCreateTime(b, created);
		InsuranceDetail.addGoodsName(b, goods);
		InsuranceDetail.addWeightOrCount(b, weight);
		InsuranceDetail.addPackQty(b, pack);
		InsuranceDetail.addGoodType(b, type);
		InsuranceDetail.addInsuredAmount(b, amount);
		InsuranceDetail.addTransport(b, transport);
		InsuranceDetail.addRegisterNo(b, plate);
		InsuranceDetail.addFromLoc(b, from);
		InsuranceDetail.addViaLoc(b, via);
		InsuranceDetail.addToLoc(b, to);
		InsuranceDetail.addDepartureDate(b, time);
		InsuranceDetail.addStartTime(b, time);
		InsuranceDetail.addRecognizeePhone(b, phone);
		InsuranceDetail.addCardNo(b, card);
		InsuranceDetail.addPrice(b, p.price);
		InsuranceDetail.addDiscountPoints(b, p.points);
		InsuranceDetail.addDiscountPrice(b, p.paid);
		InsuranceDetail.addPolicyPath(b, path);
		InsuranceDetail.addStatus(b, p.status);
		InsuranceDetail.addCompany(b, p.company);
		InsuranceDetail.addEndDate(b, end);
		InsuranceDetail.addDays(b, (long) Backend.num(f.get("days")));
		InsuranceDetail.addPeopleNum(b, (long) Backend.num(f.get("personsCount")));
		InsuranceDetail.addReason(b, reason);
		InsuranceDetail.addIdentifyType(b, idType);
		InsuranceDetail.addCanOperate(b, cancellable(p));
		InsuranceDetail.addArrivedDate(b, arrived);
		InsuranceDetail.addTruckName(b, truck);
		return Backend.fin(b, InsuranceDetail.endInsuranceDetail(b));
	}

	/** An unpaid policy is dropped. */
	private byte[] cancelUnpaid(Policy p) {
		if (p == null || p.status != UNPAID) return Backend.result(1, "只能取消待付款的保单");
		policies.remove(p);
		return Backend.result(0, "取消成功");
	}

	/** An issued policy given up before the goods leave: the premium goes back to the balance. */
	private byte[] surrender(Policy p) {
		if (p == null || !cancellable(p)) return Backend.result(1, "货物已起运，保单不能取消");
		p.status = CANCELLED;
		p.reason = "用户退保";
		backend.book(p.owner, p.paid, "退保 " + p.orderNo, KIND);
		p.owner.points += p.points;
		return Backend.result(0, "退保成功，保费已退回");
	}

	/** China Life's goods types, from lists.tsv. */
	private byte[] cargoTypes() {
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		List<Integer> rows = new ArrayList<>();
		for (String[] l : backend.list("lifecargo")) {
			rows.add(TInsuranceCargoData.createTInsuranceCargoData(b, Long.parseLong(l[0]), b.createString(l[1]), b.createString(l[2]),
					b.createString(l[3])));
		}
		int v = TInsuranceCargoDataList.createDataListVector(b, Backend.ints(rows)), r = Backend.res(b, 0, null);
		return Backend.fin(b, TInsuranceCargoDataList.createTInsuranceCargoDataList(b, r, v));
	}
}

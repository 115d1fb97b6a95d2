// Part of the stand-in for the app's backend (see Backend.java): real-name and company verification, the platform's reviewer.
package backend;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.bean.ConsignorAuditInfo;
import com.ixnolin.consignor.bean.UploadPhoto;

import java.util.HashMap;
import java.util.Map;

public class Audit extends Backend.Area {
	/** The verification forms sent, by account id: the fields as the app sent them. */
	private final Map<Long, Map<String, String>> forms = new HashMap<>();

	Audit(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			case "/commonuploadPhoto": return upload(f);
			case "/consignorCommitAuditInfo": return commit(a, f, 0, "idCardPicPath", "avartarPicPath", "callingCardPicPath", "bussinessOfficePicPath");
			case "/companyCommitAuditInfo": return commit(a, f, 1, "businessLicensePicPath", "avartarPicPath", "bussinessOfficePicPath", "callingCardPicPath");
			case "/getConsignorAuditInfo": return info(a);
			default: return null;
		}
	}

	/** Keeps the photo; its path and address go back. */
	private byte[] upload(Map<String, String> f) {
		if (Backend.empty(f.get("file"))) return Backend.failure(1, "请选择照片");
		String path = backend.store(f.get("file.name"), Backend.bytes(f.get("file")));
		FlatBufferBuilder b = new FlatBufferBuilder(128);
		int r = Backend.res(b, 0, null), url = b.createString(backend.url() + path), p = b.createString(path);
		return Backend.fin(b, UploadPhoto.createUploadPhoto(b, r, url, p));
	}

	/** A form with its name, number and uploaded photos goes to review. */
	private byte[] commit(Backend.Account a, Map<String, String> f, int userType, String... pics) {
		if (a.auth) return Backend.failure(1, "已认证");
		if (a.authStep == 2) return Backend.failure(1, "资料审核中");
		if (Backend.empty(f.get("name")) || Backend.empty(f.get("idCardNumber"))) return Backend.failure(1, "请输入姓名和身份证号");
		for (String pic : pics) {
			if (!backend.files.containsKey(f.get(pic))) return Backend.failure(1, "请上传照片");
		}
		f.put("userType", String.valueOf(userType));
		forms.put(a.id, f);
		a.realName = f.get("name");
		a.idCard = f.get("idCardNumber");
		a.userType = userType;
		a.authStep = 2;
		a.authError = null;
		System.out.println("verification of " + a.phone + " waits for the reviewer");
		return backend.user(a);
	}

	private byte[] info(Backend.Account a) {
		Map<String, String> f = forms.containsKey(a.id) ? forms.get(a.id) : new HashMap<String, String>();
		boolean company = "1".equals(f.get("userType"));
		FlatBufferBuilder b = new FlatBufferBuilder(512);
		int r = Backend.res(b, 0, null), card = Backend.str(b, company ? null : f.get("idCardPicPath")),
				licence = Backend.str(b, f.get("businessLicensePicPath")), avatar = Backend.str(b, company ? f.get("avartarPicPath") : null),
				office = Backend.str(b, company ? f.get("bussinessOfficePicPath") : null), name = Backend.str(b, f.get("companyName")),
				address = Backend.str(b, f.get("companyAdd")), calling = Backend.str(b, f.get("callingCardPicPath")),
				shop = Backend.str(b, company ? null : f.get("bussinessOfficePicPath")), base = b.createString(backend.url()),
				error = Backend.str(b, a.authError), back = Backend.str(b, company ? null : f.get("avartarPicPath"));
		ConsignorAuditInfo.startConsignorAuditInfo(b);
		ConsignorAuditInfo.addRes(b, r);
		ConsignorAuditInfo.addConsignorId(b, a.id);
		ConsignorAuditInfo.addIdCardPicUrl(b, card);
		ConsignorAuditInfo.addBusinessLicensePicUrl(b, licence);
		ConsignorAuditInfo.addAvartPicUrl(b, avatar);
		ConsignorAuditInfo.addOfficePicUrl(b, office);
		ConsignorAuditInfo.addUserType(b, a.userType);
		ConsignorAuditInfo.addCompanyName(b, name);
		ConsignorAuditInfo.addAddress(b, address);
		ConsignorAuditInfo.addCallingCardPicUrl(b, calling);
		ConsignorAuditInfo.addBussinessOfficePicUrl(b, shop);
		ConsignorAuditInfo.addAuthStep(b, a.authStep);
		ConsignorAuditInfo.addPicBasePath(b, base);
		ConsignorAuditInfo.addAuthErrorMsg(b, error);
		ConsignorAuditInfo.addIdCardBackPic(b, back);
		return Backend.fin(b, ConsignorAuditInfo.endConsignorAuditInfo(b));
	}

	/** The reviewer approves the form under review of the phone's account. */
	public synchronized void approve(String phone) {
		decide(phone, null);
	}

	/** The reviewer rejects the form under review, with the reason the user is shown. */
	public synchronized void reject(String phone, String reason) {
		decide(phone, reason);
	}

	private void decide(String phone, String reason) {
		Backend.Account a = backend.account(phone);
		if (a == null || a.authStep != 2) throw new IllegalStateException("no verification of " + phone + " waits for review");
		a.auth = reason == null;
		a.authStep = reason == null ? 1 : 3;
		a.authError = reason;
		System.out.println("reviewer " + (reason == null ? "approved " : "rejected ") + phone + (reason == null ? "" : ": " + reason));
	}
}

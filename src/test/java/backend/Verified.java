package backend;

/** For the tests until the verification (issue 9) reaches them: the stand-in holds the account as verified under the name and ID number. */
public final class Verified {
	public static void as(Backend backend, String phone, String name, String idCard) {
		Backend.Account a = backend.account(phone);
		a.auth = true;
		a.realName = name;
		a.idCard = idCard;
	}
}

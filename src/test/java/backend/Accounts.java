package backend;

/** What tests set and read on the stand-in's accounts until the app's own screens for them are on main. */
public final class Accounts {
	/** The payment password the wallet's screen would set. */
	public static void payPwd(Backend b, String phone, String pwd) {
		b.account(phone).payPwd = pwd;
	}

	public static double balance(Backend b, String phone) {
		return b.account(phone).balance;
	}
}

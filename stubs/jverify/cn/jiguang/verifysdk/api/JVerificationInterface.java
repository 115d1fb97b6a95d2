// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: there is no sign-in service, so every request answers at once with a failure code
// and a message saying the service is unavailable, and the app's other logins are used.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
	/** Failure codes answered by preLogin, loginAuth and dismissLoginAuthActivity. */
	public static final int PRE_LOGIN_FAILED = 7001, LOGIN_FAILED = 6001, DISMISS_FAILED = 1;
	private static final String UNAVAILABLE = "一键登录服务不可用";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void preLogin(Context context, int timeout, PreLoginListener listener) {
		listener.onResult(PRE_LOGIN_FAILED, UNAVAILABLE);
	}

	/** No sign-in page is shown, so its look is not kept. */
	public static void setCustomUIWithConfig(JVerifyUIConfig config) {
	}

	public static void loginAuth(Context context, VerifyListener listener) {
		listener.onResult(LOGIN_FAILED, UNAVAILABLE, null);
	}

	/** No sign-in page is open, so there is nothing to close. */
	public static void dismissLoginAuthActivity(boolean needCallback, RequestCallback<String> callback) {
		callback.onResult(DISMISS_FAILED, UNAVAILABLE);
	}
}

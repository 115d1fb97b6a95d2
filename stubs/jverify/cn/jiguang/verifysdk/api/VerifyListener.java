// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: told the result of a sign-in: code, token and operator (here always unavailable).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
	void onResult(int code, String token, String operator);
}

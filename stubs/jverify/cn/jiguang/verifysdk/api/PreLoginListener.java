// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: told the result of a pre-login (here always that the service is unavailable).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
	void onResult(int code, String content);
}

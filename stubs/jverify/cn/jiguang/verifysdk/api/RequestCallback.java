// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: told a request's result code and content.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
	void onResult(int code, T content);
}

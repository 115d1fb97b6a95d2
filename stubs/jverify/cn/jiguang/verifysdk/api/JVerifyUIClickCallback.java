// Stand-in for the JVerification one-tap phone-number sign-in SDK (cn.jiguang.verifysdk.api), which no
// registry serves: told when a custom view added to the sign-in page is tapped.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
	void onClicked(Context context, View view);
}

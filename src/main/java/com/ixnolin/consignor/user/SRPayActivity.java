/*
 * Builds a URL-encoded form from four fields of the SRPay order passed in, then POSTs it to the
 * order's own address inside a WebView that shows the resulting page.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.SRPay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * SR 支付：posts the order that ccbSFTUnifiedorder returned (extra "srPay") as a form to its
 * sftApiUrl and shows the cashier page.
 */
@ContentView(R.layout.activity_web_page)
public class SRPayActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("支付");
		// The "srPay" extra must be present, since its getters are called directly.
		SRPay srPay = (SRPay) getIntent().getSerializableExtra("srPay");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// DOM storage is enabled along with JavaScript for the page that the POST returns.
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		// Names sit at even indexes and their values at the following odd index, so the loop below
		// steps by two.
		String[] fields = {"TxCode", srPay.getTxCode(), "ThirdSysID", srPay.getThirdSysID(), "Auth",
				srPay.getAuth(), "Data", srPay.getData()};
		StringBuilder form = new StringBuilder();
		try {
			// With TxCode "A1", ThirdSysID null, Auth "x y" and Data "d", the body becomes
			// "TxCode=A1&ThirdSysID=&Auth=x+y&Data=d". A null value becomes empty, and each value
			// is encoded as UTF-8.
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(fields[i + 1] == null ? "" : URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			// The POST happens only if encoding got this far. An UnsupportedEncodingException
			// skips it and leaves the page blank.
			mWebView.postUrl(srPay.getSftApiUrl(), form.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.back_btn)
	private void onClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy runs.
		mWebView.destroy();
		super.onDestroy();
	}
}

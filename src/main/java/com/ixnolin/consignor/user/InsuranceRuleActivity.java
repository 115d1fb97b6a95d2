/*
 * Shows the insurance clause page in a WebView, loading the "url" extra or, when it is missing or
 * empty, the page from a string resource.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 保险条款：shows the clause page given as extra "url" (the PICC clause when none is given).
 */
@ContentView(R.layout.activity_web_page)
public class InsuranceRuleActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		((TextView) findViewById(R.id.title_tv)).setText("保险条款");
		String url = getIntent().getStringExtra("url");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// With a plain WebViewClient set, links open inside this WebView instead of being handed
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.insurance_url) : url);
	}

	@Event(R.id.back_btn)
	private void onClick(View view) {
		finish();
	}
}

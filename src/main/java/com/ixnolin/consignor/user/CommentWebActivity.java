/*
 * Shows a web page from the url extra under the title extra and exposes a bridge object named
 * jsObj to its scripts. Through that bridge the page can ask for the json extra, which is pushed
 * back into its agreementInfoCallBack only while the current page shares the start URL's scheme,
 * host and port. The page can also show or hide the progress overlay. The commit button ends the
 * activity with RESULT_OK and agree set to true.
 */
package com.ixnolin.consignor.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.view.MyProgress;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * WebView
 * 
 *
 */
@ContentView(R.layout.activity_web)
public class CommentWebActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView mVebView;

	public final static String TITLE = "title";
	public final static String URL = "url";
	/**
	 * The json extra is handed to the page on request; startUrl is the reference that
	 * isStartOrigin compares against.
	 */
	private String jsonStr;
	private String startUrl;

	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		String title = getIntent().getStringExtra(TITLE);
		String url = getIntent().getStringExtra(URL);
		jsonStr = getIntent().getStringExtra("json");
		startUrl = url;

		((TextView) findViewById(R.id.title_tv)).setText(title);

		// The bridge is registered before the first load so the page can reach jsObj.
		mVebView.addJavascriptInterface(getHtmlObject(), "jsObj");

		mVebView.loadUrl(url);

		mVebView.getSettings().setJavaScriptEnabled(true);
		mVebView.getSettings().setSupportZoom(true);
		mVebView.getSettings().setBuiltInZoomControls(true);
		mVebView.getSettings().setUseWideViewPort(true);
		mVebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mVebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mVebView.getSettings().setLoadWithOverviewMode(true);

		mVebView.setWebViewClient(new WebViewClient() {
			// Every navigation is loaded inside this WebView instead of being handed to another
			// app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url" + url);
				view.loadUrl(url);
				return true;
			}

		});

		mVebView.setWebChromeClient(new WebChromeClient() {

		});
	}

	@Event({ R.id.btn_commit, R.id.back_btn })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			Intent intent = new Intent();
			intent.putExtra("agree", true);
			// -1 equals Activity.RESULT_OK.
			setResult(-1, intent);
			finish();
			break;
		case R.id.back_btn:
			onBackPressed();
			break;
		}
	}

	private Object getHtmlObject() {
		Object insertObj = new Object() {

			@JavascriptInterface
			public void getWaybillOrderBill() {
				// Bridge methods are called off the UI thread, so the WebView work is moved onto
				// it.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Ignores the request unless the current page shares scheme, host and port
						// with the start URL.
						if (!isStartOrigin(mVebView.getUrl())) {
							return;
						}
						// escape the value so it stays inside the single-quoted JS string
						String json = jsonStr == null ? null : jsonStr
								.replace("\\", "\\\\").replace("'", "\\'")
								.replace("\n", "\\n").replace("\r", "\\r");
						// When jsonStr is null, the concatenation yields the text null, so the
						// page receives the string 'null'.
						mVebView.loadUrl("javascript:window.jsObj.agreementInfoCallBack('"
								+ json + "')");
					}

				});
			}

			@JavascriptInterface
			public void showProgressHUD(String msg) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null or empty message shows an empty label, and the cancel listener
						// does nothing.
						MyProgress.showProgressHUD(CommentWebActivity.this, TextUtils.isEmpty(msg) ? "" : msg, true, new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								
							}
						});
					}

				});
			}

			@JavascriptInterface
			public void dismisProgressHUD() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MyProgress.dismisProgressHUD();
					}

				});
			}

		};
		return insertObj;
	}

	/**
	 * Returns false when either URL is null. Ports are compared as Uri reports them, which is -1
	 * when none is written, so a URL with an explicit default port does not match the same URL
	 * without one.
	 */
	private boolean isStartOrigin(String current) {
		if (startUrl == null || current == null) {
			return false;
		}
		Uri start = Uri.parse(startUrl);
		Uri page = Uri.parse(current);
		return TextUtils.equals(start.getScheme(), page.getScheme())
				&& TextUtils.equals(start.getHost(), page.getHost())
				&& start.getPort() == page.getPort();
	}

	@Override
	public void stopHandler() {

	}
}

/*
 * Shows a titled web page in a WebView and lets the page's script open native app screens.
 * onCreate reads the title and start URL from the launching intent and sets up the WebView. It
 * then installs a link filter, a back-key handler and a script bridge named "jsObj", and loads the
 * URL. Links on the start URL's host stay in the WebView; every other link is handed to the
 * system. Several bridge methods open their screen only when isAuther() returns true.
 */
package com.ixnolin.consignor.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.map.special_line.ReleaseSpecialLine;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.helper)
public class HelperActivity extends BaseActivity {

	/**
	 * Intent extra keys that callers must set. Both values are read once in onCreate.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";

	private String title;

	/**
	 * Start URL from the intent. Besides being loaded first, its host decides which later links
	 * stay inside this WebView.
	 */
	private String url;

	@ViewInject(R.id.webview)
	private WebView mVebView;

	@ViewInject(R.id.title_view)
	public View title_view;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		title = getIntent().getStringExtra(TITLE);
		url = getIntent().getStringExtra(URL);

		TextView mTitle = (TextView) findViewById(R.id.title_tv);
		mTitle.setText(title);

		// Script must be enabled for the page to reach the "jsObj" bridge added below. Wide
		// viewport with overview mode fits the page width to the screen.
		mVebView.getSettings().setJavaScriptEnabled(true);
		mVebView.getSettings().setSupportZoom(true);
		mVebView.getSettings().setBuiltInZoomControls(true);
		mVebView.getSettings().setUseWideViewPort(true);
		mVebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mVebView.getSettings().setLoadWithOverviewMode(true);
		mVebView.getSettings().setDefaultTextEncodingName("utf-8");
		// setMixedContentMode exists only from API 21, so older devices keep the WebView default.
		if (Build.VERSION.SDK_INT >= 21) {
			mVebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		mVebView.addJavascriptInterface(getHtmlObject(), "jsObj");
		mVebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The host is compared against the start URL each time. A link on the same host is
				// loaded here and hides the title bar. A tel: link or a link to another host has a
				// different or null host and goes to ACTION_VIEW. If the start URL has no host,
				// trustedHost is null and every link leaves the app.
				String trustedHost = Uri.parse(HelperActivity.this.url).getHost();
				if (trustedHost != null && trustedHost.equals(Uri.parse(url).getHost())) {
					view.loadUrl(url);
					// The title bar stays hidden after in-site navigation; going back does not
					// show it again.
					title_view.setVisibility(View.GONE);
				} else {
					// If no app can handle the link, the exception is swallowed and the tap does
					// nothing.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException ignored) {
					}
				}
				// Both branches return true, so the WebView never navigates by itself. Same-host
				// pages load only through the explicit loadUrl above.
				return true;
			}

		});

		mVebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The back key steps through WebView history first. Both key events are consumed,
				// but only ACTION_DOWN acts, so one press goes back one page. With no history
				// left, returning false lets the activity handle back as usual.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && mVebView.canGoBack()) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mVebView.goBack();
					}
					return true;
				} else {
					return false;
				}
			}
		});
		mVebView.loadUrl(url);
	}

	private Object getHtmlObject(){
		Object insertObj = new Object() { @JavascriptInterface
				public void BackIndex(){
				finish();
			}

			@JavascriptInterface
			public void MyWallet(){
				// When isAuther() returns false the call does nothing here.
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,MyWalletActivity.class);
					startActivity(intent);
				}
			}

			@JavascriptInterface
			public void ContactService(){
				// ACTION_DIAL opens the dialer with the user's service number filled in; it does
				// not place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + MyApplication.getUser_2().getWaiterPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}

			@JavascriptInterface
			public void RevisePaymentPassword(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,ForgetPayPwd.class);
					startActivity(intent);
				}
			}

			@JavascriptInterface
			public void ForgetPaymentPassword(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,ChangePayPwd.class);
					startActivity(intent);
				}
			}

			@JavascriptInterface
			public void ReviseLoginPassword(){
				Intent intent = new Intent(HelperActivity.this,ForgetPwdActivity.class);
				startActivity(intent);
			}

			@JavascriptInterface
			public void ForgetLoginPassword(){
				Intent intent = new Intent(HelperActivity.this,ChangePwdActivity.class);
				startActivity(intent);
			}

			@JavascriptInterface
			public void Insurance(){
				Intent intent = new Intent(HelperActivity.this,AutoInsurance.class);
				startActivity(intent);
			}

			@JavascriptInterface
			public void MyCurrency(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,IntegralList.class);
					startActivity(intent);
				}

			}

			@JavascriptInterface
			public void SeeConsumptionRecord(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,IncomeStatementList.class);
					startActivity(intent);
				}

			}

			@JavascriptInterface
			public void CarTeamAdm(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,CommonDrivers.class);
					startActivity(intent);
				}
			}

			@JavascriptInterface
			public void SeeInsuranceOrders(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,AutoInsurance.class);
					// Opens the same screen as Insurance(), differing only by this extra and the
					// isAuther() check.
					intent.putExtra("BuyGoodsThirdSurance","BuyGoodsThirdSurance");
					startActivity(intent);
				}

			}

			@JavascriptInterface
			public void logisticsCompanyAdm(){
				if(isAuther()){
					Intent intent = new Intent(HelperActivity.this,ReleaseSpecialLine.class);
					startActivity(intent);
				}
			}
		}; 
		return insertObj;
	}

	/**
	 * Closes the page straight away, ignoring WebView history, unlike the hardware back key.
	 */
	@Event(R.id.back_btn)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	public void onStart() {
		super.onStart();

	};

	public void onStop() {
		super.onStop();
	};

	/**
	 * Nothing to stop: this screen posts no handler messages.
	 */
	@Override
	public void stopHandler() {

	}
}

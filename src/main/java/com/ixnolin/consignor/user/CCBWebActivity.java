/*
 * Hosts a payment web page in a WebView, whose address and title come from the url and title
 * extras, and turns the page's shown result into app navigation. Each page start restarts a
 * two-minute countdown. Once a second, that countdown runs script reading the first element with
 * class result_succ and hands its text to InJavaScriptLocalObj.getSource. When that text contains
 * the success phrase, a Message(5) is posted on EventBus, the pay entry screen opens and this
 * screen closes. Links with the mbspay: scheme are handed to another app instead of being loaded.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Message;
import com.ixnolin.consignor.pay.PayEntryActivity;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value =R.layout.helper )
public class CCBWebActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView mVebView;
	@ViewInject(R.id.title_view)
	public View title_view;
	public static final String TITLE = "title";
	private String title;
	private String action="YOUR_CCB_PAY_ACTION";
	private Handler mHandler=new Handler();
	public static final String URL = "url";
	private String url;
	TimeCount time;


	@Override
	public void stopHandler() {
 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		title=getIntent().getStringExtra(TITLE);
		url=getIntent().getStringExtra(URL);
		((TextView) findViewById(R.id.title_tv)).setText(title);
		mVebView.getSettings().setJavaScriptEnabled(true);
		mVebView.getSettings().setSupportZoom(true);
		mVebView.getSettings().setBuiltInZoomControls(true);
		mVebView.getSettings().setUseWideViewPort(true);
		mVebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mVebView.getSettings().setLoadWithOverviewMode(true);
		mVebView.getSettings().setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and above, http resources inside an https page are blocked.
			mVebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Exposed to page script as javaObj; the polling script calls its getSource method.
		mVebView.addJavascriptInterface(new InJavaScriptLocalObj(), "javaObj");
		mVebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result=false;
				// Only mbspay: links are intercepted; they open through ACTION_VIEW when a launch
				// intent for the named package exists. If starting it throws, returning false lets
				// the WebView load the link itself. When no launch intent exists, the link is
				// still consumed and nothing opens.
				if(url.startsWith("mbspay:")){
					PackageManager manager = getPackageManager();
					Intent check = manager.getLaunchIntentForPackage("com.ixnolin.consignor");
					if(check!=null){
						try {
							Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						}catch (Exception e){
							return result;
						}
					}
					result=true;
				}
				return result;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);


			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if(time!=null){
					time.cancel();
				}
				// Cancelling first keeps a single timer per screen; 120000 ms in 1000 ms steps
				// gives about 120 polls after each page start.
				time = new TimeCount(120000, 1000,view);
				time.start();
				super.onPageStarted(view, url, favicon);
			}
		});
		mVebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both the down and up events of the back key are consumed, so the WebView never
				// steps back through its history; the screen closes on the up event only.
				if(keyCode==KeyEvent.KEYCODE_BACK){
					if(event.getAction()==KeyEvent.ACTION_UP){
						finish();
					}
					return true;
				}
				return false;
			}
		});
		EventBus.getDefault().register(this);
		mVebView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the WebView is destroyed, so no later tick injects script
		// into a destroyed view.
		if(time!=null){
			time.cancel();
		}
		mVebView.destroy();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}



	@Event(value={R.id.back_btn})
	private void onClick(View view){
		switch(view.getId()){
			case R.id.back_btn:
				finish();
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}



	/**
	 * EventBus delivers to this method on the main thread. Code 5 is what getSource posts, so
	 * every registered instance closes, this one included.
	 */
	public void onEventMainThread(com.ixnolin.consignor.bean.Message event){
		if(event.getMessage()==5){
			finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	/**
	 * Polls the page for its result; onFinish does nothing, so after two minutes polling stops
	 * until the next page start.
	 */
	class TimeCount extends CountDownTimer {
		WebView webView;
		public TimeCount(long millisInFuture, long countDownInterval,WebView view) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
			this.webView=view;
		}

		@Override
		public void onFinish() {
		}
		@Override
		public void onTick(long millisUntilFinished) {//每次计时读取页面的支付结果
			// When the page has no result_succ element, the script throws before reaching
			// getSource, so that tick has no effect.
			webView.loadUrl("javascript:javaObj.getSource(document.getElementsByClassName('result_succ')[0].innerText);");
		}
	}




	final class InJavaScriptLocalObj {

		/**
		 * 页面显示交易成功时进入支付结果页
		 * @param html 支付结果文本
		 */
		@JavascriptInterface
		public void getSource(String html) {
			// Called from page script on the WebView's bridge thread, not the main thread; text
			// without the success phrase is ignored, and polling carries on.
			if(!html.contains("交易成功"))return;
			com.ixnolin.consignor.bean.Message message=new com.ixnolin.consignor.bean.Message(5);
			EventBus.getDefault().post(message);
			// Pay type 9 with an empty second value is set before PayEntryActivity is started.
			PayEntryActivity.setPayType(9, "");
			Intent mIntent = new Intent(CCBWebActivity.this, PayEntryActivity.class);
			startActivity(mIntent);
			finish();
		}

		@JavascriptInterface
		public void sdkCallBack(String data){
			System.out.println("sdkCallBack:===>"+data);
		}
	}
}

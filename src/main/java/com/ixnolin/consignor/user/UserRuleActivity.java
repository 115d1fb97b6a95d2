/*
 * Shows a web page in a WebView and connects the page to native code through a JavaScript object
 * registered as "jsObj". The page title and URL come from the launching intent. onCreate
 * configures the title-bar button and the WebView and its clients, then builds a FlatBuffers
 * snapshot of the logged-in user into data before loading the page. Page scripts call the bridge
 * methods to set titles, show progress, request session data or store share details. Those share
 * fields (shareTitle, msg, pic, shareUrl) are read later by showDialog when the title-bar button
 * is tapped.
 */
package com.ixnolin.consignor.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.flatbuffers.FlatBufferBuilder;
import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CardUpdateEvent;
import com.ixnolin.consignor.bean.ConsignorRegUser;
import com.ixnolin.consignor.bean.Message;
import com.ixnolin.consignor.bean.User;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.MyCallBack;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ShareDialogUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.utils.XUtil;
import com.ixnolin.consignor.view.MyProgress;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fields marked with ViewInject are filled by the x.view().inject call in onCreate, so they are
 * null before that call.
 */
@ContentView(R.layout.rule)
public class UserRuleActivity extends BaseActivity {
	@ViewInject(R.id.webview)
	private WebView mVebView;


    /**
     * Intent extra keys written by starUserRuleActivity and read back in onCreate.
     */
    public static final String TITLE = "title";
	public static final String URL = "url";

	/**
	 * Request code passed to requestPermissions when the page asks for location.
	 */
	public static int REQUEST_CODE_ACCESS_LOCATION_PERMISSION = 101;
	/**
	 * Saved from the latest geolocation prompt together with mOrigin, so
	 * onRequestPermissionsResult can answer that prompt after the runtime permission dialog
	 * closes.
	 */
	GeolocationPermissions.Callback mGeolocationPermissionsCallback;
	@ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.title_right)
    private TextView tvRight;
    String mOrigin;
    private Dialog dialog;
    /**
     * Read once in onCreate and returned to the page by the getToken bridge method.
     */
    private String Mytoken;
    String shareTitle;//分享标题
    String msg;//分享内容
    String pic;//分享图片路径
    String title;
    /**
     * FlatBuffers bytes of the current user, sent to the page by getConsignorSession; stays null
     * if building them threw, and then no session is sent.
     */
    byte[] data;
    String shareUrl;//分享url
    /**
     * Set by the loadPic download callbacks and passed to the share dialog, together with picFile,
     * to show whether a local copy of the share picture exists.
     */
    private boolean isLoadFinish;
    private String picFile;
    /**
     * Host of the first loaded URL; shouldOverrideUrlLoading keeps the bridge only for links on
     * this host.
     */
    private String mHost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title = getIntent().getStringExtra(TITLE);
        // The URL extra is dereferenced by contains below, so starting this screen without it
        // throws a NullPointerException.
        String url = getIntent().getStringExtra(URL);
        Mytoken = SettingsPerf.getToken(MyApplication.getInstance());
        tvTitle.setText(title);
        mVebView.addJavascriptInterface(getHtmlObject(),"jsObj");

        // Referral pages get the user's phone as a query parameter unless it already appears in
        // the URL, e.g. ".../recommend?id=5" with phone 123 becomes
        // ".../recommend?id=5&phone=123", while ".../recommend" becomes ".../recommend?phone=123".
        if (url.contains("reward_activity.html") || url.contains("/recommend") ) {//分享拼接上手机号
            if (MyApplication.getUser_2() != null) {
                String phone = MyApplication.getUser_2().getMobileNo();
                if (!url.contains(phone)) {
                    if (url.contains("?")) {
                        url += "&phone=" + phone;
                    }else {
                        url += "?phone=" + phone;
                    }
                }
            }
        }

        // For these two titles the right button is shown at once and forwards each tap to the page
        // by running window.jsObj.onNavRightTap there. Otherwise the button is a hidden share
        // button that becomes visible when the page calls the one-argument setShareInfo.
        if ("光大虚拟账户".equals(title) || "开通".equals(title)) {//光大虚拟账户或开通
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVebView.loadUrl("javascript:window.jsObj.onNavRightTap()");
                        }
                    });
                }
            });
        }else {
            tvRight.setVisibility(View.GONE);
            tvRight.setText("分享");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone rule is applied to shareUrl when the button is tapped; the
                    // contains check keeps repeated taps from appending it twice, because shareUrl
                    // keeps the appended value.
                    if (shareUrl != null && shareUrl.contains("reward_activity.html")) {//分享拼接上手机号
                        if (MyApplication.getUser_2() != null) {
                            String phone = MyApplication.getUser_2().getMobileNo();
                            if (!shareUrl.contains(phone)) {
                                if (shareUrl.contains("?")) {
                                    shareUrl += "&phone=" + phone;
                                } else {
                                    shareUrl += "?phone=" + phone;
                                }
                            }
                        }
                    }
                    showDialog();
                }
            });
        }
        LogUtil.i("u","version-----" + Build.VERSION.SDK_INT);
		mVebView.getSettings().setJavaScriptEnabled(true);
		mVebView.getSettings().setSupportZoom(true);
		mVebView.getSettings().setBuiltInZoomControls(true);
        mVebView.getSettings().setUseWideViewPort(true);
        mVebView.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);//支持js脚本window.open
		mVebView.getSettings().setGeolocationEnabled(true);
        // Single-column layout together with wide viewport and overview mode fits the page to the
        // screen width.
        mVebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mVebView.getSettings().setLoadWithOverviewMode(true);
		mVebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                System.out.println("url" + url);
                // Links on the first page's host keep the bridge, and links to any other host, or
                // to a URL with no host, have jsObj removed before loading.
                String host = Uri.parse(url).getHost();
                if (mHost != null && mHost.equals(host)) {
                    view.addJavascriptInterface(getHtmlObject(), "jsObj");
                } else {
                    view.removeJavascriptInterface("jsObj");
                }
                // Returning true tells the WebView the app handled the navigation, after loading
                // the URL itself in this view.
                view.loadUrl(url);
                return true;
            }

        });
        mVebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Stored before checking, because when permission is missing the answer is given
                // later in onRequestPermissionsResult.
                mOrigin = origin;
                mGeolocationPermissionsCallback = callback;
               LogUtil.i("u","getpermissions::" + hasAccessLocationPermission());
                if (hasAccessLocationPermission()) {
                    callback.invoke(origin, true, true);
                }else {
                    requestAccessLocationPermission();
                }

            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // PermissionRequest is available only from API 21, so the user is asked only
                // there; the dialog cannot be cancelled, so the request always gets grant or deny.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new AlertDialog.Builder(UserRuleActivity.this)
                            .setMessage("网页请求使用摄像头或麦克风，是否允许？")
                            .setCancelable(false)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    // Grants every resource the page asked for, camera and
                                    // microphone alike.
                                    request.grant(request.getResources());
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    request.deny();
                                }
                            })
                            .show();
                }

            }
        });
            // FlatBuffers needs every string written before the table that refers to it, so all
            // createString calls come before createConsignorRegUser. Any exception thrown while
            // building, such as NumberFormatException from a non-numeric user id in
            // Long.parseLong, is caught and leaves data null.
            try {
                // Initial capacity 0; the builder grows its buffer as strings and fields are
                // added.
                FlatBufferBuilder builder = new FlatBufferBuilder(0);
                User user = MyApplication.getUser_2();
                int mobileNo = builder.createString(user.getMobileNo());
                int avartar = builder.createString(user.getAvartar());
                int token = builder.createString(SettingsPerf.getToken(MyApplication.getInstance()));
                int realname = builder.createString(user.getRealName());
                int idCard = builder.createString(user.getIdCard());
                String deviceIDStr = Utils.getDeviceId(MyApplication.getInstance());
                int deviceid = builder.createString(deviceIDStr);
                String jpId = JPushInterface.getRegistrationID(MyApplication.getInstance());
                int jpushId = builder.createString(jpId);
                int cities = builder.createString(user.getCities());
                int cargotype = builder.createString(user.getCargoType());
                int address = builder.createString(user.getAddress());
                int fax = builder.createString(user.getFax());
                // These two flags are stored as the strings "true" or "false", while isExpired and
                // other flags are passed below as primitive values.
                int auth = builder.createString(String.valueOf(user.isAuth()));
                int isperfect = builder.createString(String.valueOf(user.isPerfect()));
                int basePath = builder.createString(user.getBasePath());
                int companyName = builder.createString(user.getCompanyName());
                int proxyIcon = builder.createString(user.getProxyIcon());
                int agencyPhone = builder.createString(user.getAgencyPhone());
                int logoPic = builder.createString(user.getLogoPic());
                int truckLoginPic = builder.createString(user.getTruckLoginPic());
                int waiterPhone = builder.createString(user.getWaiterPhone());
                int aboutUsPath = builder.createString(user.getAboutUsPath());
                int agreement = builder.createString(user.getAgreement());
                // Arguments are positional and must follow the order of the generated
                // createConsignorRegUser parameters; the literal 0 and false fill two of its
                // slots.
                int s50 = ConsignorRegUser.createConsignorRegUser(builder, 0, Long.parseLong(user.getUsreId()), mobileNo,
                        avartar, token, realname, idCard, deviceid, jpushId, cities, cargotype, address, fax, auth, isperfect, false, user.getRank(), user.getTotalOrders(),
                        user.getWaybillMsgCount(), user.getOrderMsgCount(), user.getAuthStep(), user.isExpired(), user.getUserType(), agencyPhone,user.getLoginDays(),
                        basePath, companyName, proxyIcon, logoPic, truckLoginPic,waiterPhone, aboutUsPath, agreement);
                // Finishing writes the root table offset; sizedByteArray then returns only the
                // bytes in use, not the whole backing buffer.
                ConsignorRegUser.finishConsignorRegUserBuffer(builder, s50);
                data = builder.sizedByteArray();// 用户会话数据，供网页通过getConsignorSession获取
            } catch (Exception e) {
                e.printStackTrace();
            }
		// Recorded before the first load so the link handler can compare later hosts against it.
		mHost = Uri.parse(url).getHost();
		mVebView.loadUrl(url);
	}

    /**
     * From API 23 both coarse and fine location are requested at runtime and the outcome arrives
     * in onRequestPermissionsResult. Below API 23 the app's system settings page is opened
     * instead, and the page's geolocation prompt is not answered here.
     */
    private void requestAccessLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_LOCATION_PERMISSION);
        } else {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 the application details settings action is used; on API 8 and below the
            // settings component is named explicitly and the package is passed as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            startActivity(mIntent);
        }

    }

    /**
     * Only fine location is checked, so a grant of coarse location alone counts as no permission.
     */
    private boolean hasAccessLocationPermission() {
        boolean hasPermission = false;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int ret = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            hasPermission = (ret == PackageManager.PERMISSION_GRANTED);
        }else {
            // Below API 23 ContextCompat reports whether the permission was granted at install
            // time.
            int ret = ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) ;
            if(ret != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }else {
                hasPermission = true;
            }
        }
        return hasPermission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // One denied result is enough to leave the page's geolocation prompt unanswered.
        boolean pass = true;
        for (Integer result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                pass = false;
                break;
            }
        }

        if (pass)  {
            // The third argument true makes the WebView remember the grant for this origin.
            mGeolocationPermissionsCallback.invoke(mOrigin, true, true);
        }
    }

    /**
     * Static helper for other screens to open a page with a given title and URL.
     */
    public static void starUserRuleActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, UserRuleActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
            // For titles containing this string the back button is handed to the page by running
            // onNavLeftBack, and the screen stays open until the page closes it through onFinish
            // or BackIndex; other titles close at once.
            if (title.contains("光大虚拟账户")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVebView.loadUrl("javascript:window.jsObj.onNavLeftBack()");
                    }
                });
            }else {
                finish();
            }

			break;
		default:
			break;
		}
	}


	/**
	 * Empty override of the BaseActivity hook.
	 */
	@Override
	public void stopHandler() {		
	}

    /**
     * Builds a new bridge object on every call. WebView runs its JavascriptInterface methods on a
     * background thread, so each method that touches views, posts UI work or finishes the activity
     * wraps that work in runOnUiThread.
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {


            @JavascriptInterface
            public void BackIndex() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

            }
            @JavascriptInterface
            public void setShareInfo(String contentJson) {//显示分享图标
                try {
                    JSONObject contentObj = new JSONObject(contentJson);
                    shareTitle = contentObj.optString("title");
                    msg = contentObj.optString("content");
                    pic = contentObj.optString("pic");
                    shareUrl = contentObj.optString("shareUrl");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRight.setVisibility(View.VISIBLE);
                        }
                    });
                    // Starts the picture download right away so the file is more likely to be
                    // ready before the user taps share.
                    loadPic(pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @JavascriptInterface
            public void onFinish() {//返回效果
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void setShareInfo(String contentJson, boolean isShowDialog) {
                try {
                    JSONObject contentObj = new JSONObject(contentJson);
                    shareTitle = contentObj.optString("title");
                    msg = contentObj.optString("content");
                    pic = contentObj.optString("pic");
                    shareUrl = contentObj.optString("shareUrl");
                    loadPic(pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public String getToken() {
                return Mytoken;
            }
            @JavascriptInterface
            public void onOpening() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CardUpdateEvent cardUpdateEvent = new CardUpdateEvent();
                        // Posts value 3 to every EventBus subscriber of CardUpdateEvent; what the
                        // value means is defined by those subscribers.
                        cardUpdateEvent.mValue = 3;
                        EventBus.getDefault().post(cardUpdateEvent);
                    }
                });
            }
            @JavascriptInterface
            public void setNavTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(title);
                        tvTitle.invalidate();
                    }
                });
            }
            @JavascriptInterface
            public void setNavRightTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvRight.setText(title);
                    }
                });
            }
            @JavascriptInterface
            public void onShare() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sharing from the page simulates a tap on the right button, so it runs
                        // whichever listener onCreate installed for the current title.
                        tvRight.performClick();
                    }
                });
            }

            @JavascriptInterface
            public void getConsignorSession() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SettingsPerf.getToken(MyApplication.getInstance());
                        if (data != null) {
                            String encodeStr = null;
                            try {
                                encodeStr = new String(Base64.encode(data, Base64.CRLF), "UTF-8");
                                new String(Base64.decode(encodeStr, Base64.CRLF),"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            mVebView.loadUrl("javascript:window.jsObj._getConsignorSession('"+encodeStr+"')");
                        }

                    }
                });
            }
            @JavascriptInterface
            public void getTruckSession() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SettingsPerf.getToken(MyApplication.getInstance());
                        mVebView.loadUrl("javascript:window.jsObj._getTruckSession('"+ "" +"')");

                    }
                });
            }
            @JavascriptInterface
            public void showProgressHUD(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyProgress.showProgressHUD(UserRuleActivity.this, TextUtils.isEmpty(msg) ? "" : msg, true, new DialogInterface.OnCancelListener() {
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

            @JavascriptInterface
            public void reLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.setUser(null);
                        Intent intent = new Intent(UserRuleActivity.this, WelcomeActivity.class);
                        intent.putExtra("change_pwd", "change_pwd");
                        startActivity(intent);
                        EventBus.getDefault().post(new Message(0));
                        finish();
                    }
                });

            }
        };
        return insertObj;
    }


    /**加载分享图**/
    private void loadPic(String pic) {
        // The download is asynchronous, and every call writes to the same local path, so a later
        // share picture replaces the earlier file.
        XUtil.DownLoadFile(pic, "/mnt/sdcard/truck/sharePic.png", new MyCallBack<File>() {
            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                picFile = result.getPath();
                isLoadFinish = true;
            }

            @Override

            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed download clears the flag, while picFile keeps any path from an earlier
                // successful download.
                isLoadFinish = false;
            }
        });
    }

    /**
     * Any earlier share dialog is dismissed first, so only one is kept in the dialog field. The
     * new dialog is built from whatever share fields the page last set.
     */
    private void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ShareDialogUtil().getDialog(UserRuleActivity.this, shareTitle, msg, shareUrl, isLoadFinish, picFile, pic);
        dialog.show();
    }
}

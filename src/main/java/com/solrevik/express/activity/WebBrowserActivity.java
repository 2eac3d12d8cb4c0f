/*
 * Shows a web page in a WebView, with back, forward and refresh buttons under the shared title
 * bar. The start URL comes from an intent extra. PageClient then takes over every navigation: it
 * first offers custom-scheme links to HmRequestAction, then skips shop-scheme links and loads
 * everything else in the same view, keeping the back and forward buttons and icons in step with
 * the history. The back key walks back through that history before finishing, and any result from
 * a started activity reloads the current page.
 */
package com.solrevik.express.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.sqlite.DbTaskExecutor;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.HmRequestAction;

import java.util.Date;

public class WebBrowserActivity extends HmTitleFragmentActivity implements
 View.OnClickListener {

	private static final String TAG = "<<<<<<<WebBrowserActivity";
	private WebView webView;

	// begin static final param define
	private static final int MSG_REFRESH = 1;
	static final int MSG_NOTIFY = 11;
	static final int MSG_POINTS = 12;

	private static final String TMALL_SCHEME = "tmall://";
	private static final String TAOBAO_SCHEME = "taobao://";

	// end static final param define
	// begin view elements define
	private LinearLayout goBackButton;
	private LinearLayout goForwardButton;
	LinearLayout refreshButton;
	private ImageView goBackImage;
	private ImageView goForwardImage;
	ImageView refreshImage;
	ProgressBar progressBar;

	// begin other params
	Date lastLoadTime;
	String pendingUrl;

	MessageHandler messageHandler;

	private String lastUrl;
	private boolean loading = false;
	int retryCount = 0;
	String lastAction = null;
	int loadCount = 0;
	boolean loadEnabled = true;
	private boolean hmProtocolEnabled = true;
	
	/**
	 * Calls super.dispatchMessage first so normal handling still runs, then shows a toast for
	 * MSG_POINTS built from the bundle's message string.
	 */
	class MessageHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle localBundle = msg.getData();
			switch (msg.what) {
			case MSG_POINTS:
			{
				Toast.makeText(
						WebBrowserActivity.this,
						"有付出有收获，点图看价赏您"
								+ localBundle.getString("message")
								+ "积分", 1000).show();
			}
			default:
				break;
			}
		}
	}

	// end other params
	WebChromeClient chromeClient = new WebBrowserChromeClient(this);
	/**
	 * Created during field initialization, before onCreate runs, with this activity passed in.
	 */
	Handler handler = new WebBrowserHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView installs the shell layout, so the findViewById calls below can see the
		// web_browser views; the explicit title theme set here runs after the base class's default
		// one.
		setContentView(R.layout.web_browser);
		messageHandler = new MessageHandler();
		titleBar.setTitleTheame(12, 1, 0);
		goBackButton = (LinearLayout) findViewById(R.id.goBackBtn);
		goForwardButton = (LinearLayout) findViewById(R.id.goForwardBtn);
		refreshButton = (LinearLayout) findViewById(R.id.refreshBtn);
		goBackImage = (ImageView) findViewById(R.id.gobackimg);
		goForwardImage = (ImageView) findViewById(R.id.goforwardimg);
		refreshImage = (ImageView) findViewById(R.id.refreshimg);
		progressBar = (ProgressBar) findViewById(R.id.webProgress);
		webView = (WebView) findViewById(R.id.webBrowserShow);
		initWebView();
		// button event handle
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		getIntent().getSerializableExtra(
				"com.solrevik.express.intent.extra.product");

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript, zoom and DOM storage are enabled before the first load, so the start page
		// gets them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		// The start URL is read from the WEB_BROWSER_URL extra; the page client and the chrome
		// client are set right after this load call.
		webView.loadUrl(getIntent().getStringExtra(
				"com.solrevik.express.intent.extra.WEB_BROWSER_URL"));
		DebugLog.logDebug(TAG, "<<<<<<<"+" " + " url = " 
		+ getIntent().getStringExtra(
				"com.solrevik.express.intent.extra.WEB_BROWSER_URL"));
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.logDebug(TAG, "<<<<<<<" + " " + " onResume , url = "+webView.getUrl());
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugLog.logDebug(TAG, "<<<<<<<" + " " + " onPause , url = "+webView.getUrl());
	}

	@Override
	public void onClick(View view) {
		// Back and forward only move when the history allows it; refresh reloads the current page.
		switch (view.getId()) {
		case R.id.goBackBtn:
			if (this.webView.canGoBack())
				this.webView.goBack();
			break;
		case R.id.refreshBtn:
			this.webView.reload();
			break;

		case R.id.goForwardBtn:
			if (this.webView.canGoForward())
				this.webView.goForward();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key walks back through the page history before leaving
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		// Repeats from a held back key, and all other keys, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	class ProductTask extends DbTaskExecutor.DbTask {

		@Override
		public void run() {
		}
	}

	// WebViewClient
	class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			DebugLog.logDebug(TAG, "<<<<<<<" + " shouldOverrideUrlLoading url = " 
			+ url);
			
			// Custom-scheme handling can be switched off with setHmProtocolEnabled; such URLs then
			// take the normal path below.
			boolean isDoHmProtocol = hmProtocolEnabled && ApiUtil.isSolrevikScheme(url);
			
			if (isDoHmProtocol) {
				final String action = ApiUtil.getActionParam(url);
				DebugLog.logDebug(TAG, "<<<<<<<" + " " + " isDoHmProtocol = true" + ", action = " + action);
				// Only a true result consumes the URL; if the action is not performed, the URL
				// falls through to the shop check and may be loaded as a page.
				if (HmRequestAction.performAction(WebBrowserActivity.this, action)) {

					return true;
				}
			}
			
			// Shop-scheme URLs skip this block and, since the method returns true, are not loaded
			// at all.
			if (!isShopScheme(url)) {
				lastUrl = url;
				// Loading manually and returning true keeps every navigation inside this WebView
				// and records it in lastUrl.
				view.loadUrl(url);
				
				
				// onPageStarted repeats this same update, so the buttons are refreshed again when
				// the new page begins loading.
				goBackButton.setEnabled(webView.canGoBack());
				if (webView.canGoBack()) {
					goBackImage.setImageResource(R.drawable.mini_webview_back);
				}else
				{
					goBackImage.setImageResource(R.drawable.mini_webview_back_disable);
				}
				
				goForwardButton.setEnabled(webView.canGoForward());
				if (webView.canGoForward()) {
					goForwardImage
							.setImageResource(R.drawable.mini_webview_forward);
				}
				else
				{
					goForwardImage.setImageResource(R.drawable.mini_webview_forward_disable);
				}
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only the back icon is refreshed here; the button enabled states and the forward icon
			// are left as onPageStarted set them.
			if (webView.canGoBack()) {
				goBackImage.setImageResource(R.drawable.mini_webview_back);
			}else
			{
				goBackImage.setImageResource(R.drawable.mini_webview_back_disable);
			}
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			goBackButton.setEnabled(webView.canGoBack());
			if (webView.canGoBack()) {
				goBackImage.setImageResource(R.drawable.mini_webview_back);
			}else
			{
				goBackImage.setImageResource(R.drawable.mini_webview_back_disable);
			}

			goForwardButton.setEnabled(webView.canGoForward());
			if (webView.canGoForward()) {
				goForwardImage.setImageResource(R.drawable.mini_webview_forward);
			}
			else
			{
				goForwardImage.setImageResource(R.drawable.mini_webview_forward_disable);
			}

		}

	}

	public boolean isLoadEnabled() {
		return this.loadEnabled;
	}

	public void setLoadEnabled(boolean loadEnabled) {
		this.loadEnabled = loadEnabled;
	}

	public boolean getHmProtocolEnabled() {
		return hmProtocolEnabled;
	}

	public void setHmProtocolEnabled(boolean hmProtocolEnabled) {
		this.hmProtocolEnabled = hmProtocolEnabled;
	}

	/**
	 * A case-insensitive substring match, so either scheme counts anywhere in the URL, even inside
	 * a query parameter of an https link; an empty or null URL never counts.
	 */
	private boolean isShopScheme(String url) {
		return !(TextUtils.isEmpty(url))
				&& (url.toLowerCase().contains(TMALL_SCHEME) || url
						.toLowerCase().contains(TAOBAO_SCHEME));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for every request and result code, including cancellations.
		if (webView!=null) {
			webView.reload();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

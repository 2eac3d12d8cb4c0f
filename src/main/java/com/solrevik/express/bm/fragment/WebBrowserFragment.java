/*
 * Embedded browser that loads the URL passed to newInstance into a JavaScript-enabled WebView,
 * with an optional bottom bar of back, forward and reload buttons. BrowserViewClient takes over
 * every link. When the configured UrlInterceptor accepts a link, it goes to
 * IntentUtils.openWebBrowser; otherwise this WebView loads it and the back and forward buttons and
 * icons are updated. A handed-off cancel-order link sets needsReload, and the next onResume
 * reloads the page once.
 */
package com.solrevik.express.bm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrevik.express.R;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.IntentUtils;

/*
 * 浏览器界面
 */
public class WebBrowserFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "<<<<<<<<WebBrowserFragment";
	private WebView webView;
	private LinearLayout backButton;
	private LinearLayout forwardButton;
	private ImageView backIcon;
	private ImageView forwardIcon;

	ImageView refreshIcon;

	/**
	 * Read only in onCreateView, so setShowBottomBar must be called before the view is created.
	 * The default false hides the bar.
	 */
	private boolean showBottomBar;
	/**
	 * Null by default. Every link then loads inside this WebView.
	 */
	private UrlInterceptor urlInterceptor;

	/**
	 * 刷新界面的标志
	 */
	boolean needsReload;

	private static final int FLAG_DEFAULT = 1;
	
	LinearLayout refreshButton;
	ProgressBar progressBar;
	int progress = 0;

	WebChromeClient chromeClient = new WebBrowserChromeClient(this);

	Handler handler = new WebBrowserHandler(this);
	private String url;

	public static WebBrowserFragment newInstance(String url) {
		WebBrowserFragment fragment = new WebBrowserFragment();
		// Kept in the arguments, so a fragment the system re-creates loads it again in onCreateView.
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onShow() {
		super.onShow();
	}

	@Override
	protected void onHide() {
		super.onHide();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads once and clears the flag, so later resumes leave the page alone.
		if (needsReload && webView != null) {
			webView.reload();
			needsReload = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_browser, null);
		backButton = (LinearLayout) view.findViewById(R.id.goBackBtn);
		forwardButton = (LinearLayout) view.findViewById(R.id.goForwardBtn);
		refreshButton = (LinearLayout) view.findViewById(R.id.refreshBtn);
		backIcon = (ImageView) view.findViewById(R.id.gobackimg);
		forwardIcon = (ImageView) view.findViewById(R.id.goforwardimg);
		refreshIcon = (ImageView) view.findViewById(R.id.refreshimg);
		progressBar = (ProgressBar) view.findViewById(R.id.webProgress);

		webView = (WebView) view.findViewById(R.id.webBrowserShow);
		// Needs the arguments bundle, so the fragment must be created through newInstance.
		url = getArguments().getString("url");

		initWebView();
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		if (!showBottomBar) {
			View barView = view.findViewById(R.id.MyLayout_bottom);
			barView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		webView.loadUrl(url);

		DebugLog.logDebug(TAG, "<<<<<<<url = " + url);
		webView.setWebViewClient(new BrowserViewClient());
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onClick(View v) {
		// Back and forward do nothing when there is no history in that direction. Reload always
		// reloads the current page.
		switch (v.getId()) {
		case R.id.goBackBtn:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.refreshBtn:
			webView.reload();
			break;
		case R.id.goForwardBtn:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;

		default:
			break;
		}
	}

	public boolean isShowBottomBar() {
		return showBottomBar;
	}

	public void setShowBottomBar(boolean showBottomBar) {
		this.showBottomBar = showBottomBar;
	}

	class BrowserViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			DebugLog.logDebug(TAG, "<<<<<<< shouldOverrideUrlLoading url = " + url);
			if (urlInterceptor != null
					&& urlInterceptor.shouldIntercept(url)) {
				// Only a handed-off cancel-order link marks the page stale, so this fragment
				// reloads when it resumes.
				if (url.contains("act=cancel_order")) {
					needsReload = true;
				}
				IntentUtils.openWebBrowser(getActivity(),
						url);
			} else {
				view.loadUrl(url);
				// Button state is read right after loadUrl starts the load. onPageStarted sets it
				// again.
				backButton.setEnabled(webView.canGoBack());
				if (webView.canGoBack())
					backIcon.setImageResource(R.drawable.mini_webview_back);
				else {
					backIcon.setImageResource(R.drawable.mini_webview_back_disable);
				}

				forwardButton.setEnabled(webView.canGoForward());
				if (webView.canGoForward())
					forwardIcon.setImageResource(R.drawable.mini_webview_forward);
				else {
					forwardIcon
							.setImageResource(R.drawable.mini_webview_forward_disable);
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Refreshes only the back icon, not the enabled state of either button or the forward
			// icon.
			if (webView.canGoBack())
				backIcon.setImageResource(R.drawable.mini_webview_back);
			else {
				backIcon.setImageResource(R.drawable.mini_webview_back_disable);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			backButton.setEnabled(webView.canGoBack());
			if (webView.canGoBack())
				backIcon.setImageResource(R.drawable.mini_webview_back);
			else {
				backIcon.setImageResource(R.drawable.mini_webview_back_disable);
			}

			forwardButton.setEnabled(webView.canGoForward());
			if (webView.canGoForward())
				forwardIcon.setImageResource(R.drawable.mini_webview_forward);
			else {
				forwardIcon.setImageResource(R.drawable.mini_webview_forward_disable);
			}

		}

	}

	public static class DefaultUrlInterceptor implements UrlInterceptor {

		@Override
		public boolean shouldIntercept(String url) {
			// Intercepts any URL not containing ApiUtil.mobileBuyerOrderApp(), plus URLs
			// containing it that have act=view or act=cancel_order. For example, a URL containing
			// it with act=list stays in the WebView.
			return !url.contains(ApiUtil.mobileBuyerOrderApp())
					|| url.contains("act=view")
					|| url.contains("act=cancel_order");
		}

	}

	public UrlInterceptor getUrlInterceptor() {
		return urlInterceptor;
	}

	public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
		// Applies from the next link on; the page already shown is not rechecked.
		this.urlInterceptor = urlInterceptor;
	}

	public interface UrlInterceptor {

		/**
		 * Return true to hand url to IntentUtils.openWebBrowser instead of loading it in the
		 * WebView.
		 */
		public boolean shouldIntercept(String url);
	}

}

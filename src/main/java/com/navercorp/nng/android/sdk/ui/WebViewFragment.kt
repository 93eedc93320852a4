/*
 * Hosts a WebView inside a pull-to-refresh layout and loads one starting URL with client-key
 * request headers. createView configures the view, cookies, a JavaScript bridge, the web and
 * chrome clients and the headers, then loads firstLoadingUrl. Page events come back through the
 * PageListener methods, which log them, pass them to the optional pageFinishedListener and persist
 * cookies when a page finishes. firstLoadingUrl, useCookieManager and JAVASCRIPT_INTERFACE_ANDROID
 * must be set before createView runs, and loadUrl needs createView to have run, because webView is
 * lateinit.
 */
package com.navercorp.nng.android.sdk.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.banner.base.BaseContentFragment
import app.sdk.core.lib.main.ui.web.ChromeClient
import app.banner.listener.KeyboardListenerHost
import app.sdk.core.lib.main.ui.web.handler.HeaderHandler
import app.sdk.core.lib.main.ui.web.handler.ShouldHandler
import app.sdk.core.lib.main.ui.web.handler.UrlHandler
import app.sdk.core.lib.main.ui.web.handler.WebClientHandler
import app.sdk.core.lib.main.ui.web.handler.WebViewFileUploader

import common.shared.core.lib.main.api.model.ApiServiceViewModel
import app.api.AppContext
import app.api.lounge.model.LoungeType
import app.util.log.Logger

import com.navercorp.nng.android.sdk.NNGConfig
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

/**
 * Implements the three listener interfaces so it can hand itself to the uploader, the chrome
 * client and the web client.
 */
class WebViewFragment : BaseContentFragment,
    WebViewFileUploader.FileChooserListener,
    WebClientHandler.ParentActivityProvider,
    KeyboardListenerHost.PageListener {

    /**
     * swipeLayout is lateinit, so calling this before createView throws.
     */
    override fun getAnchorViewUsingByKeyboardDetector(): View = swipeLayout

    override fun getTagName(): String = "WebViewFragment"

    /**
     * The listener is cleared before destroy so no further page events reach the outside listener;
     * webView must not be used after this.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageFinishedListener = null
        webView.destroy()
    }

    /*=======================================================
    * 프로퍼티
    ========================================================*/
    lateinit var root: View
    lateinit var webView: VideoEnabledWebView
    lateinit var webViewClient: KeyboardListenerHost
    lateinit var webChromeClient: ChromeClient
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var webViewFileUploader: WebViewFileUploader

    /**
     * When null, page events are only logged here.
     */
    var pageFinishedListener: KeyboardListenerHost.PageListener? = null
    /**
     * Replaced by a fresh instance in createView.
     */
    var apiServiceViewModel = ApiServiceViewModel()
    /**
     * When null, loadUrl sends no extra headers.
     */
    var headerMap: MutableMap<String, String>? = null
    /**
     * createView loads it once, and every loadUrl call overwrites it, so it holds the last URL
     * requested.
     */
    var firstLoadingUrl: String? = null
    /**
     * The name page scripts use for the bridge; it is read once in createView, so a later change
     * has no effect.
     */
    var JAVASCRIPT_INTERFACE_ANDROID: String = "NngSdk"
    /**
     * Read in createView and again in onPause, onResume and onPageFinished, so it should not
     * change after createView.
     */
    var useCookieManager: Boolean = true

    /**
     * Set only near the end of createView; onPause and onResume check it so they never touch an
     * unset webView.
     */
    var initialized = false

    private val logger = Logger.getLogger("WegView")

    /*=======================================================
    * 생성
    ========================================================*/
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun createView(inflater: LayoutInflater): View {

        root = inflater.inflate(R.layout.nng_frag_webview, this, true)
        swipeLayout = root.findViewById(R.id.nng_refresh_layout)

        webView = root.findViewById(R.id.nng_webview)

        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // The leading space goes away: with a versionName of 1.2, "Android 10; wv)" becomes
        // "Android 10;wv nng-1.2)". If " wv" is absent, the agent is unchanged.
        webView.settings.userAgentString = webView.settings.userAgentString
            .replace(
                " wv",
                "wv nng-${NNGConfig.versionName}"
            )

        webView.setVerticalScrollbarOverlay(true)
        webView.setHorizontalScrollbarOverlay(true)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.requestFocus()

        // Registered before the first load so the page's scripts can find the bridge.
        webView.addJavascriptInterface(
            SwipeRefreshBridge(context, swipeLayout),
            JAVASCRIPT_INTERFACE_ANDROID
        )

        val sdkInt = Build.VERSION.SDK_INT

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
            // Cached copies are used whenever present, even if expired, and the network only when
            // none exists.
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webView.settings.useWideViewPort = true
            webView.settings.setEnableSmoothTransition(true)

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        webView.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.NNG_g_d8,
                null
            )
        )
        apiServiceViewModel = ApiServiceViewModel()

        // Before API 21, CookieSyncManager must be created here, because onPause, onResume and
        // onPageFinished call its getInstance.
        if (useCookieManager) {
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.createInstance(context)

            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    // The same mode as set above.
                    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    cookieManager.setAcceptThirdPartyCookies(webView, true)
                }
            } catch (e: Exception) {

            }
        }

        // The client reports page events back to this fragment through the PageListener methods.
        webViewClient = KeyboardListenerHost(this)
        // Each handler is inserted at the front, so the last one added is consulted first
        webViewClient.handlers!!.add(0, UrlHandler(this))
        webViewClient.handlers!!.add(0, HeaderHandler(this))
        webViewClient.handlers!!.add(0, ShouldHandler(this))

        // Bound to whatever activity AppContext holds at view creation.
        webViewFileUploader = WebViewFileUploader(AppContext.activity)

        webViewClient.pageListener = this

        webChromeClient = ChromeClient()
        webChromeClient.provider = this
        // setParentActivityForFullscreen can replace this later.
        webChromeClient.activity = AppContext.activity

        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient

        // onPageStarted clears the refresh indicator once the reload begins.
        swipeLayout.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    webView.reload()
                }
            }
        )

        // The keys are fetched from the repository once per header.
        val requestHeaderMap = mutableMapOf<String, String>()
        val repo = AppContext.loungeRepository

        // CLIENT KEYS
        requestHeaderMap["X-Naver-Client-Id"] = repo.getNetworkSecretKeys(LoungeType.NNG).clientId
        requestHeaderMap["X-Naver-Client-Secret"] = repo.getNetworkSecretKeys(LoungeType.NNG).clientSecret

        // This replaces any map passed to setHeader before createView, so earlier headers are
        // discarded.
        setHeader(requestHeaderMap)

        // If firstLoadingUrl is still null, loadUrl returns and nothing is loaded.
        initialized = true
        loadUrl(firstLoadingUrl)
        return root
    }

    /**
     * pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the process,
     * not just this one.
     */
    override fun onPause() {
        logger.log("onPause")
        if (initialized) {
            if (useCookieManager && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.getInstance().stopSync()
            webView.onPause()
            webView.pauseTimers()
        }
    }

    /**
     * Reverses onPause: sync restarts, then timers and the view resume.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onResume() {
        logger.log("onResume")
        if (initialized) {
            if (useCookieManager && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.getInstance().startSync()
            webView.resumeTimers()
            webView.onResume()
        }
    }

    /*=======================================================
    * 로직
    ========================================================*/

    override fun getParentActivity(): Activity {
        // This throws if AppContext holds no activity.
        return AppContext.activity!!
    }

    /**
     * Gives the chrome client a different activity to use for fullscreen content.
     */
    fun setParentActivityForFullscreen(activity: Activity) {
        webChromeClient.activity = activity
    }

    /**
     * The keyboard detector watches the swipe layout and reports through an AnchorViewListener
     * tied to this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The anchor is swipeLayout, so this needs createView to have run first.
        getAnchorViewUsingByKeyboardDetector()?.apply {
            keyboardDetector.attach(
                this,
                BaseContentFragment.AnchorViewListener(this, this@WebViewFragment)
            )
        }
    }

    /**
     * These four callbacks only log and leave the WebView alone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        logger.log("onCreate")
    }

    override fun onDestroy() {
        logger.log("onDestroy")
    }

    override fun onResumed() {
        logger.log("onResume")
    }

    override fun onStop() {
        logger.log("onStop")
    }

    /**
     * Forwards this fragment's webView, not the view argument, to the outside listener.
     */
    override fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean) {
        logger.log("onPageLoadFailed ${view.originalUrl} statusCode = $statusCode")

        pageFinishedListener?.onPageLoadFailed(
            webView,
            statusCode,
            isHttpError
        )
    }

    /**
     * Clears the pull-to-refresh spinner whenever any page starts, including one started by a
     * swipe reload.
     */
    override fun onPageStarted(webView: WebView, url: String?) {
        logger.log("onPageStarted $url")
        swipeLayout.isRefreshing = false

        pageFinishedListener?.onPageStarted(
            webView,
            url
        )
    }

    /**
     * Cookies are persisted after the outside listener runs: sync() before API 21, flush() from
     * then on.
     */
    override fun onPageFinished(webView: WebView, url: String?) {
        logger.log("onPageFinished $url")

        pageFinishedListener?.onPageFinished(
            webView,
            url
        )

        if (useCookieManager) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.getInstance().sync()
            else
                CookieManager.getInstance().flush()
        }
    }

    /**
     * Anything that is not a String returns silently: loadUrl(42) and loadUrl(null) do nothing,
     * while loadUrl("page.html") stores the string and loads it with headerMap when one is set.
     */
    override fun loadUrl(url: Any?) {
        val fullRelativeUrl = url as? String ?: return
        firstLoadingUrl = fullRelativeUrl

        if (headerMap != null) {
            webView.loadUrl(fullRelativeUrl, headerMap!!)
        } else {
            webView.loadUrl(fullRelativeUrl)
        }
    }

    /**
     * Exposed to page JavaScript so the page can turn pull-to-refresh on or off.
     */
    class SwipeRefreshBridge(context: Context?, swipeRefreshLayout: SwipeRefreshLayout) {
        private var swipeRefreshLayout: SwipeRefreshLayout

        @JavascriptInterface
        fun enableSwipeRefresh(enable: Boolean) {
            // The page calls on the WebView's bridge thread; the view changes on the UI thread.
            swipeRefreshLayout.post { swipeRefreshLayout.isEnabled = enable }
        }

        init {
            this.swipeRefreshLayout = swipeRefreshLayout
        }
    }

    /**
     * Returning true tells the WebView the request is taken, so the uploader is left to answer
     * filePathCallback.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        webViewFileUploader.showFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up in the next loadUrl.
     */
    fun setHeader(additionalHeader: MutableMap<String, String>?) {
        this.headerMap = additionalHeader
    }
}

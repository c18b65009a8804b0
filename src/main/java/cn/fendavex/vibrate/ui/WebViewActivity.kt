/*
 * Shows one web address, passed in the launching Intent, inside a WebView with a title bar and a
 * progress bar, plus an optional button that hands the address to an external viewer. The start
 * address and currentUrl together steer the back key. The page clients update currentUrl as the
 * view navigates. onBackPressed compares it with the start address to decide between going back
 * inside the view, reloading the start page, or closing. initWebView must run before the first
 * load so the clients and settings are already in place.
 */
package cn.fendavex.vibrate.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.fendavex.vibrate.R
import cn.fendavex.vibrate.databinding.WebViewActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {
    /**
     * Start address from the "url" extra; it is set once in onCreate and compared against
     * currentUrl for back handling.
     */
    private var url: String = ""
    /**
     * Address the view is taken to be showing; when it equals url the view is on the start page,
     * and back closes the activity.
     */
    private var currentUrl: String = ""
    private val webViewClient = NavigationWebViewClient()
    private val webChromeClient = ProgressWebChromeClient(this)

    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }

    override fun onBackPressed() {
        // 不在初始页时，先在WebView内返回
        if (currentUrl != url) {
            // Inside the view's history, step back one page; with no history left, load the start
            // address directly and mark it current so the next back press closes the activity.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack() // goBack()表示返回WebView的上一页面
            } else {
                currentUrl = url
                binding.webView.loadUrl(url)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra("url") ?: ""
        // A missing or empty address leaves nothing to show, so the activity closes before the
        // view is set up.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        currentUrl = url
        binding.titleBar.tvTitle.text = intent.getStringExtra("title")
        // Clients and settings are attached before loadUrl so the first navigation already goes
        // through them.
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(url)

        binding.titleBar.ivBack.setOnClickListener { v ->
            this@WebViewActivity.finish()
        }

        // The external-viewer button stays hidden unless the caller asks for it, and it opens the
        // start address, not the page currently shown.
        if (intent.getBooleanExtra("can_open_in_browser", false)) {
            binding.titleBar.ivEnd.visibility = View.VISIBLE
            binding.titleBar.ivEnd.setOnClickListener { v ->
                this@WebViewActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    private class ProgressWebChromeClient(private val activity: WebViewActivity) : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // The popup WebView is never shown. Its client sends the popup's first navigation into
            // the main WebView, then destroys the popup.
            val webView = WebView(activity)
            webView.webViewClient = PopupWebViewClient(activity)
            // Handing the new WebView back through the transport message completes the window
            // request; returning true tells the WebView that a window was created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Hides the bar one second after loading reaches 100.
            if (newProgress >= 100) {
                activity.binding.webView.postDelayed({ activity.binding.progressBar.visibility = View.GONE }, 1000)
            }
        }

        private class PopupWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Setting currentUrl keeps back navigation aware that the view has left the start
                // page. The popup has handed its navigation on, so it is released.
                activity.currentUrl = url
                activity.binding.webView.loadUrl(url)
                activity.binding.webView.post { view?.destroy() }
                return true
            }
        }
    }

    private inner class NavigationWebViewClient : WebViewClient() {
        /**
         * Older String callback: records the target and loads it in the same view, returning true
         * so the WebView does not also load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // super here is WebViewClient's own String version, not the override above, so this
            // returns its default false and the WebView loads the request itself after currentUrl
            // is recorded.
            currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // With back history the page's own title is shown; on the first page the title from
            // the Intent is restored when the finished URL is the start address.
            if (view != null && view.canGoBack()) {
                binding.titleBar.tvTitle.text = view.title
            } else if (url == this@WebViewActivity.url) {
                binding.titleBar.tvTitle.text = intent.getStringExtra("title")
            }
            // The first page of the history is the start page, also where the server redirected
            // the start URL to another address.
            currentUrl = if (view?.canGoBack() == false) this@WebViewActivity.url else url ?: ""
        }
    }

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            // JavaScript, DOM storage, zoom without on-screen controls, no cache and multiple
            // windows are enabled; multiple windows together with automatic window opening route
            // window.open into onCreateWindow.
            webView.settings.javaScriptEnabled = true  // 是否支持javaScript
            webView.settings.allowFileAccess = true  // 允许访问本地文件
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE   // 设置缓存
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true  // 启用或禁用 DOM 存储
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true  // 是否主动打开窗口
            // 混合模式（兼容模式，Https 页面中仅允许加载 Http 的图片等被动内容，不加载 Http 脚本）
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}

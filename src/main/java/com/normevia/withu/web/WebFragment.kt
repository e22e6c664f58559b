package com.normevia.withu.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The in-app browser page of WebActivity: a WebView on the given url that reports its progress and
 * title to the listener. An address the WebView cannot open (such as the OAuth redirect to the
 * app's own soap:// scheme) is handed to the activity that claims it.
 */
class WebFragment : Fragment() {

    interface Listener {
        fun onProgressChanged(progress: Int)
        fun onTitleChanged(title: String)
    }

    private var listener: Listener? = null
    private var webView: WebView? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                listener?.onTitleChanged(title ?: "")
            }
        }
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme
                if (scheme == "http" || scheme == "https") {
                    return false
                }
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }
        }
        web.loadUrl(requireArguments().getString("url") ?: "")
        webView = web
        return web
    }

    /** Goes one page back; false when the page has no history left. */
    fun goBack(): Boolean {
        val web = webView ?: return false
        if (!web.canGoBack()) {
            return false
        }
        web.goBack()
        return true
    }

    companion object {
        fun newInstance(url: String): WebFragment {
            val fragment = WebFragment()
            fragment.arguments = Bundle().apply { putString("url", url) }
            return fragment
        }
    }
}

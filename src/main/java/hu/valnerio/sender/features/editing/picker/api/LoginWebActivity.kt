/*
 * Runs a web login and returns its outcome through setResult. onCreate inflates the layout, wires
 * the WebView, and on first creation loads loginUrl. Each navigation goes through
 * handleRedirectUrl, which compares the URL with redirectPrefix. On a match, the subclass's
 * extractToken pulls out the token and finishWithToken ends the activity: with RESULT_OK and the
 * token as Intent data, or with RESULT_CANCELED when the token is null.
 */
package hu.valnerio.sender.features.editing.picker.api

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import hu.posta.kepeslap.R

/**
 * Loads [loginUrl] in a WebView and finishes with the token extracted from the first
 * URL that starts with [redirectPrefix].
 */
abstract class LoginWebActivity : AppCompatActivity() {

    protected abstract val loginUrl: String

    protected abstract val redirectPrefix: String

    /**
     * Returning null makes the activity finish as cancelled.
     */
    protected abstract fun extractToken(uri: Uri): String?

    private fun handleRedirectUrl(uri: Uri): Boolean {
        // This is a plain string prefix test on the full URL, query included. Returning true tells
        // the WebView not to load that URL itself, so the redirect target is never requested;
        // false lets navigation continue.
        return if (uri.toString().startsWith(redirectPrefix)) {
            finishWithToken(extractToken(uri))
            true
        } else {
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun setupWebView() {
        findViewById<WebView>(R.id.loginWebView).settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.loginWebView).webViewClient = object : WebViewClient() {
                @SuppressLint("NewApi")
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    handleRedirectUrl(request.url)
            }
        } else {
            findViewById<WebView>(R.id.loginWebView).webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleRedirectUrl(url.toUri())
            }
        }
        findViewById<WebView>(R.id.loginWebView).webChromeClient = WebChromeClient()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, third-party cookies are enabled for this one WebView; older versions
            // only have the global accept-cookie switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById(R.id.loginWebView), true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
    }

    private fun finishWithToken(token: String?) {
        if (token != null) {
            val resultIntent = Intent().setData(Uri.parse(token))
            setResult(RESULT_OK, resultIntent)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_api)
        setupWebView()
        // Loading only on first creation keeps a recreated activity from calling loadUrl again.
        if (savedInstanceState == null) {
            findViewById<WebView>(R.id.loginWebView).loadUrl(loginUrl)
        }
    }
}

/*
 * Forwards the dialog's WebView events to PlayableDialog. A finished load calls its onPageFinished
 * callback. A load error for the current page calls onErrorCallback and then dismisses the dialog.
 * A dead render process destroys the WebView and dismisses the dialog.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.annotation.TargetApi
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.ui.dismissSafely
import com.obnenor.numberama.databinding.DialogPlayableBinding

internal class PlayableWebViewClient(
    private val dialog: PlayableDialog,
    private val binding: DialogPlayableBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        dialog.onPageFinished()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // forward to the legacy overload below to handle the error
        onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
    }

    override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
    ): Boolean {
        // the render process has died, destroy the webview and then dismiss
        with(binding.webView) {
            destroy()
        }
        dialog.dismissSafely()
        // Returning true tells WebView the crash was handled, so the app process is not terminated
        // with it.
        return true
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Errors for subresources, whose failing URL differs from the page URL, are ignored, so
        // only a failed page load closes the dialog.
        if (view?.url != failingUrl) return
        dialog.onErrorCallback()
        dialog.dismissSafely()
    }
}

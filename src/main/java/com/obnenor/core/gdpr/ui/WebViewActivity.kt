/*
 * Shows a page whose URL comes from an intent extra in a WebView, with a progress bar and a close
 * button. A custom client reports page start and finish through a subject. The activity observes
 * that subject on the main thread to toggle the bar, and it disposes the subscription in
 * onDestroy.
 */
package com.obnenor.core.gdpr.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obnenor.core.databinding.ActivityWebViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key that holds the address to load.
         */
        const val URL = "url"
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    private val cDisp = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val actualUrl = intent.getStringExtra(URL)
        // Without a URL the activity finishes at once, though the close button is still wired
        // below.
        if (actualUrl != null) {
            val progressClient = ProgressWebViewClient()
            cDisp.add(progressClient.pageLoadingSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // true (finished) hides the bar; false (started) shows it.
                binding.pbLoading.visibility = if (it) View.GONE else View.VISIBLE
            })

            // The client is set before loadUrl, so the first page start is reported.
            binding.webView.webViewClient = progressClient
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.loadUrl(actualUrl)
        } else {
            finish()
        }

        binding.closeBtn.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops the progress subscription so it no longer touches the binding.
        cDisp.dispose()
        super.onDestroy()
    }

    inner class ProgressWebViewClient : WebViewClient() {

        // Emits true when a page has finished loading, false when one starts
        val pageLoadingSubject = PublishSubject.create<Boolean>()

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pageLoadingSubject.onNext(true)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageLoadingSubject.onNext(false)
        }
    }


}

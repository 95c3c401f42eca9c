/*
 * A function object that opens WebViewActivity on the URL read from a string resource, used as the
 * click action of the consent links.
 */
package com.obnenor.numberama.gdpr

import android.content.Intent
import androidx.annotation.StringRes
import com.obnenor.core.gdpr.ui.WebViewActivity

class OpenWebViewAction(
        private val fragment: GdprFragment,
        @StringRes private val messageResId: Int
    ) : () -> Unit {
        override fun invoke() {
            // requireContext throws if the fragment is detached when the link is tapped. The
            // resolved string is passed under the "url" extra.
            fragment.requireContext().let { context ->
                val string = context.getString(messageResId)
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", string)
                context.startActivity(intent)
            }
        }
}

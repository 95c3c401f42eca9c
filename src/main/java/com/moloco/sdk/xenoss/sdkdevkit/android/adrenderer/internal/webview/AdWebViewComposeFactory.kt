/*
 * Builds the ComposeView that hosts an ad WebView, and the factory is itself a function value so
 * callers can invoke it directly. Each call makes a new ComposeView whose content is
 * AdWebViewThemedContent, which applies the theme and then hands off to AdWebViewLaunchedContent.
 * The durationMillis and content given to the constructor are shared by every view this factory
 * produces.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import If.Y_2
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewRenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.render.AdRenderEvent
import hf.v_2

/**
 * This class assist of AdWebView creation based on render params.
 */
internal class AdWebViewComposeFactory(
    private val durationMillis: Long,
    private val content: @Composable () -> (@Composable BoxScope.(Boolean, Boolean, () -> Unit, (AdRenderEvent) -> Unit, Boolean, v_2, v_2) -> Unit)
) : (Context, WebView, Int, Y_2<Boolean>, (AdRenderEvent) -> Unit, () -> Unit, AdWebViewRenderParams?, Dp, Boolean) -> ComposeView {
    /**
     * sizeDp is unwrapped to its Float value below, because the composables further down take the
     * size as a plain Float.
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        layoutId: Int,
        canClose: Y_2<Boolean>,
        onButtonRendered: (event: AdRenderEvent) -> Unit,
        onClose: () -> Unit,
        renderParams: AdWebViewRenderParams?,
        sizeDp: Dp,
        hasCloseButton: Boolean,
    ): ComposeView {
        return ComposeView(context).apply {
            // Every view made by this factory gets this same fixed id.
            id = 2131363143
            // setContent only records the composition, and AdWebViewThemedContent runs once the
            // view is attached and composed, so the arguments stay captured in this lambda until
            // then.
            setContent {
                AdWebViewThemedContent(
                    webView = webView,
                    layoutId = layoutId,
                    onButtonRendered = onButtonRendered,
                    onClose = onClose,
                    durationMillis = durationMillis,
                    content = content,
                    renderParams = renderParams,
                    sizeDp = sizeDp.value,
                    hasCloseButton = hasCloseButton,
                    canClose = canClose,
                )
            }
        }
    }
}

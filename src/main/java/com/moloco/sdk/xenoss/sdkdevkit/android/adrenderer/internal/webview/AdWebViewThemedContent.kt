/*
 * Wraps AdWebViewLaunchedContent in MolocoTheme, called with false, and forwards every argument
 * unchanged. It sits between AdWebViewComposeFactory, which calls it from setContent, and the
 * launched content, so the theme is in place before the canClose state and AdWebView are set up.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import If.Y_2
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewRenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.MolocoTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.render.AdRenderEvent
import hf.v_2

@Composable
internal fun AdWebViewThemedContent(
    webView: WebView,
    layoutId: Int,
    onButtonRendered: (event: AdRenderEvent) -> Unit,
    onClose: () -> Unit,
    durationMillis: Long,
    content: @Composable () -> (@Composable BoxScope.(Boolean, Boolean, () -> Unit, (AdRenderEvent) -> Unit, Boolean, v_2, v_2) -> Unit),
    renderParams: AdWebViewRenderParams?,
    sizeDp: Float,
    hasCloseButton: Boolean,
    canClose: Y_2<Boolean>,
) {
    MolocoTheme(false) {
        // The arguments are passed by name, so each value still matches its parameter even though
        // the order differs from the declaration.
        AdWebViewLaunchedContent(
            webView = webView,
            layoutId = layoutId,
            onButtonRendered = onButtonRendered,
            onClose = onClose,
            durationMillis = durationMillis,
            content = content,
            renderParams = renderParams,
            sizeDp = sizeDp,
            hasCloseButton = hasCloseButton,
            canClose = canClose,
        )
    }
}

/*
 * Turns the canClose flow into Compose state and renders AdWebView with it. The state starts from
 * canClose's current value, so the first frame already has a close flag. A LaunchedEffect then
 * writes each later emission into that state for as long as this composable stays in composition.
 * The content factory is called here, during composition. The opt-out callback is passed as null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import If.Y_2
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewRenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.render.AdRenderEvent
import hf.v_2
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun AdWebViewLaunchedContent(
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
    // remember keeps one state object across recompositions, and without it every recomposition
    // would reset the flag to canClose.value.
    val canCloseState: MutableState<Boolean> = remember { mutableStateOf(canClose.value) }
    // Keyed on Unit, the effect starts once and is not restarted if a different canClose arrives
    // on recomposition, so the collector keeps reading the first flow.
    LaunchedEffect(Unit) {
        canClose.collectLatest { newValue ->
            canCloseState.value = newValue
        }
    }

    // content() is invoked at this point in composition, so whatever composable code the factory
    // runs executes inside AdWebViewLaunchedContent.
    AdWebView(
        webView = webView,
        layoutId = layoutId,
        canCloseState = canCloseState,
        onButtonRendered = onButtonRendered,
        onClose = onClose,
        onShowOptOut = null,
        durationMillis = durationMillis,
        content = content(),
        renderParams = renderParams,
        sizeDp = sizeDp,
        hasCloseButton = hasCloseButton,
    )
}

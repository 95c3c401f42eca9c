/*
 * Renders ImageContainerContent inside the given AdRenderer's render block, passing the context,
 * URI and click callback through unchanged, so the renderer decides what surrounds the image.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer

internal class ImageContainerWrapper(
    private val container: AdRenderer,
    private val context: Context,
    private val uri: Uri,
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        container.render {
            ImageContainerContent(context, uri, onClick).invoke()
        }
    }
}

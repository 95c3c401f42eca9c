/*
 * Shows a tappable image loaded from a URI, filling its Box, with a mute button over its
 * bottom-start corner. The ImageView is built during composition and handed to AndroidView through
 * ViewOrErrorMapper in mode 0, which returns that same view for whatever Context it gets.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.MuteButton

internal class ImageContainerContent(
    private val context: Context,
    private val uri: Uri,
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize()) {
            // A new ImageView is built on every recomposition, but AndroidView calls its factory
            // only when it first creates its view.
            val imageView = ImageView(context).apply {
                setImageURI(uri)
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                setOnClickListener {
                    onClick()
                }
            }
            // The cast is unchecked because ViewOrErrorMapper is typed (Any?) -> Any?; in mode 0
            // it casts its argument to Context and returns the held view.
            @Suppress("UNCHECKED_CAST")
            AndroidView(
                factory = ViewOrErrorMapper(imageView, 0) as (Context) -> ImageView,
                modifier = Modifier.fillMaxSize()
            )
            // Declared after AndroidView, so the Box draws it above the image.
            MuteButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp),
                null,
                null,
                null
            )
        }
    }
}

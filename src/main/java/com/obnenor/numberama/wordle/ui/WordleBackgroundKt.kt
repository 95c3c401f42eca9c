/*
 * Draws a full-screen backdrop from three drawable resources stacked in a Box: a cropped image
 * that fills the screen, then two decorative images pinned to the top corners. Box draws its
 * children in order, so the corner images sit above the base layer. None of them has a content
 * description, so accessibility services treat them as decorative.
 */
package com.obnenor.numberama.wordle.ui

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.obnenor.numberama.R

@Composable
fun WordleBackground() {
    val ctx = LocalContext.current

    Box(modifier = Modifier.fillMaxSize()) {
        // Each drawable is wrapped in a Painter before being drawn
        Image(
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(ctx, R.drawable.wordle_bg)),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Negative offsets move this image 16dp past the left edge and 115dp above the top, so
        // part of it can fall off-screen.
        Image(
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(ctx, R.drawable.img_background_wordle_left)),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = (-16).dp, y = (-115).dp),
            contentScale = ContentScale.FillBounds
        )
        // A positive x pushes this image 10dp past the right edge, and y lifts it 250dp above the
        // top.
        Image(
            painter = rememberDrawablePainter(AppCompatResources.getDrawable(ctx, R.drawable.img_background_wordle_right)),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (10).dp, y = (-250).dp),
            contentScale = ContentScale.FillBounds
        )
    }
}

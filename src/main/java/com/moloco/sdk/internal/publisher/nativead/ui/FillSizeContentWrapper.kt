/*
 * Adapts content that takes a Modifier into a no-argument composable, always passing a modifier
 * that fills the available size.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FillSizeContentWrapper(
    private val content: @Composable (Modifier: Modifier) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        content(Modifier.fillMaxSize())
    }
}

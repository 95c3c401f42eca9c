/*
 * Wraps content in a MaterialTheme and delegates to FillSizeContentWrapper, so the content gets a
 * fill-max-size Modifier inside the theme.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class MaterialThemeWrapper(
    private val content: @Composable (Modifier: Modifier) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MaterialTheme {
            FillSizeContentWrapper(content).invoke()
        }
    }
}

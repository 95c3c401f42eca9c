package app.image.compose

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to null, so AsyncImage falls back to the shared loader.
 */
val LocalImageLoader = staticCompositionLocalOf<h.g_2?> {
  null
}

/*
 * Static composition local for an optional coil ImageLoader, which is null unless a provider sets
 * one.
 */
package app.image.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalImageLoader = staticCompositionLocalOf<coil.ImageLoader?> {
  null
}

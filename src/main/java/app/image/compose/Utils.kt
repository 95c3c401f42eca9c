/*
 * Internal image helpers: a zero index, fixed zero-size constraints, and requestOf, which wraps
 * any model in a coil ImageRequest.
 */
package app.image.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints

internal val DefaultIndex = 0

internal val FixedZeroConstraints = Constraints.fixed(0, 0)

@Composable
@ReadOnlyComposable
internal fun Any?.requestOf(): coil.request.ImageRequest {
  // An existing request passes through with its options kept. Any other value, null included,
  // becomes the data of a new request built with the composition's context.
  return if (this is coil.request.ImageRequest) this
  else coil.request.ImageRequest.Builder(LocalContext.current)
    .data(this).build()
}

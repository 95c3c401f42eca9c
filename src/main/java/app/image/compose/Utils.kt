package app.image.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints

internal val DefaultIndex = 0

internal val FixedZeroConstraints = Constraints.fixed(0, 0)

@Composable
@ReadOnlyComposable
internal fun Any?.requestOf(): r.g_2 {
  // An existing request passes through unchanged; any other value, including null, is set on a new
  // builder.
  return if (this is r.g_2) this
  else r.g_2.a_2(LocalContext.current)
    .also { it.c = this }.a()
}

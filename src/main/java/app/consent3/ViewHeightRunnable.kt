package app.consent3

import android.view.View
import android.widget.FrameLayout

/**
  * Limits the view to the given height and applies the given gravity
  * when the view is taller than that height.
  */
internal class ViewHeightRunnable(
  private val view: View,
  private val height: Int,
  private val gravity: Int
) : Runnable {
  override fun run() {
    // Only shrinks a view. Views at or below the limit keep their layout params.
    if (view.height > this.height) {
      (view.layoutParams as FrameLayout.LayoutParams).let {
        it.height = this.height
        it.gravity = this.gravity
        // Reassigning the params makes the view lay out again with them.
        view.layoutParams = it
      }
    }
  }
}

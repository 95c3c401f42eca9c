/*
 * Wraps a ConstraintLayout's click action in a DebouncedClickListener, which uses its default
 * one-second window.
 */
package app.util.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.setDebouncedClick(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener { action(it) })
}

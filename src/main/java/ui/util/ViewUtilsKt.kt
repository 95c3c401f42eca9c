package ui.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Replaces the view's layout params with a fresh [RecyclerView.LayoutParams]
 * (match parent width, wrap content height) using [horizontal] for the left and
 * right margins and [vertical] for the top margin; the bottom margin is
 * [vertical] only when [bottom] is true, otherwise 0.
 */
fun View.setMargins(horizontal: Int, vertical: Int, bottom: Boolean) {
    // Previous layout params, including any margins, are replaced rather than merged.
    val lp = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT
    )
    // For example, (16, 8, false) gives left 16, top 8, right 16, bottom 0.
    lp.setMargins(horizontal, vertical, horizontal, if (bottom) vertical else 0)
    layoutParams = lp
}

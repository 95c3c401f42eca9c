package util

import android.view.View
import androidx.core.view.ViewCompat

/** Redraws the view on the next animation frame. */
fun View.requestRedraw() = ViewCompat.postInvalidateOnAnimation(this)

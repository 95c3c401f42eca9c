package common

import android.view.View
import com.obnenor.numberama.activity.MainActivity

/**
 * Hands the activity's top inset (the display cutout) to [setter] for this view, e.g. as a top
 * margin; outside MainActivity there is no inset and nothing is done.
 */
fun View.applyTopInset(setter: (View, Int) -> Unit) {
    val activity = context as? MainActivity ?: return
    setter(this, activity.topInset)
}

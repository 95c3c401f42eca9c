/*
 * Click listener that runs the action only when more than debounceMillis ms have passed since the
 * last accepted click.
 */
package app.util.ui

import android.view.View

class DebouncedClickListener(
    private val debounceMillis: Long = 1000L,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The first click always runs; with 1000 ms, a click 500 ms later is dropped and one 1200
        // ms later runs, because dropped clicks leave lastClickTime unchanged.
        if (lastClickTime == 0L || (now - lastClickTime) > debounceMillis) {
            lastClickTime = now
            action(v)
        }
    }
}

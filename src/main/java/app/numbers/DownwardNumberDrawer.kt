/*
 * A number drawer whose vertical animation offsets are negated.
 */
package app.numbers

import android.content.Context

class DownwardNumberDrawer(context: Context) : BaseNumberDrawer(context) {
    override val isUpward: Boolean
        get() = false
}

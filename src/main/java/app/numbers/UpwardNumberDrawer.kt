/*
 * A number drawer whose vertical animation offsets keep a positive sign.
 */
package app.numbers

import android.content.Context

class UpwardNumberDrawer(context: Context) : BaseNumberDrawer(context) {
    override val isUpward: Boolean
        get() = true
}

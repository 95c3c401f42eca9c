/*
 * Holds a mutable reference to the alert dialog currently shown, null when there is none.
 */
package dialog

import androidx.appcompat.app.AlertDialog

class DialogHolder {
    @JvmField
    var dialog: AlertDialog? = null
}

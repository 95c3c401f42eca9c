/*
 * On show, reads a gravity Int from the identity view's tag; if it is non-negative, posts
 * ViewHeightRunnable to cap the first child at screen height / 1.25, e.g. 2000 px gives 1600.
 */
package app.consent3

import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

internal class ShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val group = dialog.findViewById<ViewGroup>(R.id.identity)
        val gravity = (group?.tag as? Int) ?: -1
        if (gravity >= 0) {
            val maxHeight = (Resources.getSystem().displayMetrics.heightPixels / 1.25).toInt()
            group?.getChildAt(0)?.let {
                it.post(ViewHeightRunnable(it, maxHeight, gravity))
            }
        }
    }
}

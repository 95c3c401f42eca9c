/*
 * Supplies the title, subtitle, image and button-text resources to InfoDialogFragment for an
 * informational dialog whose only action closes it.
 */
package com.obnenor.numberama.app.subs

import com.obnenor.numberama.R
import com.obnenor.numberama.base.dialog.InfoDialogFragment

class SlowCardDialog: InfoDialogFragment() {

    override val titleResId: Int
        get() = R.string.subs_vip_highlight_alert_title
    override val subtitleResId: Int
        get() = R.string.subs_vip_highlight_alert_subtitle
    override val imageResId: Int
        get() = R.drawable.img_subs_highlight_card
    override val buttonTextResId: Int
        get() = R.string.alert_button_ok
    override val sparksResId: Int
        get() = 0

    override fun handleClick() {
        // closeDialog dismisses while allowing state loss, so a tap after state is saved still
        // closes the dialog.
        closeDialog()
    }

    companion object {
        const val TAG = "SlowCardDialog"
    }
}

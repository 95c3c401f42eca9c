/*
 * Shared settings for the no-pairs-left popups: they cannot be cancelled, have no close button,
 * are not shown as a dialog, and use a fixed image, title and OK button; subclasses add subtitle
 * and callback.
 */
package com.obnenor.numberama.game.dialogs.nopairsleft

import com.obnenor.numberama.R
import com.obnenor.numberama.base.dialog.InfoDialogFragment

abstract class NoPairsLeftDialogFragment : InfoDialogFragment() {

    override val isDialogCancelable: Boolean = false
    override val isCloseButtonRequired: Boolean = false
    override val shownAsDialog: Boolean = false
    override val imageResId: Int = R.drawable.inapp_1_pic_big
    override val titleResId: Int = R.string.popup_hint_if_no_pairs_title
    override val buttonTextResId: Int = R.string.popup_button_ok
}

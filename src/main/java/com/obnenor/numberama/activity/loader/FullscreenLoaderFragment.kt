/*
 * Defines the blocking loader dialog, which is non-cancelable, uses the dialog_loader layout and
 * the fullscreen-in animation, and is injected through MainComponent.
 */
package com.obnenor.numberama.activity.loader

import com.obnenor.numberama.R
import app.di4.MainComponent
import com.obnenor.numberama.base.BaseDialogFragment

class FullscreenLoaderFragment : BaseDialogFragment() {

    companion object {

        /**
         * FullscreenLoaderController shows the fragment under this tag and later finds it by the
         * same tag to dismiss it.
         */
        val tag = "loader dialog"
    }

    override fun injectDependencies(activityComponent: MainComponent) =
        activityComponent.injectFullscreenLoader(this)

    override val layoutId: Int = R.layout.dialog_loader
    override val customAnimationStyle = R.style.FullscreenInAnimationStyle
    override val shownAsDialog = true
    override val isDialogCancelable = false
}

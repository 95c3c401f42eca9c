/*
 * Shows a framed dialog that has no close button and cannot be cancelled. It holds the
 * fragment_inter_loading content and swaps the header icon for the reward drawable once the view
 * exists.
 */
package com.obnenor.numberama.ads.inter

import android.os.Bundle
import android.view.View
import com.obnenor.numberama.R
import app.di4.MainComponent
import com.obnenor.numberama.base.BaseFramedContentDialogFragment

class InterLoadingDialogFragment : BaseFramedContentDialogFragment() {

    companion object {
        const val TAG = "InterLoadingDialogFragment"

        fun newInstance() = InterLoadingDialogFragment()
    }

    /**
     * With no close button and no cancel, only code can dismiss this dialog.
     */
    override val isCloseButtonRequired = false
    override val isDialogCancelable = false
    override val contentLayoutId = R.layout.fragment_inter_loading

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectInterLoading(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class has done its view setup before the
        // icon is replaced.
        baseBinding.icon.setImageResource(R.drawable.icon_reward)
    }
}

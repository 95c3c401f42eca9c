/*
 * Framed dialog shown while an ad loads, with no close button, no user dismissal and an ad icon.
 * Its callback comes from the parent fragment or, failing that, the host activity, whichever
 * implements AdLoadingCallbackProvider.
 */
package com.obnenor.numberama.activity.campaigns

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment

import app.di4.MainComponent

class AdLoadingDialogFragment : BaseFramedContentDialogFragment() {
    override val isDialogCancelable = false
    override val isCloseButtonRequired = false

    override val contentLayoutId = com.obnenor.number.puzzle.R.layout.dialog_content_ad_loading

    /**
     * Registers this fragment with the activity component for injection.
     */
    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectAdLoading(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view?.findViewById<View>(R.id.adIcon) as ImageView).setImageResource(com.obnenor.number.puzzle.R.drawable.ad_icon)
    }

    /**
     * Looked up on each access, so it reflects the current parent and activity; null when neither
     * is a provider.
     */
    override val callback: AdLoadingCallback?
        get() = ((parentFragment as? AdLoadingCallbackProvider) ?: (activity as? AdLoadingCallbackProvider))?.adLoadingDialogCallback()

    interface AdLoadingCallback : BaseFramedDialogFragment.FramedDialogCallback {
    }

    interface AdLoadingCallbackProvider {
        fun adLoadingDialogCallback(): AdLoadingCallback?
    }

}

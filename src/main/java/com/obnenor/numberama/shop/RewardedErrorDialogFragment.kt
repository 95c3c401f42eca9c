/*
 * Shows a non-cancelable error dialog for a failed rewarded video and picks its icon and message
 * from a RewardedError. newInstance stores the error as its enum ordinal in the fragment
 * arguments. onViewCreated turns that ordinal back into the enum, then fills in the base frame's
 * icon and the content message. The OK button closes the dialog.
 */
package com.obnenor.numberama.shop

import android.os.Bundle
import android.view.View
import com.obnenor.numberama.R
import app.di4.MainComponent
import extensions.withArguments
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.databinding.DialogContentVideoErrorBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import rewards.RewardedError
import rewards.toMessageRes

class RewardedErrorDialogFragment: BaseFramedContentDialogFragment() {

    companion object {
        private const val ARG_ERROR = "arg_error"

        fun newInstance(error: RewardedError) =
            RewardedErrorDialogFragment().withArguments {
                // Stored by ordinal, so reordering the RewardedError constants changes what
                // existing argument bundles decode to.
                putInt(ARG_ERROR, error.ordinal)
            }
    }

    override val contentLayoutId: Int = R.layout.dialog_content_video_error
    override val sparksResId = 0
    override val isDialogCancelable = false
    override val isCloseButtonRequired = false

    override fun injectDependencies(activityComponent: MainComponent) = activityComponent.injectRewardedError(this)

    override val shownAsDialog: Boolean
        get() = true

    private val binding by viewBinding(DialogContentVideoErrorBinding::bind, 2131362185)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.okBtn.setSoundClickListener{ closeDialog() }
        // Missing arguments fall back to ordinal 0, the first constant.
        val rewardedError = RewardedError.values()[arguments?.getInt(ARG_ERROR)?: 0]

        // NoFill, Unwatched and Unknown share one card icon.
        baseBinding.icon.setImageResource(
            when(rewardedError) {
                RewardedError.NoInternet ->
                    2131232103
                RewardedError.NotAvailable ->
                    R.drawable.ic_rewarded_error_adprovider_notavailable
                RewardedError.NoFill,
                RewardedError.Unwatched,
                RewardedError.Unknown ->
                    R.drawable.ic_rewarded_error_card
            }
        )

        binding.message.setText(toMessageRes(rewardedError))
    }
}

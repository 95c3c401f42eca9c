/*
 * Shows a framed dialog with a count and a Continue button. The dialog cannot be cancelled, and it
 * has no close button. The count comes from the EXTRA_UNDO_COUNT argument. A Continue click is
 * passed to a Callback from the parent fragment or the activity, and the dialog then closes.
 */
package com.obnenor.numberama.migrate_undo

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.LightAnimatable
import com.obnenor.numberama.databinding.DialogUndoRemovedBinding

import app.di4.MainComponent
import by.kirich1409.viewbindingdelegate.viewBinding

class UndoRemovedDialogFragment : BaseFramedDialogFragment(), LightAnimatable {

    interface CallbackProvider {
        fun undoRemovedDialogCallback(): Callback
    }

    interface Callback : BaseFramedDialogFragment.CloseCallback {
        fun onContinueClicked()
    }

    companion object {
        /**
         * The key must match the string that UndoCountArgumentsWriter writes, or the count will
         * read as 0.
         */
        private const val EXTRA_UNDO_COUNT =
            "EXTRA_UNDO_COUNT"
        const val TAG = "MigrateUndoDialogFragment"
    }

    override var lightAnimator: Animator? = null

    override val layoutId: Int = R.layout.dialog_undo_removed

    override val imvBackgroundLottie: LottieAnimationView? = null

    override val background: View
        get() = binding.background

    override val icon: ImageView
        get() = binding.icon

    override val sparks: ImageView
        get() = binding.sparks

    override val content: ViewGroup
        get() = binding.content

    override val isCloseButtonRequired: Boolean = false
    override val isDialogCancelable: Boolean = false

    override val closeBtn: ImageView
        get() = binding.closeBtn

    /**
     * The binding is read from the fragment's view, so the view overrides above work only while
     * that view exists.
     */
    private val binding: DialogUndoRemovedBinding by viewBinding { fragment: Fragment ->
        DialogUndoRemovedBinding.bind(fragment.requireView())
    }

    private fun setupCount(count: Int) {
        binding.rewardAmount.text = count.toString()
        binding.rewardAmount.visibility = View.VISIBLE
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectUndoRemoved(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps the light animation from running after the view is gone.
        lightAnimator?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFramedDialogFragment>.onViewCreated(view, savedInstanceState)
        onViewCreated(binding.light)
        // requireArguments throws if no arguments were set; a missing key yields 0, which is then
        // shown.
        setupCount(requireArguments().getInt(EXTRA_UNDO_COUNT))
        binding.continueBtn.setOnClickListener {
            callback?.onContinueClicked()
            closeDialog()
        }
    }

    /**
     * The parent fragment is checked before the activity, and the lookup runs on every access. If
     * neither one provides a callback, Continue just closes the dialog.
     */
    override val callback: Callback?
        get() = (parentFragment as? CallbackProvider ?: activity as? CallbackProvider)
            ?.undoRemovedDialogCallback()
}

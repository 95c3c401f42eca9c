/*
 * Fills a framed dialog's content area with a one-button info layout whose icon, title, message
 * and button text come from resource ids that subclasses supply. Clicking the button runs
 * handleClick and then closes the dialog, and by default handleClick forwards to the callback's
 * onConfirm.
 */
package com.obnenor.numberama.base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di4.MainComponent
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedContentDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogInfoBinding
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders

abstract class InfoDialogFragment : BaseFramedContentDialogFragment() {

    /**
     * Binds the info layout found under R.id.content of the dialog; the lambda casts the fragment
     * to DialogFragment, so it only works when run on this dialog.
     */
    val binding by FragmentViewBinding.create(this, { fragment: Fragment ->
        DialogInfoBinding.bind(
            BindingProviders.findView(
                fragment as DialogFragment, R.id.content
            )
        )
    }, BindingProviders.noOpCallback)

    override val contentLayoutId: Int = R.layout.dialog_info

    /**
     * Null here, so the default handleClick does nothing unless a subclass overrides either this
     * or handleClick.
     */
    override val callback: InfoDialogCallback? = null

    abstract val imageResId: Int

    abstract val titleResId: Int

    abstract val subtitleResId: Int

    abstract val buttonTextResId: Int

    open fun handleClick() {
        callback?.onConfirm()
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectInfoDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baseBinding.icon.setImageResource(imageResId)
        // The click handler runs first and the dialog then closes, so handleClick always sees the
        // dialog still open.
        binding.okBtn.setSoundClickListener {
            handleClick()
            closeDialog()
        }

        binding.title.setText(titleResId)
        binding.message.setText(subtitleResId)
        binding.okBtn.setText(buttonTextResId)
    }

    interface InfoDialogCallback : BaseFramedDialogFragment.CloseCallback {
        fun onConfirm()
    }
}

package com.obnenor.numberama.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.lottie.LottieAnimationView
import logging.Logger2

@StabilityInferred(parameters = 0)
abstract class BaseFramedDialogFragment : BaseDialogFragment() {

    interface CloseCallback : BaseDialogFragment.DialogCallback {
        /**
         * Default only logs, so implementers need not override it.
         */
        fun onCloseRequested() {
            Logger2.log("Do nothing on CLOSE click")
        }
    }

    class CancelLogger {
        companion object {
            @JvmStatic
            fun logCancel() {
                Logger2.log("Do nothing on CLOSE click")
            }
        }
    }

    // drawable resource ids
    open val sparksResId: Int = 2131232232
    open val bgResId: Int = 2131232159
    open val bgWithCloseResId: Int = 2131232160
    open val backgroundAnimation: String? = null

    abstract fun getBackground(): View?
    abstract fun getContent(): ViewGroup?
    abstract fun getCloseBtn(): ImageView?
    abstract fun getIcon(): ImageView?
    abstract fun getSparks(): ImageView?
    abstract fun getImvBackgroundLottie():LottieAnimationView?

    override val callback: CloseCallback? = null

    open val isCloseButtonRequired = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Setting sparksResId to 0 hides the sparks view entirely.
        getSparks()?.visibility = if (sparksResId != 0) View.VISIBLE else View.GONE

        if (sparksResId != 0) getSparks()?.setImageResource(sparksResId)

        updateCloseBtnVisibility(isCloseButtonRequired)

        // Without an animation name the Lottie view keeps the visibility set by its layout.
        if (backgroundAnimation != null) {

            getImvBackgroundLottie()?.setAnimation(backgroundAnimation)
            getImvBackgroundLottie()?.visibility = View.VISIBLE
        }

        // Empty listeners: these views consume their clicks
        getContent()?.setOnClickListener { }
        getIcon()?.setOnClickListener { }
        getCloseBtn()?.setSoundClickListener { onCloseClicked() }
    }

    /**
     * Keeps the close button and the background drawable in step: the frame drawable differs with
     * and without the button. Callable again after creation to toggle both.
     */
    fun updateCloseBtnVisibility(isRequired: Boolean) {
        getCloseBtn()?.visibility = if (isRequired) View.VISIBLE else View.GONE

        if (isRequired)
            getBackground()?.setBackgroundResource(bgWithCloseResId)
        else
            getBackground()?.setBackgroundResource(bgResId)
    }

    open fun onCloseClicked() {
        // The callback runs before the dialog closes. A null callback just closes the dialog.
        callback?.onCloseRequested()
        closeDialog()
    }


}

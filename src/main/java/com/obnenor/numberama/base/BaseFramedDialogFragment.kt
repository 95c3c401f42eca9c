/*
 * Base for dialogs drawn inside a decorative frame. Subclasses supply nullable frame views and the
 * drawable ids. onViewCreated shows or hides the sparks, sets the close button together with its
 * matching background, starts an optional Lottie background and wires the close click. A close
 * click first notifies the callback through onCloseRequested and then calls closeDialog. The
 * default CloseCallback only logs.
 */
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
         * The default body only logs, so implementers can leave it out.
         */
        fun onCloseRequested() {
            Logger2.log("Do nothing on CLOSE click")
        }

        /** The default close handling, for callbacks that override onCloseRequested with it. */
        object NoOpCloseHandler {
            fun doNothing() {
                Logger2.log("Do nothing on CLOSE click")
            }
        }
    }

    /**
     * The callback of framed dialogs that report more than the close (LoginDialog).
     */
    interface FramedDialogCallback : CloseCallback

    class CancelLogger {
        companion object {
            @JvmStatic
            fun logCancel() {
                Logger2.log("Do nothing on CLOSE click")
            }
        }
    }

    companion object {
        /** The content and the icon swallow their clicks (the ClickListener classes of this frame). */
        @JvmStatic
        fun ignoreContentClick(view: View) = Unit

        @JvmStatic
        fun ignoreIconClick(view: View) = Unit
    }

    // drawable resource ids
    open val sparksResId: Int = 2131232232
    /**
     * Used while the close button is hidden; bgWithCloseResId is used while it is shown, and
     * updateCloseBtnVisibility picks between them.
     */
    open val bgResId: Int = 2131232159
    open val bgWithCloseResId: Int = 2131232160
    open val backgroundAnimation: String? = null

    abstract val background: View?
    abstract val content: ViewGroup?
    abstract val closeBtn: ImageView?
    abstract val icon: ImageView?
    abstract val sparks: ImageView?
    abstract val imvBackgroundLottie:LottieAnimationView?

    override val callback: CloseCallback? = null

    open val isCloseButtonRequired = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A sparksResId of 0 hides the sparks view and leaves its image unset.
        sparks?.visibility = if (sparksResId != 0) View.VISIBLE else View.GONE

        if (sparksResId != 0) sparks?.setImageResource(sparksResId)

        updateCloseBtnVisibility(isCloseButtonRequired)

        // The String overload of setAnimation loads an asset by file name. Without one, the Lottie
        // view keeps the visibility set in its layout.
        if (backgroundAnimation != null) {

            imvBackgroundLottie?.setAnimation(backgroundAnimation)
            imvBackgroundLottie?.visibility = View.VISIBLE
        }

        // Empty listeners: these views consume their clicks
        content?.setOnClickListener { }
        icon?.setOnClickListener { }
        // The click goes through onCloseClicked, so subclass overrides of it take effect.
        closeBtn?.setSoundClickListener { onCloseClicked() }
    }

    /**
     * Can be called again later. For example, false hides the button and switches the background
     * to bgResId.
     */
    fun updateCloseBtnVisibility(isRequired: Boolean) {
        closeBtn?.visibility = if (isRequired) View.VISIBLE else View.GONE

        if (isRequired)
            background?.setBackgroundResource(bgWithCloseResId)
        else
            background?.setBackgroundResource(bgResId)
    }

    open fun onCloseClicked() {
        // With a null callback, which is the default, nothing is notified but the dialog still
        // closes. The callback always runs before closeDialog.
        callback?.onCloseRequested()
        closeDialog()
    }


}

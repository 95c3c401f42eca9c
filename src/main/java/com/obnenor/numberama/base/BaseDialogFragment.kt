/*
 * Shared base for the app's dialog fragments: on attach it injects dependencies from
 * MainActivity's component, then builds a themed Dialog whose cancelability follows
 * isDialogCancelable and inflates the subclass layout. shownAsDialog chooses between a real dialog
 * window and a plain fragment view, and it also decides whether closeDialog or onDismiss reports
 * the close to the callback. Four CompositeDisposables are cleared at pause, stop, view
 * destruction and destroy, so subscriptions end at a chosen lifecycle stage. onStart and onStop
 * acquire and release the shared request counter, and the promo tag stays registered while the
 * view exists.
 */
package com.obnenor.numberama.base

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.sound.SoundEffect
import app.sound.SoundManager
import app.support.ActiveRequestCounter
import app.support.FullscreenHelper
import app.support.LoadingState
import app.di4.MainComponent
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import logging.Logger
import javax.inject.Inject

abstract class BaseDialogFragment: DialogFragment() {

    /**
     * Flag defines if fragment is shown as a dialog window (system Dialog).
     * If flag is disabled [isDimEnabled] means [View.setBackgroundColor] for root view
     * of fragment.
     * In both cases [isDimEnabled] selects the dimmed or transparent dialog theme.
     */
    open val shownAsDialog: Boolean = true

    /**
     * Window animation style; when set, the fragment enter and exit animations are used as well
     */
    @StyleRes
    open val customAnimationStyle: Int? = R.style.FullscreenWindowAnimation

    /**
     * Told about closing through onDialogClosed2, whose default body only logs a debug message.
     */
    open val callback: DialogCallback? = null

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Subclasses add each subscription to the container for the stage where it should end; clear,
     * rather than dispose, leaves the container reusable, for example after onPause and a later
     * onResume.
     */
    val onPauseDisposable = CompositeDisposable()
    val onStopDisposable = CompositeDisposable()
    val onDestroyViewDisposable = CompositeDisposable()
    val onDestroyDisposable = CompositeDisposable()

    @Inject
    lateinit var promoObserver: LoadingState

    @Inject
    lateinit var dialogObserver: ActiveRequestCounter

    @Inject
    lateinit var soundEffectPlayer: SoundManager

    open val promoTag: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.activityComponent?.let {
            injectDependencies(it)
        } ?: error("Fragment must be inserted in MainActivity")
    }

    open fun injectDependencies(activityComponent: MainComponent) {}

    /**
     * The sound plays before the listener runs, so the effect is heard even if the listener closes
     * the dialog or throws.
     */
    fun View.setSoundClickListener(soundEffect: SoundEffect = SoundEffect.Button,
                                   listener: (View) -> Unit ) {
        setOnClickListener {
            soundEffectPlayer.play(soundEffect)
            listener.invoke(it)
        }
    }

    fun closeDialog() {
        try {
            // In dialog mode onDismiss reports the close, so only fragment mode reports it here;
            // an exception from either call is logged and not rethrown.
            dismissAllowingStateLoss()
            if (!shownAsDialog) {
                callback?.onDialogClosed2()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    open val isDialogCancelable: Boolean = true
    open val isDimEnabled: Boolean = true

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animStyle = customAnimationStyle ?: 0
        // A null or zero style turns the custom fragment animations off; any positive value
        // selects the same two fixed animations, and the value itself is used only for
        // windowAnimations in onCreateView.
        return if (animStyle > 0) {
            if (enter) {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.dialog_alpha_test)
            } else {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.alpha_2_0)
            }
        } else {
            null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = if (isDimEnabled) {
            R.style.FullscreenDialog
        } else {
            R.style.FullscreenTransparentDialog
        }
        return object : Dialog(requireActivity(), theme) {
            /**
             * A non-cancelable dialog ignores back presses entirely instead of dismissing.
             */
            override fun onBackPressed() {
                if (isDialogCancelable) {
                    closeDialog()
                }
            }
        }.also {
            // The fragment's isCancelable and touch-outside cancelling both follow the same flag.
            isCancelable = isDialogCancelable
            it.setCanceledOnTouchOutside(isDialogCancelable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (shownAsDialog) {
            dialog?.window?.apply {
                // The window is made non-focusable before immersive mode is applied; onStart
                // clears this flag once the dialog has started.
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                FullscreenHelper.enableImmersiveMode(this)
            }
        }
        customAnimationStyle?.also {
            dialog?.window?.attributes?.windowAnimations = it
        }
        return inflateViews(inflater, container)
    }

    open fun inflateViews(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(layoutId, container, false).also {
            // Without a dialog window there is no themed dim, so the dim is drawn as the root
            // view's background colour.
            if (!shownAsDialog && isDimEnabled) {
                it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.popup_background))
            }
            // Taps on parts of the root that no child handles close the dialog when it is
            // cancelable.
            it.setOnClickListener {
                if (isDialogCancelable) closeDialog()
            }
        }
    }

    override fun onDestroy() {
        onDestroyDisposable.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onDestroyViewDisposable.clear()
        // Removes the tag added in onViewCreated, which ties the LoadingState registration to the
        // view's lifetime.
        promoTag?.also {
            promoObserver.removeTag(it)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Counterpart of the fragment-mode branch in closeDialog.
        if (shownAsDialog) {
            callback?.onDialogClosed2()
        }
    }

    override fun onPause() {
        onPauseDisposable.clear()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        if (shownAsDialog) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        // Paired with release in onStop, so the counter tracks dialogs that are currently started.
        dialogObserver.acquire()
    }

    override fun onStop() {
        onStopDisposable.clear()
        dialogObserver.release()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        promoTag?.also {
            promoObserver.addTag(it)
        }
    }

    // Fragment overrides 'show' so it doesn't throw exception on IllegalStateException
    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException, such as when showing after state is saved, is only logged, and
        // the dialog is then not shown.
        try {
            super.show(manager, tag)
        } catch (ise: IllegalStateException) {
            Logger.warning(ise, "Exception showing fragment")
        }
    }

    fun doWithSound(soundEffect: SoundEffect = SoundEffect.Button, action: () -> Unit) {
        soundEffectPlayer.play(soundEffect)
        action.invoke()
    }

    /**
     * Wraps a listener so the sound plays before it on every call; soundFunction1 and
     * soundFunction2 do the same for one and two parameters.
     */
    fun soundFunction0(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: () -> Unit): (() -> Unit) {
        return {
            soundEffectPlayer.play(soundEffect)
            listener.invoke()
        }
    }

    fun <Param> soundFunction1(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (Param) -> Unit): ((Param) -> Unit) {
        return {
            soundEffectPlayer.play(soundEffect)
            listener.invoke(it)
        }
    }

    fun <Param1, Param2> soundFunction2(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (Param1, Param2) -> Unit): ((Param1, Param2) -> Unit) {
        return { p1, p2 ->
            soundEffectPlayer.play(soundEffect)
            listener.invoke(p1, p2)
        }
    }

    interface DialogCallback {
        /**
         * The default only logs, so an implementer that ignores closing needs no override.
         */
        fun onDialogClosed2() {
            CancelLogger.logCancel()
        }

        class CancelLogger {
            companion object {
                @JvmStatic
                fun logCancel() {
                    Logger.debug("Do nothing on DIALOG CANCEL")
                }
            }
        }
    }
}

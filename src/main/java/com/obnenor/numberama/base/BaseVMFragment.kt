/*
 * Base fragment for screens hosted in MainActivity. Dependencies are injected on attach, the view
 * model is created on create, and lifecycle calls, the no-internet dialog and click sounds are
 * wired around it. The order matters: onAttach must inject viewModelProvider before onCreate reads
 * it, and the dialog observer needs the view, so it starts in onViewCreated. A choice made in the
 * no-internet dialog comes back through noInternetDialogCallback to
 * handleTryAgainInNoInternetDialog and from there to the view model.
 */
package com.obnenor.numberama.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.di4.MainComponent
import app.di7.AppComponent
import logging.Logger2
import app.sound.SoundEffect
import app.sound.SoundManager
import util.getAppComponent
import app.util.ui.setFragmentArguments
import app.util.ui.toMap
import app.state3.SavedStateInitializable
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.login.NoInternetAction
import com.obnenor.numberama.login.NoInternetArgsInitializer
import com.obnenor.numberama.login.NoInternetDialog
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseVMFragment<VM: BaseViewModel> : BaseFragment(), NoInternetDialog.CallbackProvider {

    abstract val viewModelClass: KClass<VM>

    lateinit var viewModel: VM

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var soundEffectPlayer: SoundManager

    /**
     * Subclasses must set viewModelProvider and soundEffectPlayer here. This runs from onAttach,
     * before onCreate uses the factory.
     */
    abstract fun injectDependencies(appComponent: AppComponent, mainComponent: MainComponent)

    /**
     * By default this forwards the chosen action to the view model, so an override that skips
     * super stops that forwarding.
     */
    open fun handleTryAgainInNoInternetDialog(action: NoInternetAction) {
        viewModel.handleTryAgainInNoInternetDialog(action)
    }

    /**
     * Lets the lifecycle callbacks check the lateinit view model instead of throwing
     * UninitializedPropertyAccessException.
     */
    fun isVMInitialized() = ::viewModel.isInitialized

    private fun setupNoInternetDialog() {
        viewModel.showNoInternetDialog.observe(viewLifecycleOwner) { action ->
            NoInternetDialog().apply {
                // Only NoInternetAction.Login makes the first argument true.
                setFragmentArguments(NoInternetArgsInitializer(
                    action == NoInternetAction.Login,
                    action
                ))
            }.show(childFragmentManager, "NoInternetDialog")
        }
    }

    /**
     * A new callback object is built on each call. Closing the dialog and requesting a close only
     * log a cancel, and confirm only writes a log line.
     */
    override fun noInternetDialogCallback() = object : NoInternetDialog.NoInternetCallback {
        override fun onActionSelected(action: NoInternetAction) {
            handleTryAgainInNoInternetDialog(action)
        }

        override fun onDialogClosed2() {
            BaseDialogFragment.DialogCallback.CancelLogger.logCancel()
        }

        override fun onCloseRequested() {
            BaseFramedDialogFragment.CancelLogger.logCancel()
        }

        override fun onConfirm() {
            Logger2.log("Do nothing in OK click")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the host is not MainActivity or when its activityComponent is null.
        val mainComponent = (activity as? MainActivity)?.activityComponent ?: throw IllegalStateException("Base fragment must be inserted in MainActivity")
        injectDependencies(requireActivity().getAppComponent(), mainComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the factory injected in onAttach and returns the instance this fragment
        // already holds when one exists.
        viewModel = ViewModelProvider(this, viewModelProvider).get(viewModelClass.java)
        (viewModel as? SavedStateInitializable)?.init(SavedStateHandle(requireArguments().toMap()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNoInternetDialog()
    }

    override fun onStart() {
        super.onStart()
        // The guard skips forwarding if onCreate never assigned viewModel.
        if(isVMInitialized()) viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        if(isVMInitialized()) viewModel.onStop()
    }

    override fun onPause() {
        super.onPause()
        if(isVMInitialized()) viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        if(isVMInitialized()) viewModel.onResume()
    }

    /**
     * Click listener would process sound effect additionally to the provided listener.
     */
    fun View.setSoundClickListener(soundEffect: SoundEffect = SoundEffect.Button, listener: (View) -> Unit) {
        // This replaces any earlier click listener on the view, and the sound plays before the
        // listener runs on every click.
        setOnClickListener { view ->
            soundEffectPlayer.play(soundEffect)
            listener(view)
        }
    }

    /**
     * Convert provided listener to the one that play sound and then call delegate listener.
     */
    fun soundFunction0(soundEffect: SoundEffect = SoundEffect.Button, listener: () -> Unit): () -> Unit = {
        soundEffectPlayer.play(soundEffect)
        listener()
    }

    /**
     * Convert provided listener to the one that play sound and then call delegate listener.
     */
    fun <Param> soundFunction1(soundEffect: SoundEffect = SoundEffect.Button, listener: (Param) -> Unit): (Param) -> Unit = { parameter ->
        soundEffectPlayer.play(soundEffect)
        listener(parameter)
    }

    /**
     * Convert provided listener to the one that play sound and then call delegate listener.
     */
    fun <Param1, Param2> soundFunction2(soundEffect: SoundEffect = SoundEffect.Button, listener: (Param1, Param2) -> Unit): (Param1, Param2) -> Unit = { parameter1, parameter2 ->
        soundEffectPlayer.play(soundEffect)
        listener(parameter1, parameter2)
    }

    /**
     * Play some sound before do the provided [action].
     */
    fun doWithSound(soundEffect: SoundEffect = SoundEffect.Button, action: () -> Unit) {
        soundEffectPlayer.play(soundEffect)
        action()
    }

}

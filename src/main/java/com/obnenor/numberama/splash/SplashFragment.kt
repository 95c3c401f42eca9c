/*
 * Shows the splash screen and leaves its timing and navigation to SplashViewModel. When the base
 * fragment asks for dependencies, injectDependencies builds a view model factory from the activity
 * component and injects a sound player. Once the view exists, onViewCreated starts the view
 * model's work. The fragment ignores the top inset and answers every back press with true.
 */
package com.obnenor.numberama.splash

import android.os.Bundle
import android.view.View
import app.di4.MainComponent
import app.di7.AppComponent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.ViewModelInjector
import com.obnenor.numberama.databinding.SplashFragmentNewBinding
import androidx.lifecycle.ViewModel
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.reflect.KClass

class SplashFragment : BaseVMFragment<SplashViewModel>() {

    private val binding by viewBinding(SplashFragmentNewBinding::bind)

    override val viewModelClass: KClass<SplashViewModel> get() = SplashViewModel::class

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // The factory map has a single entry. Each Provider lambda reads the activity component
        // only when the view model is built, not at this point.
        ViewModelInjector.injectViewModelFactory(this, AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
            SplashViewModel::class.java to
            SplashViewModelFactory(
                Provider { activityComponent.featuresRepository },
                Provider { activityComponent.getNavigationInteractor() },
                Provider { activityComponent.getConsentFlowController() }) as Provider<ViewModel>)))
        val soundEffectPlayer = activityComponent.soundEffectPlayer()
        // Dagger's check throws a NullPointerException here if the component returned null, so a
        // null player is never injected.
        Preconditions.checkNotNullFromComponent(soundEffectPlayer)
        ViewModelInjector.injectSoundManager(this, soundEffectPlayer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model's subscriptions start only after the base fragment has finished its own
        // setup.
        viewModel.onViewCreated()
    }

    override val layoutResId: Int = R.layout.splash_fragment_new

    override fun onApplyTopInset(topInset: Int, view: View) = Unit

    override fun onBackPressed(): Boolean = true

    companion object
}

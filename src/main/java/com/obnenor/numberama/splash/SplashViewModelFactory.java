/*
 * Creates a SplashViewModel on each get() from three injected providers. It takes the features
 * repository from navigator, the launch router from screens and the consent flow controller from
 * consentScreens.
 */
package com.obnenor.numberama.splash;

import remoteconfig.FeaturesRepository;


import com.obnenor.numberama.activity.LaunchRouter;
import com.obnenor.numberama.consent.ConsentFlowController;

import javax.inject.Provider;

public final class SplashViewModelFactory implements Provider {

    public final Provider<FeaturesRepository> navigator;
    public final Provider<LaunchRouter> screens;
    public final Provider<ConsentFlowController> consentScreens;

    public SplashViewModelFactory(
        Provider<FeaturesRepository> navigator,
        Provider<LaunchRouter> screens,
        Provider<ConsentFlowController> consentScreens
    ) {
        this.navigator = navigator;
        this.screens = screens;
        this.consentScreens = consentScreens;
    }

    @Override
    public final Object get()  {
        // The arguments follow SplashViewModel's constructor order, and each provider is called
        // once per view model created.
        return new SplashViewModel(
            this.navigator.get(),
            this.screens.get(),
            this.consentScreens.get()
        );
    }
}

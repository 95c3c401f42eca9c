/*
 * Builds the daily puzzle screen's view model by hand and installs it in the fragment. create only
 * stores the host and the activity graph. injectFragment then reads the app graph from the host
 * fragment's activity, picks the screen source from that fragment's arguments and wraps a
 * WordleGameViewModel constructor in a Provider. It hands the Provider to the fragment through an
 * AppViewModelFactory. injectFragment needs the host fragment attached to an activity whose
 * application is App: requireActivity throws otherwise.
 */
package com.obnenor.numberama.wordle

import androidx.lifecycle.ViewModel
import app.di4.MainComponent
import app.shop.christmas.AdsInteractor
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.app.App
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.ViewModelInjector
import javax.inject.Provider
import nav.ScreenSource
import wordledi.LightAnimationHost

/**
 * The daily puzzle screen's graph: its view model from the app and activity graphs and the screen
 * source stored in the fragment's arguments (WordleArgsBuilder).
 */
class WordleComponent private constructor(
    private val host: LightAnimationHost,
    private val activityComponent: MainComponent,
) {
    fun injectFragment(fragment: WordleGameFragment) {
        val app = (host.fragment.requireActivity().application as App).appComponent
        val features = app.wordleRepository
        val finder = app.localStorage
        // Missing arguments or a missing key give -1. getOrNull(-1) is null, so the source falls
        // back to Menu, as does any index past the last ScreenSource entry.
        val sourceIndex = host.fragment.arguments?.getInt("WordleScreenSource", -1) ?: -1
        val source = ScreenSource.entries.getOrNull(sourceIndex) ?: ScreenSource.Menu
        // Nothing is built until the factory calls get, and each call builds a new view model.
        val viewModel = Provider<ViewModel> {
            WordleGameViewModel(
                features.settings,
                features,
                app.campaignsInteractor,
                finder,
                activityComponent.billingManager(),
                activityComponent.router(),
                activityComponent.advertizer(),
                AdsInteractor(activityComponent.billingManager(), app.appInfoRepository, finder, activityComponent.getConsentFlowController()),
                app.appInfoRepository,
                CampaignsInteractor(finder, app.talvotix),
                app.bannerManager,
                source,
                activityComponent.appAnalytics(),
            )
        }
        // The map has a single key, WordleGameViewModel's class.
        ViewModelInjector.injectViewModelFactory(
            fragment,
            AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(WordleGameViewModel::class.java to viewModel))
        )
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to make the component.
         */
        fun create(host: LightAnimationHost, activityComponent: MainComponent) = WordleComponent(host, activityComponent)
    }
}

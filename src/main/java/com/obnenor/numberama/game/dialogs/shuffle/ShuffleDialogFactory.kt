/*
 * Implements a two-way javax.inject Provider: each of the two constructors fixes kind and fills
 * three provider slots plus extra. get() then pulls one value from each slot, casts it to the type
 * its branch expects, and constructs a new view model or manager. The providers handed in must
 * yield values matching those casts, or get() throws ClassCastException.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import app.campaign.CampaignFinder
import app.retry.ConnectivityManager2
import app.shop.christmas.AdsInteractor
import campaignproviders.CampaignFinderProvider
import devsettings.DevSettingsRepository
import di.MonetizationModule
import javax.inject.Provider
import marketing.MarketingClient
import monetization.MonetizationManager
import providers.GameStateRepositoryProvider
import providers.RewardAdManagerProvider
import rewards.RewardAdManager
import subs.SubsManager
import tools.ToolsInteractorProvider

/**
 * Provider shared by two bindings: [kind] 0 builds a [ShuffleDialogViewModel],
 * [kind] 1 builds a [MonetizationManager].
 */
class ShuffleDialogFactory : Provider<Any> {
    /**
     * Set only by the constructors, 0 by the four-provider one and 1 by the module one; get()
     * treats every value other than 0 as the monetization branch.
     */
    val kind: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>
    val thirdProvider: Provider<*>
    /**
     * For kind 0 this holds the connectivity manager's provider. For kind 1 it holds the
     * MonetizationModule.
     */
    val extra: Any

    /**
     * Slot order matters: get() reads firstProvider's value as the AdsInteractor, secondProvider's
     * as the RewardAdManager and thirdProvider's as the CampaignFinder.
     */
    constructor(
        toolsInteractorProvider: ToolsInteractorProvider,
        rewardAdManagerProvider: RewardAdManagerProvider,
        campaignFinderProvider: CampaignFinderProvider,
        gameStateRepositoryProvider: GameStateRepositoryProvider
    ) {
        kind = 0
        firstProvider = toolsInteractorProvider
        secondProvider = rewardAdManagerProvider
        thirdProvider = campaignFinderProvider
        extra = gameStateRepositoryProvider
    }

    /**
     * Each call resolves the providers again and constructs a new object; no instance is kept
     * here.
     */
    override fun get(): Any = when (kind) {
        0 -> {
            val adsInteractor = firstProvider.get() as AdsInteractor
            val rewardAdManager = secondProvider.get() as RewardAdManager
            val campaignFinder = thirdProvider.get() as CampaignFinder
            // For kind 0, extra must itself be a Provider whose value is a ConnectivityManager2.
            val connectivityManager = (extra as Provider<*>).get() as ConnectivityManager2
            ShuffleDialogViewModel(adsInteractor, rewardAdManager, campaignFinder, connectivityManager)
        }
        else -> {
            val subsManager = firstProvider.get() as SubsManager
            val devSettingsRepository = secondProvider.get() as DevSettingsRepository
            val talvotix = thirdProvider.get() as MarketingClient
            MonetizationManager(subsManager, devSettingsRepository, talvotix)
        }
    }

    /**
     * Slot order matters: get() reads firstProvider as the SubsManager, secondProvider as the
     * DevSettingsRepository and thirdProvider as the MarketingClient.
     */
    constructor(
        module: MonetizationModule,
        subsManagerProvider: Provider<*>,
        devSettingsRepositoryProvider: Provider<*>,
        talvotixProvider: Provider<*>
    ) {
        kind = 1
        extra = module
        firstProvider = subsManagerProvider
        secondProvider = devSettingsRepositoryProvider
        thirdProvider = talvotixProvider
    }
}

/*
 * Injection factory for PauseViewModel. The constructor keeps eleven providers without calling any
 * of them. Each get() asks every provider once, in the order of the view model's parameters, and
 * returns a newly built PauseViewModel. The fields are final, so the wiring cannot change after
 * construction.
 */
package com.obnenor.numberama.game.dialogs.pause;

import app.billing2.BillingManager;
import billing.PurchaseRepository;
import app.campaign.CampaignFinder;
import com.obnenor.numberama.activity.campaigns.CampaignsRepository;
import com.obnenor.numberama.activity.campaigns.CampaignsSwitchProvider;
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;
import dialogproviders.CampaignsRepositoryProvider;
import dialogproviders.PauseBillingManagerProvider;
import dialogproviders.PauseCampaignFinderProvider;
import gamestate.GameStateRepository;
import pauseproviders.GameStateRepositoryProvider;
import pauseproviders.PauseRewardAdManagerProvider;
import pauseproviders.PurchaseRepositoryProvider;
import pauseproviders.SettingsRepositoryProvider;
import rewards.RewardAdManager;
import settings.SettingsRepository;
import sound.SoundPlayer;
import app.di4.AppComponentImpl.SoundPlayerProvider;
import tasks.TasksManager;
import tasks.TasksManagerProvider;
import vibration.VibrationController;
import vibrationproviders.VibrationControllerProvider;

import javax.inject.Provider;

public final class PauseViewModel_Factory implements Provider {
    /**
     * All eleven fields are public and final, so other code can read them but never replace them
     * after the constructor.
     */
    public final Provider<CampaignFinder> campaignFinderProvider;
    public final Provider<PurchaseRepository> purchaseRepositoryProvider;
    /**
     * Typed for TrackCampaignsInteractor but filled from CampaignsSwitchProvider.
     * FreeBonusViewModel_Factory uses the same provider class for that interactor.
     */
    public final Provider<TrackCampaignsInteractor> trackCampaignsInteractorProvider;
    public final Provider<BillingManager> billingManagerProvider;
    public final Provider<CampaignsRepository> campaignsRepositoryProvider;
    public final Provider<RewardAdManager> rewardAdManagerProvider;
    /**
     * Filled from SoundPlayerProvider.
     */
    public final Provider<SoundPlayer> soundPlayerProvider;
    public final Provider<GameStateRepository> gameStateRepositoryProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    public final Provider<VibrationController> vibrationControllerProvider;
    public final Provider<TasksManager> tasksManagerProvider;

    /**
     * Each argument lands in the field of matching element type. CampaignsSwitchProvider is the
     * only argument whose class name does not match the element type it supplies. Every argument
     * class must implement Provider for its field's type, or these assignments will not compile.
     */
    public PauseViewModel_Factory(PauseCampaignFinderProvider campaignFinderProvider,
            PurchaseRepositoryProvider purchaseRepositoryProvider, CampaignsSwitchProvider campaignsSwitchProvider,
            PauseBillingManagerProvider billingManagerProvider,
            CampaignsRepositoryProvider campaignsRepositoryProvider,
            PauseRewardAdManagerProvider rewardAdManagerProvider, SoundPlayerProvider soundPlayerProvider,
            GameStateRepositoryProvider gameStateRepositoryProvider,
            SettingsRepositoryProvider settingsRepositoryProvider,
            VibrationControllerProvider vibrationControllerProvider, TasksManagerProvider tasksManagerProvider) {
        this.campaignFinderProvider = campaignFinderProvider;
        this.purchaseRepositoryProvider = purchaseRepositoryProvider;
        this.trackCampaignsInteractorProvider = campaignsSwitchProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.campaignsRepositoryProvider = campaignsRepositoryProvider;
        this.rewardAdManagerProvider = rewardAdManagerProvider;
        this.soundPlayerProvider = soundPlayerProvider;
        this.gameStateRepositoryProvider = gameStateRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.vibrationControllerProvider = vibrationControllerProvider;
        this.tasksManagerProvider = tasksManagerProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Providers are called one after another in this order. If one throws, get() fails before
        // PauseViewModel is built, and every provider above it has already run.
        CampaignFinder campaignFinder = this.campaignFinderProvider.get();
        PurchaseRepository purchaseRepository = this.purchaseRepositoryProvider.get();
        TrackCampaignsInteractor trackCampaignsInteractor = this.trackCampaignsInteractorProvider.get();
        BillingManager billingManager = this.billingManagerProvider.get();
        CampaignsRepository campaignsRepository = this.campaignsRepositoryProvider.get();
        RewardAdManager rewardAdManager = this.rewardAdManagerProvider.get();
        SoundPlayer soundPlayer = this.soundPlayerProvider.get();
        GameStateRepository gameStateRepository = this.gameStateRepositoryProvider.get();
        SettingsRepository settingsRepository = this.settingsRepositoryProvider.get();
        VibrationController vibrationController = this.vibrationControllerProvider.get();
        TasksManager tasksManager = this.tasksManagerProvider.get();
        // Each call returns a distinct PauseViewModel, and this factory keeps no reference to it
        // afterwards.
        return new PauseViewModel(campaignFinder, purchaseRepository, trackCampaignsInteractor, billingManager, campaignsRepository, rewardAdManager, soundPlayer, gameStateRepository, settingsRepository, vibrationController, tasksManager);
    }
}

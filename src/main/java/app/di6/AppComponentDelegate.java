package app.di6;

import achievements2.AchievementsRepository;

import app.support.ActivityTracker;

import app.consent4.EventTracker;

import android.app.Application;

import appinfo.AppInfoProvider;
import app.store.AppInfoRepository;

import app.billing2.BillingManager;

import app.factories.BoosterManager;

import app.campaign.CampaignFinder;

import checks.ComponentChecks;

import classic.ClassicRandomGameRepository;

import app.theme.NumberColors;

import com.obnenor.advertizer.Advertizer;
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder;
import com.obnenor.numberama.company_promo.CompanyPromoRepository;
import com.obnenor.numberama.shop.daily_free_bonus.DailyFreeBonusRepository;
import com.obnenor.numberama.wordle.model.WordleGameSerializer;
import com.obnenor.numberama.wordle.model.WordleSavedStateStorage;
import com.google.gson.JsonIOException;

import app.di7.AppComponent;

import app.consent2.GdprConsent;

import app.core.ScopedContextStore;

import crash.CrashReporter;

import dispatchers.Dispatcher;

import remoteconfig.FeaturesRepository;

import ftue.FtuePreferences;

import app.functions2.GaladrielRepository;

import app.state.FullnessRepository;

import gamestate.GameStateRepository;

import com.obnenor.numberama.activity.campaigns.CampaignsInteractor;

import json.ObjectFactory;

import app.league.LeagueManager;
import app.league.PointsRepository;

import music.MusicPlayer;

import app.notifications.LocalNotifier;
import app.notifications.NotificationScheduler;

import app.popup.CampaignPresenter;

import progress.ProgressRepository;

import app.shop.purchase.PurchaseFlow;

import ranking.RankingManager;

import remote.RemoteSettings;

import app.support.ActiveRequestCounter;

import app.resources.ResourceProvider;

import rewards.RewardAdManager;
import rewards.RewardRepository;

import scope.AppScope;

import shop.RewardedShopItem;
import app.shop2.ShopRepository;

import app.sound.SoundManager;

import app.game.json.GameStatsManager;

import app.gamestate.LocalStore;

import app.support.LoadingState;
import support.SupportManager;
import support.SupportRepository;
import support.SupportSettings;

import app.sync.StateSyncManager;
import sync.SyncScheduler;

import tutorialdata.TutorialRepository;

import app.wordle.WordleGameStateStore;
import app.wordle.WordlePreferences;
import app.wordle.WordleStateRepository;

/**
 * Adapter over an untyped delegate. Service accessors cast it to AppComponent on every call, while
 * construct treats it as a String, so one instance only serves the role that matches the object it
 * was given.
 */
public final class AppComponentDelegate implements ServiceComponent, ObjectFactory {
    public final Object delegate;

    /**
     * The delegate's type is not checked here. A mismatch shows up as a ClassCastException on the
     * first call that casts it.
     */
    public AppComponentDelegate(Object obj) {
        this.delegate = obj;
    }

    /**
     * The accessors below share one pattern: fetch from AppComponent, pass the result to
     * ComponentChecks.checkNotNull, and return it unchanged. Nothing is cached, so each call goes
     * back to the delegate.
     */
    @Override
    public LeagueManager leagueManager() {
        LeagueManager leagueManager = ((AppComponent) this.delegate).leagueManager();
        ComponentChecks.checkNotNull(leagueManager);
        return leagueManager;
    }

    @Override
    public ResourceProvider resourceProvider() {
        ResourceProvider resourceProvider = ((AppComponent) this.delegate).resourceProvider();
        ComponentChecks.checkNotNull(resourceProvider);
        return resourceProvider;
    }

    @Override
    public RewardedShopItem rewardedShopItem() {
        RewardedShopItem rewardedShopItem = ((AppComponent) this.delegate).rewardedShopItem();
        ComponentChecks.checkNotNull(rewardedShopItem);
        return rewardedShopItem;
    }

    @Override
    public ShopRepository shopRepository() {
        ShopRepository shopRepository = ((AppComponent) this.delegate).shopRepository();
        ComponentChecks.checkNotNull(shopRepository);
        return shopRepository;
    }

    @Override
    public FullnessRepository fullnessRepository() {
        FullnessRepository fullnessRepository = ((AppComponent) this.delegate).fullnessRepository();
        ComponentChecks.checkNotNull(fullnessRepository);
        return fullnessRepository;
    }

    /**
     * Four accessors return a Dispatcher: default, io, main and immediate. They share a type, so
     * callers pick the right one only by method name, and swapping two calls still compiles.
     */
    @Override
    public Dispatcher defaultDispatcher() {
        Dispatcher dispatcher = ((AppComponent) this.delegate).defaultDispatcher();
        ComponentChecks.checkNotNull(dispatcher);
        return dispatcher;
    }

    @Override
    public AchievementsRepository achievementsRepository() {
        AchievementsRepository achievementsRepository = ((AppComponent) this.delegate).achievementsRepository();
        ComponentChecks.checkNotNull(achievementsRepository);
        return achievementsRepository;
    }

    @Override
    public BoosterManager boosterManager() {
        BoosterManager boosterManager = ((AppComponent) this.delegate).boosterManager();
        ComponentChecks.checkNotNull(boosterManager);
        return boosterManager;
    }

    /**
     * Builds a new LocalNotifier on every call instead of taking one from the component. Callers
     * that need a single shared instance must keep it themselves.
     */
    public LocalNotifier localNotifier() {
        Object companion = LocalNotifier.Companion;
        AppComponent appComponent = (AppComponent) this.delegate;
        // Both constructor inputs come from the same delegate and are checked before the notifier
        // is built.
        Application application = appComponent.application();
        ComponentChecks.checkNotNull(application);
        GdprConsent gdprConsent = appComponent.gdprConsent();
        ComponentChecks.checkNotNull(gdprConsent);
        return new LocalNotifier(application, gdprConsent);
    }

    @Override
    public LocalStore localStore() {
        LocalStore localStore = ((AppComponent) this.delegate).localStore();
        ComponentChecks.checkNotNull(localStore);
        return localStore;
    }

    /**
     * Builds the whole chain fresh on each call: preferences, serializer, store and repository.
     * Two calls therefore yield separate store and repository objects.
     */
    public WordleStateRepository wordleStateRepository() {
        Application application = ((AppComponent) this.delegate).application();
        ComponentChecks.checkNotNull(application);
        WordlePreferences wordlePreferences = new WordlePreferences(application);
        WordleGameSerializer wordleGameSerializer = new WordleGameSerializer();
        WordleGameStateStore wordleGameStateStore = new WordleGameStateStore(wordlePreferences, wordleGameSerializer);
        return new WordleStateRepository(wordleGameStateStore);
    }

    @Override
    public BillingManager billingManager() {
        BillingManager billingManager = ((AppComponent) this.delegate).billingManager();
        ComponentChecks.checkNotNull(billingManager);
        return billingManager;
    }

    @Override
    public Advertizer advertizer() {
        Advertizer advertizer = ((AppComponent) this.delegate).advertizer();
        ComponentChecks.checkNotNull(advertizer);
        return advertizer;
    }

    @Override
    public FeaturesRepository featuresRepository() {
        FeaturesRepository featuresRepository = ((AppComponent) this.delegate).featuresRepository();
        ComponentChecks.checkNotNull(featuresRepository);
        return featuresRepository;
    }

    @Override
    public StateSyncManager stateSyncManager() {
        StateSyncManager stateSyncManager = ((AppComponent) this.delegate).stateSyncManager();
        ComponentChecks.checkNotNull(stateSyncManager);
        return stateSyncManager;
    }

    @Override
    public TutorialRepository tutorialRepository() {
        TutorialRepository tutorialRepository = ((AppComponent) this.delegate).tutorialRepository();
        ComponentChecks.checkNotNull(tutorialRepository);
        return tutorialRepository;
    }

    @Override
    public AppInfoRepository appInfoRepository() {
        AppInfoRepository appInfoRepository = ((AppComponent) this.delegate).appInfoRepository();
        ComponentChecks.checkNotNull(appInfoRepository);
        return appInfoRepository;
    }

    @Override
    public PurchaseFlow purchaseFlow() {
        PurchaseFlow purchaseFlow = ((AppComponent) this.delegate).purchaseFlow();
        ComponentChecks.checkNotNull(purchaseFlow);
        return purchaseFlow;
    }

    @Override
    public LoadingState loadingState() {
        LoadingState loadingState = ((AppComponent) this.delegate).loadingState();
        ComponentChecks.checkNotNull(loadingState);
        return loadingState;
    }

    @Override
    public SupportRepository supportRepository() {
        SupportRepository supportRepository = ((AppComponent) this.delegate).supportRepository();
        ComponentChecks.checkNotNull(supportRepository);
        return supportRepository;
    }

    /**
     * Unlike most accessors, this result skips ComponentChecks.checkNotNull and is returned
     * exactly as the component gives it.
     */
    @Override
    public EventTracker eventTracker() {
        return ((AppComponent) this.delegate).eventTracker();
    }

    @Override
    public RewardAdManager rewardAdManager() {
        RewardAdManager rewardAdManager = ((AppComponent) this.delegate).rewardAdManager();
        ComponentChecks.checkNotNull(rewardAdManager);
        return rewardAdManager;
    }

    @Override
    public CampaignFinder campaignFinder() {
        CampaignFinder campaignFinder = ((AppComponent) this.delegate).campaignFinder();
        ComponentChecks.checkNotNull(campaignFinder);
        return campaignFinder;
    }

    @Override
    public GdprConsent gdprConsent() {
        GdprConsent gdprConsent = ((AppComponent) this.delegate).gdprConsent();
        ComponentChecks.checkNotNull(gdprConsent);
        return gdprConsent;
    }

    @Override
    public SoundManager soundManager() {
        SoundManager soundManager = ((AppComponent) this.delegate).soundManager();
        ComponentChecks.checkNotNull(soundManager);
        return soundManager;
    }

    @Override
    public LifecycleAwareNavigationHolder navigationHolder() {
        LifecycleAwareNavigationHolder holder = ((AppComponent) this.delegate).navigationHolder();
        ComponentChecks.checkNotNull(holder);
        return holder;
    }

    @Override
    public NotificationScheduler notificationScheduler() {
        NotificationScheduler notificationScheduler = ((AppComponent) this.delegate).notificationScheduler();
        ComponentChecks.checkNotNull(notificationScheduler);
        return notificationScheduler;
    }

    @Override
    public ScopedContextStore scopedContextStore() {
        ScopedContextStore scopedContextStore = ((AppComponent) this.delegate).scopedContextStore();
        ComponentChecks.checkNotNull(scopedContextStore);
        return scopedContextStore;
    }

    /**
     * Never returns a value. It always throws JsonIOException with the delegate as its message,
     * and a delegate that is not a String fails with ClassCastException instead.
     */
    @Override
    public Object construct() {
        throw new JsonIOException((String) this.delegate);
    }

    @Override
    public ActiveRequestCounter activeRequestCounter() {
        ActiveRequestCounter activeRequestCounter = ((AppComponent) this.delegate).activeRequestCounter();
        ComponentChecks.checkNotNull(activeRequestCounter);
        return activeRequestCounter;
    }

    @Override
    public GaladrielRepository galadrielRepository() {
        GaladrielRepository galadrielRepository = ((AppComponent) this.delegate).galadrielRepository();
        ComponentChecks.checkNotNull(galadrielRepository);
        return galadrielRepository;
    }

    @Override
    public ActivityTracker activityTracker() {
        ActivityTracker activityTracker = ((AppComponent) this.delegate).activityTracker();
        ComponentChecks.checkNotNull(activityTracker);
        return activityTracker;
    }

    @Override
    public AppInfoProvider appInfoProvider() {
        AppInfoProvider appInfoProvider = ((AppComponent) this.delegate).appInfoProvider();
        ComponentChecks.checkNotNull(appInfoProvider);
        return appInfoProvider;
    }

    @Override
    public NumberColors numberColors() {
        NumberColors numberColors = ((AppComponent) this.delegate).numberColors();
        ComponentChecks.checkNotNull(numberColors);
        return numberColors;
    }

    @Override
    public GameStatsManager gameStatsManager() {
        GameStatsManager gameStatsManager = ((AppComponent) this.delegate).gameStatsManager();
        ComponentChecks.checkNotNull(gameStatsManager);
        return gameStatsManager;
    }

    /**
     * Calls the same component method that localNotifier and wordleStateRepository use internally.
     */
    @Override
    public Application application() {
        Application application = ((AppComponent) this.delegate).application();
        ComponentChecks.checkNotNull(application);
        return application;
    }

    @Override
    public GameStateRepository gameStateRepository() {
        GameStateRepository gameStateRepository = ((AppComponent) this.delegate).gameStateRepository();
        ComponentChecks.checkNotNull(gameStateRepository);
        return gameStateRepository;
    }

    @Override
    public CampaignPresenter campaignPresenter() {
        CampaignPresenter campaignPresenter = ((AppComponent) this.delegate).campaignPresenter();
        ComponentChecks.checkNotNull(campaignPresenter);
        return campaignPresenter;
    }

    @Override
    public RankingManager rankingManager() {
        RankingManager rankingManager = ((AppComponent) this.delegate).rankingManager();
        ComponentChecks.checkNotNull(rankingManager);
        return rankingManager;
    }

    @Override
    public MusicPlayer musicPlayer() {
        MusicPlayer musicPlayer = ((AppComponent) this.delegate).musicPlayer();
        ComponentChecks.checkNotNull(musicPlayer);
        return musicPlayer;
    }

    @Override
    public RemoteSettings remoteSettings() {
        RemoteSettings remoteSettings = ((AppComponent) this.delegate).remoteSettings();
        ComponentChecks.checkNotNull(remoteSettings);
        return remoteSettings;
    }

    @Override
    public CompanyPromoRepository companyPromoRepository() {
        CompanyPromoRepository companyPromoRepository = ((AppComponent) this.delegate).companyPromoRepository();
        ComponentChecks.checkNotNull(companyPromoRepository);
        return companyPromoRepository;
    }

    @Override
    public CrashReporter crashReporter() {
        CrashReporter crashReporter = ((AppComponent) this.delegate).crashReporter();
        ComponentChecks.checkNotNull(crashReporter);
        return crashReporter;
    }

    @Override
    public RewardRepository rewardRepository() {
        RewardRepository rewardRepository = ((AppComponent) this.delegate).rewardRepository();
        ComponentChecks.checkNotNull(rewardRepository);
        return rewardRepository;
    }

    @Override
    public FtuePreferences ftuePreferences() {
        FtuePreferences ftuePreferences = ((AppComponent) this.delegate).ftuePreferences();
        ComponentChecks.checkNotNull(ftuePreferences);
        return ftuePreferences;
    }

    @Override
    public PointsRepository pointsRepository() {
        PointsRepository pointsRepository = ((AppComponent) this.delegate).pointsRepository();
        ComponentChecks.checkNotNull(pointsRepository);
        return pointsRepository;
    }

    @Override
    public Dispatcher ioDispatcher() {
        Dispatcher dispatcher = ((AppComponent) this.delegate).ioDispatcher();
        ComponentChecks.checkNotNull(dispatcher);
        return dispatcher;
    }

    @Override
    public SupportManager supportManager() {
        SupportManager supportManager = ((AppComponent) this.delegate).supportManager();
        ComponentChecks.checkNotNull(supportManager);
        return supportManager;
    }

    @Override
    public DailyFreeBonusRepository dailyFreeBonusRepository() {
        DailyFreeBonusRepository dailyFreeBonusRepository = ((AppComponent) this.delegate).dailyFreeBonusRepository();
        ComponentChecks.checkNotNull(dailyFreeBonusRepository);
        return dailyFreeBonusRepository;
    }

    @Override
    public AppScope appScope() {
        AppScope appScope = ((AppComponent) this.delegate).appScope();
        ComponentChecks.checkNotNull(appScope);
        return appScope;
    }

    @Override
    public ClassicRandomGameRepository classicRandomGameRepository() {
        ClassicRandomGameRepository classicRandomGameRepository = ((AppComponent) this.delegate).classicRandomGameRepository();
        ComponentChecks.checkNotNull(classicRandomGameRepository);
        return classicRandomGameRepository;
    }

    @Override
    public ProgressRepository progressRepository() {
        ProgressRepository progressRepository = ((AppComponent) this.delegate).progressRepository();
        ComponentChecks.checkNotNull(progressRepository);
        return progressRepository;
    }

    @Override
    public Dispatcher mainDispatcher() {
        Dispatcher dispatcher = ((AppComponent) this.delegate).mainDispatcher();
        ComponentChecks.checkNotNull(dispatcher);
        return dispatcher;
    }

    @Override
    public SyncScheduler syncScheduler() {
        SyncScheduler syncScheduler = ((AppComponent) this.delegate).syncScheduler();
        ComponentChecks.checkNotNull(syncScheduler);
        return syncScheduler;
    }

    /**
     * Returned without ComponentChecks.checkNotNull, like eventTracker.
     */
    @Override
    public WordleSavedStateStorage wordleSavedStateStorage() {
        return ((AppComponent) this.delegate).wordleSavedStateStorage();
    }

    @Override
    public Dispatcher immediateDispatcher() {
        Dispatcher dispatcher = ((AppComponent) this.delegate).immediateDispatcher();
        ComponentChecks.checkNotNull(dispatcher);
        return dispatcher;
    }

    @Override
    public SupportSettings supportSettings() {
        SupportSettings supportSettings = ((AppComponent) this.delegate).supportSettings();
        ComponentChecks.checkNotNull(supportSettings);
        return supportSettings;
    }

    @Override
    public CampaignsInteractor campaignsInteractor() {
        CampaignsInteractor campaignsInteractor = ((AppComponent) this.delegate).campaignsInteractor();
        ComponentChecks.checkNotNull(campaignsInteractor);
        return campaignsInteractor;
    }
}

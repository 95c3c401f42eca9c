/*
 * Exposes services held by a wrapped component object through the ServiceComponent accessors, and
 * also serves as a Gson ObjectConstructor. Most accessors cast the delegate to AppComponent, call
 * one getter, null-check the result with Dagger's Preconditions and return it. localNotifier and
 * wordleStateRepository instead assemble new objects from component parts on every call. The
 * delegate field is the only state, and its expected type depends on the entry point: accessors
 * need an AppComponent while construct needs a String, so one instance can serve only one of those
 * roles.
 */
package app.di6;

import achievements2.AchievementsRepository;

import app.support.ActivityTracker;

import app.consent4.EventTracker;

import android.app.Application;

import app.store.AppInfoRepository;

import app.billing2.BillingManager;

import app.factories.BoosterManager;

import app.campaign.CampaignFinder;

import app.theme.NumberColors;

import com.obnenor.advertizer.Advertizer;
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder;
import com.obnenor.numberama.wordle.model.WordleGameSerializer;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import app.di7.AppComponent;

import app.consent2.GdprConsent;

import app.core.ScopedContextStore;

import dagger.internal.Preconditions;

import di.game.GameStateRepositoryImpl;

import remoteconfig.FeaturesRepository;

import app.functions2.GaladrielRepository;

import app.state.FullnessRepository;

import app.league.LeagueManager;
import app.league.PointsRepository;

import app.notifications.LocalNotifier;
import app.notifications.NotificationScheduler;

import app.popup.CampaignPresenter;

import app.shop.purchase.PurchaseFlow;

import app.support.ActiveRequestCounter;

import app.resources.ResourceProvider;

import rewards.RewardAdManager;
import app.shop2.ShopRepository;

import app.sound.SoundManager;

import app.game.json.GameStatsManager;

import app.gamestate.LocalStore;

import app.support.LoadingState;

import app.sync.StateSyncManager;

import tutorialdata.TutorialRepository;

import app.wordle.WordleGameStateStore;
import app.wordle.WordlePreferences;
import app.wordle.WordleStateRepository;

public final class AppComponentDelegate implements ServiceComponent, ObjectConstructor<Object> {
    /**
     * Set once in the constructor and never reassigned. It is held as Object so the class can
     * carry either an AppComponent or a String, and a mismatch shows up as a ClassCastException at
     * the first call whose cast does not fit.
     */
    public final Object delegate;

    /**
     * No type check happens here, so a wrong delegate is only noticed when a method casts it. A
     * null delegate makes every accessor throw NullPointerException on its getter call.
     */
    public AppComponentDelegate(Object obj) {
        this.delegate = obj;
    }

    /**
     * The accessors below share one pattern: fetch from AppComponent, pass the result to
     * Preconditions.checkNotNullFromComponent, and return it unchanged. Nothing is cached, so each call goes
     * back to the delegate.
     */
    @Override
    public LeagueManager leagueManager() {
        // The component exposes this instance through getPointsManager. Getter names on
        // AppComponent often differ from the accessor names in this class, so match by return type
        // when tracing where a service comes from.
        LeagueManager leagueManager = ((AppComponent) this.delegate).getPointsManager();
        // Dagger's check throws NullPointerException when the component returns null, so a missing
        // binding fails at this call rather than at the first use of the service.
        Preconditions.checkNotNullFromComponent(leagueManager);
        return leagueManager;
    }

    @Override
    public ResourceProvider resourceProvider() {
        ResourceProvider resourceProvider = ((AppComponent) this.delegate).getHintRepository();
        Preconditions.checkNotNullFromComponent(resourceProvider);
        return resourceProvider;
    }

    @Override
    public ShopRepository shopRepository() {
        ShopRepository shopRepository = ((AppComponent) this.delegate).getNotificationRepository();
        Preconditions.checkNotNullFromComponent(shopRepository);
        return shopRepository;
    }

    @Override
    public FullnessRepository fullnessRepository() {
        FullnessRepository fullnessRepository = ((AppComponent) this.delegate).getDevSettingsRepository();
        Preconditions.checkNotNullFromComponent(fullnessRepository);
        return fullnessRepository;
    }

    @Override
    public AchievementsRepository achievementsRepository() {
        AchievementsRepository achievementsRepository = ((AppComponent) this.delegate).getAchievementsRepository();
        Preconditions.checkNotNullFromComponent(achievementsRepository);
        return achievementsRepository;
    }

    @Override
    public BoosterManager boosterManager() {
        BoosterManager boosterManager = ((AppComponent) this.delegate).getBoosterManager();
        Preconditions.checkNotNullFromComponent(boosterManager);
        return boosterManager;
    }

    /**
     * Builds a new LocalNotifier on each call instead of fetching a stored one, so callers never
     * share an instance through this method and the caller owns the result.
     */
    public LocalNotifier localNotifier() {
        AppComponent appComponent = (AppComponent) this.delegate;
        Application application = appComponent.getApplication();
        Preconditions.checkNotNullFromComponent(application);
        // Consent is read through the same getGdprRepository getter that gdprConsent uses, and
        // both inputs are checked before the constructor runs so it never receives null from here.
        GdprConsent gdprConsent = appComponent.getGdprRepository();
        Preconditions.checkNotNullFromComponent(gdprConsent);
        return new LocalNotifier(application, gdprConsent);
    }

    @Override
    public LocalStore localStore() {
        LocalStore localStore = ((AppComponent) this.delegate).getClassicRandomGameRepository();
        Preconditions.checkNotNullFromComponent(localStore);
        return localStore;
    }

    /**
     * Assembles the Wordle persistence chain fresh on each call: preferences backed by the
     * Application, a new serializer, a store combining the two, and a repository over the store.
     * Only the Application is null-checked, because the other parts are created here with new.
     */
    public WordleStateRepository wordleStateRepository() {
        Application application = ((AppComponent) this.delegate).getApplication();
        Preconditions.checkNotNullFromComponent(application);
        // The steps must run in this order because each constructor takes the object built just
        // before it.
        WordlePreferences wordlePreferences = new WordlePreferences(application);
        WordleGameSerializer wordleGameSerializer = new WordleGameSerializer();
        WordleGameStateStore wordleGameStateStore = new WordleGameStateStore(wordlePreferences, wordleGameSerializer);
        // A second call builds separate store and serializer objects, so callers that need one
        // shared instance must keep the returned repository.
        return new WordleStateRepository(wordleGameStateStore);
    }

    @Override
    public BillingManager billingManager() {
        BillingManager billingManager = ((AppComponent) this.delegate).getBillingManager();
        Preconditions.checkNotNullFromComponent(billingManager);
        return billingManager;
    }

    @Override
    public Advertizer advertizer() {
        Advertizer advertizer = ((AppComponent) this.delegate).getAdvertizer();
        Preconditions.checkNotNullFromComponent(advertizer);
        return advertizer;
    }

    @Override
    public FeaturesRepository featuresRepository() {
        FeaturesRepository featuresRepository = ((AppComponent) this.delegate).getFeaturesRepository();
        Preconditions.checkNotNullFromComponent(featuresRepository);
        return featuresRepository;
    }

    @Override
    public StateSyncManager stateSyncManager() {
        StateSyncManager stateSyncManager = ((AppComponent) this.delegate).getSyncManager();
        Preconditions.checkNotNullFromComponent(stateSyncManager);
        return stateSyncManager;
    }

    @Override
    public TutorialRepository tutorialRepository() {
        TutorialRepository tutorialRepository = ((AppComponent) this.delegate).getTutorialRepository();
        Preconditions.checkNotNullFromComponent(tutorialRepository);
        return tutorialRepository;
    }

    @Override
    public AppInfoRepository appInfoRepository() {
        AppInfoRepository appInfoRepository = ((AppComponent) this.delegate).getAppInfoRepository();
        Preconditions.checkNotNullFromComponent(appInfoRepository);
        return appInfoRepository;
    }

    @Override
    public PurchaseFlow purchaseFlow() {
        PurchaseFlow purchaseFlow = ((AppComponent) this.delegate).purchaseFlow();
        Preconditions.checkNotNullFromComponent(purchaseFlow);
        return purchaseFlow;
    }

    @Override
    public LoadingState loadingState() {
        LoadingState loadingState = ((AppComponent) this.delegate).getLoadingState();
        Preconditions.checkNotNullFromComponent(loadingState);
        return loadingState;
    }

    /**
     * Unlike most accessors, this result skips the null check and is returned
     * exactly as the component gives it.
     */
    @Override
    public EventTracker eventTracker() {
        return ((AppComponent) this.delegate).getAppAnalytics();
    }

    @Override
    public RewardAdManager rewardAdManager() {
        RewardAdManager rewardAdManager = ((AppComponent) this.delegate).getCampaignsInteractor();
        Preconditions.checkNotNullFromComponent(rewardAdManager);
        return rewardAdManager;
    }

    @Override
    public CampaignFinder campaignFinder() {
        CampaignFinder campaignFinder = ((AppComponent) this.delegate).getLocalStorage();
        Preconditions.checkNotNullFromComponent(campaignFinder);
        return campaignFinder;
    }

    @Override
    public GdprConsent gdprConsent() {
        GdprConsent gdprConsent = ((AppComponent) this.delegate).getGdprRepository();
        Preconditions.checkNotNullFromComponent(gdprConsent);
        return gdprConsent;
    }

    @Override
    public SoundManager soundManager() {
        // soundManager, purchaseFlow and activityTracker are read from component methods without
        // the get prefix, unlike the other sources here.
        SoundManager soundManager = ((AppComponent) this.delegate).soundManager();
        Preconditions.checkNotNullFromComponent(soundManager);
        return soundManager;
    }

    @Override
    public LifecycleAwareNavigationHolder navigationHolder() {
        LifecycleAwareNavigationHolder holder = ((AppComponent) this.delegate).getNavigationHolder();
        Preconditions.checkNotNullFromComponent(holder);
        return holder;
    }

    @Override
    public NotificationScheduler notificationScheduler() {
        NotificationScheduler notificationScheduler = ((AppComponent) this.delegate).getNotificationScheduler();
        Preconditions.checkNotNullFromComponent(notificationScheduler);
        return notificationScheduler;
    }

    @Override
    public ScopedContextStore scopedContextStore() {
        ScopedContextStore scopedContextStore = ((AppComponent) this.delegate).getFtuePreferences();
        Preconditions.checkNotNullFromComponent(scopedContextStore);
        return scopedContextStore;
    }

    @Override
    public Object construct() {
        // Never produces an object: every call throws JsonIOException with the delegate as its
        // message, which requires the delegate to be a String. Gson calls construct when it needs
        // a fresh instance to deserialize into, so that deserialization fails with this text. With
        // an AppComponent delegate, the cast throws ClassCastException instead.
        throw new JsonIOException((String) this.delegate);
    }

    @Override
    public ActiveRequestCounter activeRequestCounter() {
        ActiveRequestCounter activeRequestCounter = ((AppComponent) this.delegate).getActiveRequestCounter();
        Preconditions.checkNotNullFromComponent(activeRequestCounter);
        return activeRequestCounter;
    }

    @Override
    public GaladrielRepository galadrielRepository() {
        GaladrielRepository galadrielRepository = ((AppComponent) this.delegate).getGaladrielRepository();
        Preconditions.checkNotNullFromComponent(galadrielRepository);
        return galadrielRepository;
    }

    @Override
    public ActivityTracker activityTracker() {
        ActivityTracker activityTracker = ((AppComponent) this.delegate).activityTracker();
        Preconditions.checkNotNullFromComponent(activityTracker);
        return activityTracker;
    }

    @Override
    public NumberColors numberColors() {
        NumberColors numberColors = ((AppComponent) this.delegate).getNumberColors();
        Preconditions.checkNotNullFromComponent(numberColors);
        return numberColors;
    }

    @Override
    public GameStatsManager gameStatsManager() {
        GameStatsManager gameStatsManager = ((AppComponent) this.delegate).getProgressRepository();
        Preconditions.checkNotNullFromComponent(gameStatsManager);
        return gameStatsManager;
    }

    @Override
    public Application application() {
        // The same getter also feeds localNotifier and wordleStateRepository, where it is checked
        // the same way.
        Application application = ((AppComponent) this.delegate).getApplication();
        Preconditions.checkNotNullFromComponent(application);
        return application;
    }

    @Override
    public GameStateRepositoryImpl gameStateRepository() {
        // The accessor returns the concrete GameStateRepositoryImpl class, so callers depend on
        // that class directly rather than on an interface.
        GameStateRepositoryImpl gameStateRepository = ((AppComponent) this.delegate).getClassicGameNineteenRepository();
        Preconditions.checkNotNullFromComponent(gameStateRepository);
        return gameStateRepository;
    }

    @Override
    public CampaignPresenter campaignPresenter() {
        CampaignPresenter campaignPresenter = ((AppComponent) this.delegate).getRemoteConfig();
        Preconditions.checkNotNullFromComponent(campaignPresenter);
        return campaignPresenter;
    }

    @Override
    public PointsRepository pointsRepository() {
        PointsRepository pointsRepository = ((AppComponent) this.delegate).getPlayerProgressManager();
        Preconditions.checkNotNullFromComponent(pointsRepository);
        return pointsRepository;
    }
}

/*
 * Application subclass that initializes the app only when running in its main process. Otherwise
 * it returns early, leaving every field unset. In the main process it first sets up logging, then
 * builds the dependency component and injects fields. It then configures a campaigns tracker with
 * environment, subscription, authorization, consent, Adjust id, tweak and state inputs before
 * calling start(). Next it attaches feature observers, sound, sessions and booster storage,
 * records install time and first session once, and finally starts the daily bonus. Injected fields
 * are usable only after inject(this), so that call must come before any of them are read.
 */
package com.obnenor.numberama.app

import app.consent4.EventTracker
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import app.factories.BoosterManager
import app.campaign.CampaignFinder
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.safedk.android.internal.DexBridge
import logging.Logger
import app.auth.Environment
import sdk.data.TalvotixLog
import di.database.DatabaseModule
import dependencies.DependencyModules
import app.di7.AppModule
import app.di7.AppComponent
import appdi.DefaultAppComponent
import com.obnenor.numberama.wordle.model.WordleFeatures
import extensions.observeState
import app.util.ui.toSubscriptionState
import app.functions2.GaladrielRepository
import app.consent2.GdprConsent
import app.consent2.whenGranted
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import logging.LogConfig
import app.notifications.AppStartupCoordinator
import app.notifications.NotificationScheduler
import timber.log.Timber
import tracking.LoggingTree
import app.wordle.WordleStateRepository

class App : Application() {

    @Inject lateinit var viewModelFactory: CampaignFinder
    @Inject lateinit var galadrielRepository: GaladrielRepository
    @Inject lateinit var boosterManager: BoosterManager
    @Inject lateinit var localNotificationsManager: NotificationScheduler
    @Inject lateinit var appStateHolder: WordleStateRepository
    @Inject lateinit var dailyFreeBonus: FreeDailyBonusManager
    @Inject lateinit var analytics: EventTracker
    @Inject lateinit var gdpr: GdprConsent
    /**
     * Assigned only in the main process; in any other process it stays uninitialized, and reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/obnenor/numberama/app/App;->onCreate()V")
        // Runs before super.onCreate, so it precedes all other startup work here.
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()

        // Initialization runs only in the main process
        val processName: String? = if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later the platform gives the process name directly.
            Application.getProcessName()
        } else {
            val myPid = android.os.Process.myPid()
            // Older-API fallback that tries three sources in order: running app processes matched
            // by pid, then running services matched by pid, then reflection on
            // ActivityThread.currentProcessName. Any throwable from the reflection yields null.
            val activityManager = getSystemService("activity") as ActivityManager?
            val processInfo = activityManager?.runningAppProcesses
                ?.firstOrNull { it != null && it.pid == myPid }
            val name = if (processInfo != null) {
                processInfo.processName
            } else {
                activityManager?.getRunningServices(Int.MAX_VALUE)
                    ?.firstOrNull { it != null && it.pid == myPid }
                    ?.process
            }
            name ?: try {
                Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName")
                    .invoke(null) as? String
            } catch (e: Throwable) {
                null
            }
        }
        // The main process is named after the package. A secondary process such as "pkg:remote",
        // or a null name, returns here.
        if (processName != packageName) return

        Timber.plant(LoggingTree())

        TalvotixLog.init(this)

        this.appComponent = DefaultAppComponent
            .builder()
            .appModule(AppModule(this))
            .databaseModule(DatabaseModule())
            .dependencyModules(DependencyModules())
            .build()

        appComponent.inject(this)

        // Sends undeliverable Rx errors to Timber; without a handler RxJava passes them to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { error -> Timber.e(error) }

        analytics.initialize()

        registerActivityLifecycleCallbacks(appComponent.activityTracker())

        val adb = appComponent.billing()
        adb.init(this)

        val localSource = appComponent.campaignsTracker()
        val adbPrep = appComponent.billing()
        val appState = appComponent.appState()
        val tweaks = appComponent.tweaks()

        // Environment and logging flag are set before start() below.
        localSource.environment = Environment.PROD
        LogConfig.isEnabled = false

        val subscriptionState = adbPrep.subscriptionState().subscriptionState.toSubscriptionState()
        Timber.d("Ganfalf: subs status $subscriptionState")

        localSource.setSubscriptionState(subscriptionState)

        // Authorization is read once here, so only the status at launch is passed on.
        if (galadrielRepository.isAuthorized()) {
            localSource.setAuthorized(AuthorizationStatus.AUTHORIZED)
        } else {
            localSource.setAuthorized(AuthorizationStatus.UNAUTHORIZED)
        }

        gdpr.whenGranted {
            localSource.onConsentGranted()
        }

        // The Adjust id is forwarded only if already non-null; otherwise nothing is set.
        analytics.adid?.let { adid -> localSource.setAdjustId(adid) }
        val observable = analytics.adjustTracker

        observable.trackSubscriberSource()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(localSource::onTracked)

        // The tweak defaults to false when no value is available.
        tweaks
            .tweakEnabled("gandalf_analytics_tweak_enabled", false)
            .subscribe(localSource::onTweak)

        localSource.talvotix()
            .getState()
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribeBy(onNext = localSource::onState)

        // Starts the campaigns SDK once
        localSource.start()

        appState.observeState(localSource::onContext)

        localSource.boosterStream
            .subscribeBy(onNext = { boosters -> localSource.onBoosters(boosters, appState) })

        adbPrep.updates(localSource::onGame)

        adbPrep.purchaseUpdates()
            .subscribe(localSource::onPurchase)

        val prefs = this.boosterManager

        // Refresh, repository init and the status subscription all run while holding
        // boosterManager's monitor, so code synchronizing on the same object cannot interleave
        // with them.
        synchronized(prefs) {
            prefs.refresh()
            val storage = prefs.bonusRepository
            storage.init()

            prefs.bonusRepository.statusChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prefs::update)
        }

        AppStartupCoordinator.create(appComponent).schedule()

        // WordleFeatures.get(this) is called again for each feature rather than stored.
        WordleFeatures.get(this).progressTracker().observe()

        val galadriel = WordleFeatures.get(this).league()
        galadriel.observeStatus()

        WordleFeatures.get(this).overlay().observe()

        appComponent.consent().init(this)

        appComponent.purchaseFlow().init()

        appComponent.soundManager().attach()

        appComponent.backgroundMusic().observe()

        WordleFeatures.get(this).levels().observe()

        appComponent.sessionManager().start()

        // Install timestamp and first session tracking
        val off = appComponent.prefs()
        // Zero or negative means unset, so a stored 0 is replaced with the current time while any
        // positive value is kept.
        if (off.getInstallTimestamp() <= 0L) {
            off.setInstallTimestamp(System.currentTimeMillis())
        }

        if (!off.getFirstOpenTracked()) {
            // The flag is saved before tracking, so the first session is reported only while the
            // stored flag is false. The install timestamp is sent as its decimal string.
            off.setFirstOpenTracked(true)
            analytics.trackFirstSession(off.getInstallTimestamp().toString())
        }

        // The daily bonus starts last, after every other component above is wired.
        appComponent.dailyBonus().start()
    }
}

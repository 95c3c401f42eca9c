/*
 * Hosts the app's fragment navigation and answers every dialog callback interface by forwarding
 * results to MainActivityViewModel. onCreate injects dependencies from a per-activity component
 * and builds the view model. It then initialises helper controllers, starts the consent flow and
 * registers a fragment navigator, and on a fresh start only it reads deep-link parameters from the
 * launching intent, while later intents arrive through onNewIntent. The setup methods subscribe to
 * view-model LiveData and Rx streams that show or close dialogs, and onDestroy releases the
 * disposables, navigator, campaign plugin reference and insets listener that this setup
 * registered.
 */
package com.obnenor.numberama.activity

import app.consent4.EventTracker
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.billing2.BillingManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.CampaignRewardNavigator
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import com.obnenor.numberama.activity.campaigns.RateAction
import com.obnenor.numberama.activity.campaigns.RateStar
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialog
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.app.navigation.LifecycleAwareNavigationHolder
import com.obnenor.numberama.base.BaseFragment
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.databinding.ActivityMainBinding
import com.obnenor.numberama.free_bonus.FreeBonusDialog
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.league.new_dialog.NewLeagueBonusData
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogResult
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.login.LoginDialog
import com.obnenor.numberama.login.NoInternetBlockDialog
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.settings.ContactUsTarget
import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment
import com.obnenor.numberama.sync.approve.ApproveSyncDialogFragment
import com.talvotix.sdk.model.CampaignType
import deeplink.DeepLinkScreen
import deeplink.DeepLinkSource
import app.di4.ActivityModule
import app.di4.AppComponentImpl
import app.di4.MainComponent
import remoteconfig.FeaturesRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlin.math.roundToInt
import logging.Logger2
import navigation.FragmentScreenNavigator
import billing.PurchaseError
import com.google.android.play.core.review.ReviewManager
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import subscriptions.SubsScreenSource
import com.obnenor.numberama.app.subs.SlowCardDialog
import com.obnenor.numberama.login.NoInternetDialog
import app.sync.StateSyncManager
import app.support.FullscreenHelper
import app.support.LoadingState
import update.InAppUpdateManager
import util.appComponent
import app.util.ui.openStore
import app.util.ui.showDialogIfAbsent
import app.util.ui.showImmersive

/**
 * Each implemented CallbackProvider interface is answered by a method below that builds a new
 * anonymous callback object on every call. Nearly all of them forward straight to viewModel, and
 * many also pass this activity along.
 */
class MainActivity : AppCompatActivity(),
    ToolsRewardedDialogFragment.CallbackProvider,
    ComeBackBonusDialogFragment.FreeRewardCallbackProvider,
    FreeBonusDialog.CallbackProvider,
    SimpleRefillDialogFragment.CallbackProvider,
    LoginDialog.CallbackProvider,
    SubscriptionDialogFragment.CallbackProvider,
    RateAndReviewDialogFragment.RateReviewCallbackProvider,
    ChooseInappDialogFragment.CallbackProvider,
    NoAdsDialog.NoAdsCallbackProvider,
    NewLeagueDialogFragment.CallbackProvider,
    NoInternetBlockDialog.NoInternetBlockCallbackProvider {

    /**
     * Receives the FragmentScreenNavigator in onCreate and has it removed again in onDestroy.
     */
    @Inject
    lateinit var navigatorHolder: LifecycleAwareNavigationHolder

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Its bgController property is assigned in onCreate, after bgController.init has run.
     */
    @Inject
    lateinit var navigationInteractor: LaunchRouter

    @Inject
    lateinit var reviewManager: ReviewManager

    @Inject
    lateinit var splashViewController: SplashViewController

    @Inject
    lateinit var inAppUpdateManager: InAppUpdateManager

    @Inject
    lateinit var consentFlowController: ConsentFlowController

    @Inject
    lateinit var syncManager: StateSyncManager

    /**
     * Its loading stream is one of the three inputs that gate the approve-sync dialog; while it
     * emits true, the dialog is neither shown nor closed.
     */
    @Inject
    lateinit var promoObserver: LoadingState

    /**
     * loaderShown feeds the approve-sync gate through distinctUntilChanged, so repeated equal
     * values do not re-run the subscriber.
     */
    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderController

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var featuresRepository: FeaturesRepository

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var advertizer: Advertizer

    @Inject
    lateinit var campaignsRepository: CampaignFinder

    /**
     * Its billingClient receives every onActivityResult call.
     */
    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var bgController: BgController

    /**
     * Holds a reference to this activity from setupCampaingsWithVm until onDestroy clears it; the
     * rate-and-review callback reaches the store and the listener through it, so both are skipped
     * once the reference is null.
     */
    private val campaignsPlugin = CampaignRewardNavigator()

    private val binding by viewBinding(ActivityMainBinding::bind)

    /**
     * Assigned in onCreate only after injection, because its factory is the injected
     * viewModelProvider; any read before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: MainActivityViewModel

    /**
     * Built on first access, which is the injection call in onCreate. It combines an
     * ActivityModule bound to this activity with the application component, and lazy keeps one
     * instance per activity object.
     */
    val activityComponent: MainComponent by lazy {
        val component = appComponent()
        AppComponentImpl(
            ActivityModule(this),
            component
        )
    }

    /**
     * Insertion order is kept, so listeners are notified in the order they registered, and a
     * listener added twice is stored once.
     */
    private val userInteractionListeners = LinkedHashSet<UserInteractionListener>()

    /**
     * Collects Rx subscriptions made during setup; all of them are disposed at the start of
     * onDestroy.
     */
    private val onDestroyDisposable = CompositeDisposable()

    /**
     * Last computed top inset in pixels; it stays 0 until the insets listener runs and is 0 when
     * there is no display cutout.
     */
    var topInset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Follows the sensor between portrait and reverse portrait but never rotates to landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        this.volumeControlStream = AudioManager.STREAM_MUSIC

        // The cutout mode attribute exists only from API 28. Short-edges mode lets content draw
        // under the cutout, which the insets listener offsets through topInset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Injection must come before every use of the @Inject fields below, otherwise the lateinit
        // reads throw.
        with(activityComponent) {
            injectMainActivity(this@MainActivity)
        }

        // The content view has to be set before binding.content is read in setupInsets, because
        // the viewBinding delegate binds to this layout.
        setContentView(R.layout.activity_main)
        window?.let { FullscreenHelper.enableImmersiveMode(it) }

        // ViewModelProvider returns the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelProvider)[MainActivityViewModel::class.java]

        permissionManager.init(this)

        bgController.init(this)

        splashViewController.init(this)

        // bgController is initialised first and then handed to navigationInteractor.
        navigationInteractor.bgController = bgController

        consentFlowController.init(this)
        consentFlowController.startConsentFlow()

        val fragmentManager = supportFragmentManager
        val factory = fragmentManager.fragmentFactory
        // The navigator wraps the support fragment manager and its fragment factory; passing this
        // as the owner ties the registration to the activity lifecycle.
        navigatorHolder.setNavigatorAndRegister(
            FragmentScreenNavigator(
                this,
                fragmentManager,
                factory
            ), this
        )

        // After recreation the launching intent is still attached, so parsing it again would
        // reopen the same deep link; it is only read when savedInstanceState is null.
        if (savedInstanceState == null) {
            intent?.let { intent ->
                viewModel.onDeeplinkOpened(
                    deepLinkParams = getDeepLinkParams(intent),
                    latest = false // deeplink opened on activity create - app was just started
                )
            }
        }

        // Every setup step below reads viewModel or binding, so all of them must run after the
        // assignments above.
        setupAdvertizer()
        setupCampaingsWithVm()
        setupReturnRewardWithVM()
        setupPurchaseErrorHandler()
        setupInsets()
        setupApproveSyncDialog()
        setupNewLeagueDialog()
        setupNoInternetBlockDialog()
    }

    /**
     * Takes the last visible fragment in the manager's list; only when it is a GameFragment does
     * it look up that fragment's child dialog tagged "pause_dlg" and close it. Any other case does
     * nothing.
     */
    private fun closePauseDialog() {
        val gameFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible } as? GameFragment<*, *, *>
        (gameFragment?.childFragmentManager
            ?.findFragmentByTag("pause_dlg") as? GamePauseDialogFragment)
            ?.closeDialog()
    }

    /**
     * Each value prefers an ordinal stored under the extra key and falls back to the URI when that
     * gives null, so both can end up null. For example, an intent without extras whose data has
     * the app scheme and authority "open_shop" yields source PUSH and screen SHOP.
     */
    private fun getDeepLinkParams(intent: Intent): ActivityDeepLinkParams {
        val source = getAndRemoveEnum(
            intent,
            DeepLinkSource.values(),
            EXTRA_DEEP_LINK_SOURCE
        ) ?: getDeepLinkSource(intent)
        val screen = getAndRemoveEnum(
            intent,
            DeepLinkScreen.values(),
            EXTRA_DEEP_LINK_SCREEN
        ) ?: getDeeplinkScreen(intent)
        return ActivityDeepLinkParams(
            source = source,
            screen = screen
        )
    }

    /**
     * Reads an enum passed as an int ordinal and removes the extra even when it is invalid, so the
     * same intent cannot apply it twice. A missing or non-int value gives the default -1 and
     * returns null. With three values, index 1 returns values[1], while index 5 throws an index
     * exception that is logged and also returns null.
     */
    private fun <T> getAndRemoveEnum(intent: Intent, values: Array<T>, key: String): T? {
        val hasExtra = intent.hasExtra(key)
        var value: T? = null
        if (hasExtra) {
            val sourceIndex = intent.getIntExtra(key, -1)
            intent.removeExtra(key)
            if (sourceIndex != -1) {
                try {
                    value = values[sourceIndex]
                } catch (e: Exception) {
                    Logger2.e("error trying to log deep link source")
                }
            }

        }
        return value
    }

     /**
      * Only URIs whose scheme equals the app's deep-link scheme string are mapped; any other
      * scheme or unknown authority gives null. "open_wordle" has no source here, so its source
      * comes out null.
      */
     private fun getDeepLinkSource(intent: Intent): DeepLinkSource? {
        var source: DeepLinkSource? = null
        if (intent.data?.scheme == this.getString(R.string.app_deep_link_scheme)) {
            when (intent.data?.authority) {
                "start_session_promo" -> {
                    source = DeepLinkSource.START_SESSION_PROMO
                }

                "retargeting_bonus" -> {
                    source = DeepLinkSource.RETARGETING_BONUS
                }

                "open_shop" -> {
                    source = DeepLinkSource.PUSH
                }
            }
        }
        return source
    }

    /**
     * "retargeting_bonus" and "open_shop" appear in both maps, so they set a source and a screen
     * together, while the other three authorities set only a screen.
     */
    private fun getDeeplinkScreen(intent: Intent): DeepLinkScreen? {
        var screen: DeepLinkScreen? = null

        if (intent.data?.scheme == this.getString(R.string.app_deep_link_scheme)) {
            when (intent.data?.authority) {
                "open_wordle" -> {
                    screen = DeepLinkScreen.WORDLE
                }

                "open_leaderboard" -> {
                    screen = DeepLinkScreen.STATS
                }

                "open_achievements" -> {
                    screen = DeepLinkScreen.ACHIEVEMENTS
                }

                "retargeting_bonus" -> {
                    screen = DeepLinkScreen.LAST_GAME
                }

                "open_shop" -> {
                    screen = DeepLinkScreen.SHOP
                }
            }
        }

        return screen
    }

    /**
     * Immersive mode is reapplied whenever the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        window?.let { FullscreenHelper.restoreImmersiveMode(it) }
    }

    override fun onPause() {
        super.onPause()
        // Stops the view model's shake observation while the activity is not resumed.
        viewModel.stopShakeObserve()
    }

    /**
     * The new intent is parsed directly and getIntent() is left unchanged; latest = true tells the
     * view model that the app was already running.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.onDeeplinkOpened(
            deepLinkParams = this.getDeepLinkParams(intent),
            latest = true // deeplink opened while activity already created
        )
    }

    /**
     * Disposing first stops Rx subscribers from touching supportFragmentManager during teardown.
     * Every reference registered in onCreate is then released before super.onDestroy.
     */
    override fun onDestroy() {
        onDestroyDisposable.dispose()
        advertizer.detachActivity(this)
        navigatorHolder.removeNavigator()
        campaignsPlugin.activity = null
        viewModel.detachActivity()
        ViewCompat.setOnApplyWindowInsetsListener(binding.content, null)
        super.onDestroy()
    }

    /**
     * Called for key, touch and trackball events dispatched to the activity. A listener must not
     * add or remove listeners inside its callback, because the set is iterated directly and that
     * would throw ConcurrentModificationException.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        userInteractionListeners.forEach { it.onUserInteraction() }
    }

    /**
     * Focus returns after a dialog or system panel closes, which can leave immersive mode, so it
     * is restored here.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window?.let { FullscreenHelper.restoreImmersiveMode(it) }
        }
    }

    /**
     * Returns true only if the listener was present.
     */
    fun removeUserInteractionListener(listener: UserInteractionListener) =
        userInteractionListeners.remove(listener)

    /**
     * Returns false when the listener is already registered.
     */
    fun addUserInteractionListener(listener: UserInteractionListener) =
        userInteractionListeners.add(listener)

    /**
     * Shown through showImmersive so the dialog keeps the fullscreen mode of the activity.
     */
    fun showFeedbackErrorDialog() {
        AlertDialog.Builder(this, R.style.DialogTheme)
            .setTitle(R.string.warning)
            .setMessage(R.string.error)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .showImmersive()
    }

    fun showSplash(splashDelay: Long) {
        splashViewController.show(splashDelay)
    }

    fun hideSplash() {
        splashViewController.hide()
    }

    /**
     * The fragment in content_wrapper gets the first chance; when it returns true the event is
     * consumed, otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_wrapper)
        if (currentFragment is BaseFragment) {
            if (currentFragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pass the result to the billing and in-app update managers
        billingManager.billingClient.onActivityResult(requestCode, resultCode, data)
        inAppUpdateManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupAdvertizer() {
        advertizer.attachActivity(this)
    }

    /**
     * combineLatest emits only after all three sources have emitted once, then on every change.
     * While the app loader or promo loading is true the subscriber returns early, leaving the
     * dialog as it was. For example, with state (true, true) and both loaders false the dialog is
     * shown; if the loader turns true nothing happens, and when it turns false the decision runs
     * again.
     */
    private fun setupApproveSyncDialog() {
        onDestroyDisposable.add(
            Observables.combineLatest(
                syncManager.loadingState,
                fullscreenLoaderManager.loaderShown.distinctUntilChanged(),
                promoObserver.loading
            )
            .subscribeBy { (state, app, promo) ->
                if (app || promo) {
                    return@subscribeBy
                }
                // A restore that waits for the player's approval is a sync in progress that needs it
                // (SyncStatus(true, true)); the finished state (false, true) closes the dialog.
                if (state.isSynchronizing && state.isApprovalRequired) {
                    ApproveSyncDialogFragment.show(supportFragmentManager)
                } else {
                    ApproveSyncDialogFragment.close(supportFragmentManager)
                }
            }
        )
    }

    /**
     * Local copies of the injected fields are needed because, inside with(campaignsPlugin), the
     * name analytics would resolve to the plugin's own property; a local variable takes precedence
     * over receiver members.
     */
    private fun setupCampaingsWithVm() {
        val reviewManager = reviewManager
        val analytics = analytics

        with(campaignsPlugin) {
            activity = this@MainActivity
            listener = viewModel
            this.analytics = analytics

            with(viewModel) {
                // These LiveData observers are bound to the activity lifecycle, so they deliver
                // only while it is started and are removed on destroy.
                showRateAndReview.observe(this@MainActivity) {
                    onRateAndReview(it)
                }
                showNativeRateAndReview.observe(this@MainActivity) {
                    onNativeRateAndReview(reviewManager, it)
                }

                showLoadingInterPopup.observe(this@MainActivity) {
                    onLoadingInterPopup(it)
                }
                showSplashWithMinTime.observe(this@MainActivity) {
                    onSplashWithMinTime(it)
                }
                hideSplash.observe(this@MainActivity) {
                    onHideSplash(it)
                }

                bonusGivenEvent.observe(this@MainActivity) {
                    onBonusGiven(it)
                }

                rewardGivenEvent.observe(this@MainActivity) {
                    onRewardGiven(it)
                }

                feedbackErrorEvent.observe(this@MainActivity) {
                    onFeedbackError(it)
                }

                // Called after all observers are registered; onDestroy calls detachActivity to
                // undo it.
                attachActivity(this@MainActivity)
            }
        }
    }

    /**
     * The top inset is scaled by 0.9 and rounded, so a safeInsetTop of 80 px becomes 72. Only the
     * fragment currently in content_wrapper receives it; a fragment shown later can read the
     * public topInset. The insets are returned unconsumed so child views still get them.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { _, insets ->
            //HACK: normalizing this value
            topInset = insets.displayCutout?.let { (0.9F * it.safeInsetTop.toFloat()).roundToInt() } ?: 0

            val currentFragment = supportFragmentManager.findFragmentById(R.id.content_wrapper)
            (currentFragment as? BaseFragment)?.applyTopInset(topInset)

            return@setOnApplyWindowInsetsListener insets
        }
    }

    /**
     * Any open pause dialog in the game screen is closed before the come-back campaign is
     * presented.
     */
    private fun setupReturnRewardWithVM() {
        viewModel.comeBackBonusEvent.observe(this) {
            closePauseDialog()
            viewModel.presentCampaign(it)
        }
    }

    /**
     * Booster amounts from the features repository become bonus data with viewPoint at the origin.
     * Outside a game the dialog is shown with them; inside a game the fragment handles the league
     * status itself and the list goes unused. The notify step afterwards does nothing when no game
     * fragment is visible.
     */
    private fun setupNewLeagueDialog() {
        viewModel.showNewLeagueDialog.observe(this) {
            val currentFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
            val gameFragment = currentFragment as? GameFragment<*, *, *>
            val leagueBonuses = featuresRepository.getBoosterAmounts().map { (featureId, boosterSet) ->
                NewLeagueBonusData(
                    type = featureId,
                    count = boosterSet,
                    viewPoint = Point(0, 0)
                )
            }.toMutableList()

            if (gameFragment == null) {
                NewLeagueDialogFragment.show(
                    supportFragmentManager,
                    leagueStatus = it,
                    bonusesData = leagueBonuses
                )
            } else {
                gameFragment.onNewLeagueAchieved(it)
            }

            notifyGameFragmentNewLeagueShown()
        }
    }

    /**
     * true shows the block dialog unless one is already present; false closes the one found under
     * the same tag, if any. Both branches must use the identical tag string.
     */
    private fun setupNoInternetBlockDialog() {
        viewModel.showNoConnectionDialogEvent.observe(this) {
            if (it) {
                showNoInternetBlockDialog()
            } else {
                val dialog = supportFragmentManager
                    .findFragmentByTag("NoInternetBlockDialog")
                (dialog as? NoInternetBlockDialog)?.closeDialog()
            }
        }
    }

    private fun showNoInternetBlockDialog() {
        supportFragmentManager.showDialogIfAbsent(
            tag = "NoInternetBlockDialog",
            fragmentBuilder ={ NoInternetBlockDialog() }
        )
    }

    /**
     * Retry from the block dialog is delegated to the view model, which decides whether the
     * connection is back.
     */
    private fun handleTryAgainInNoInternetBlockDialog() {
        viewModel.onRetryNoInternetBlockClicked()
    }

    private fun notifyGameFragmentNewLeagueShown() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        val gameFragment = currentFragment as? GameFragment<*, *, *>
        gameFragment?.onNewLeagueShown()
    }

    override fun freeBonusDialogCallback(): FreeBonusDialog.Callback {
        return object : FreeBonusDialog.Callback {
            override fun onBonusGranted(reward: ShopReward) {
                viewModel.onFreeBonusGranted(reward)
            }

            override fun onFreeBonusClosed(creativeId: String, reward: ShopProductRewarded?, promoType: CampaignEvent?) {
                viewModel.handlePromoCreativeClosed(this@MainActivity, promoType, creativeId, reward)
            }
        }
    }

    override fun simpleRefillCallback(): SimpleRefillDialogFragment.Callback {
        return object : SimpleRefillDialogFragment.Callback {
            override fun onRefillPurchased(promoType: CampaignEvent?, creativeType: CampaignType, product: ShopProductInApp) {
                viewModel.onSimpleRefillButtonClicked(this@MainActivity, product, promoType, creativeType)
            }

            override fun onPopupClosed(creativeId: String, reward: ShopProductRewarded?, promoType: CampaignEvent?) {
                viewModel.handlePromoCreativeClosed(this@MainActivity, promoType, creativeId, reward)
            }
        }
    }

    /**
     * Grants the bonus and opens the last game mode before the dialog closes. closeWithAnimation
     * returns the delay in milliseconds, and the follow-up runnable is posted with it on the
     * current thread's looper. The close campaign event is sent only when this is not the first
     * app open; for a first open it is null.
     */
    override fun freeRewardGivenDialogCallback(): ComeBackBonusDialogFragment.FreeRewardCallback {
        return object : ComeBackBonusDialogFragment.FreeRewardCallback {
            override fun onRewardGiven(
                shopReward: ShopReward,
                fragment: ComeBackBonusDialogFragment,
                isFirstAppOpened: Boolean
            ) {
                viewModel.grantComeBackBonus(shopReward)
                viewModel.openLastGameMode()
                val delay = fragment.closeWithAnimation()
                val closeCallbackCampaign = if (!isFirstAppOpened) CampaignEvent.WELCOME_BACK_REWARD_CLOSED else null
                Handler().postDelayed(
                    ComebackBonusRunnable(
                        activity = this@MainActivity,
                        reward = shopReward,
                        closeCallback = closeCallbackCampaign,
                    ),
                    delay
                )
            }
        }
    }

    /**
     * Each login event is forwarded as is, and a cancelled login is only logged.
     */
    override fun loginDialogCallback(): LoginDialog.LoginDialogCallback {
        return object : LoginDialog.LoginDialogCallback {

            override fun onLoggedIn(
                clickedBeforeAuth: Boolean,
                isNewAccountCreated: Boolean,
                isClicked: Boolean,
            ) {
                viewModel.onLoggedIn(clickedBeforeAuth, isNewAccountCreated, isClicked)
            }

            override fun onLoginClosed(creativeId: CampaignEvent, promoType: String) {
                viewModel.onLoginDialogClosed(creativeId, promoType)
            }

            override fun onFacebookLoginRequested(creativeId: CampaignType) {
                viewModel.onLoggedInClicked(creativeId)
            }

            override fun onLoginCancelled() {
                Logger2.d("Login dialog finished without a login result")
            }
        }
    }

    /**
     * The lambda passed to the view model shows a NoInternetDialog, unless one with that tag
     * already exists, whenever the view model invokes it.
     */
    override fun subsDialogCallback(): SubscriptionDialogFragment.Callback {
        return object : SubscriptionDialogFragment.Callback {
            override fun onSubscriptionPurchased(
                subId: String,
                productId: String,
                subscription: SubsScreenSource,
                activationCampaignType: CampaignEvent?,
                creativeId: CampaignType
            ) {
                viewModel.activationSubscriptionCampaign(this@MainActivity, subId, productId, subscription, activationCampaignType, creativeId) {
                    supportFragmentManager.showDialogIfAbsent(tag = "NoInternetDialog", fragmentBuilder = { NoInternetDialog() })
                }
            }

            override fun onPopupClosed(creativeId: String, reward: ShopProductRewarded?, promoType: CampaignEvent?) {
                viewModel.handlePromoCreativeClosed(this@MainActivity, promoType, creativeId, reward)
            }
        }
    }

    override fun toolsRewardedDialogCallback(): ToolsRewardedDialogFragment.Callback {
        return object : ToolsRewardedDialogFragment.Callback {
            override fun onRewardGranted(reward: ShopReward, creativeId: CampaignEvent?) {
                viewModel.onRewardedToolsGranted(reward, creativeId)
            }

            override fun onRewardClosed(reward: ShopReward) {
                viewModel.onRewardedToolsClosed(reward)
            }
        }
    }

    /**
     * Button and star taps both open the store listing and report the click, contact-us routes
     * with the RATE_REVIEW target, and any other action does nothing extra. Every action,
     * including those, is tracked afterwards.
     */
    override fun rateReviewCallback(): RateAndReviewDialogFragment.RateReviewCallback {
        return object : RateAndReviewDialogFragment.RateReviewCallback {
            override fun onAction(result: RateAction, type: RateStar?) {
                when (result) {
                    RateAction.BUTTON_TAPED,
                    RateAction.STARS_TAPED -> {
                        campaignsPlugin.activity?.openStore();
                        campaignsPlugin.listener?.onRateAndReviewClicked()
                    }
                    RateAction.CONTACT_US_TAPED -> {
                        campaignsPlugin.listener?.onContactUsClicked(ContactUsTarget.RATE_REVIEW)
                    }
                    else -> {}
                }
                campaignsPlugin.listener?.trackRateAndReviewResult(result, type)
            }
        }
    }

    override fun chooseInAppCallback(): ChooseInappDialogFragment.Callback {
        return object : ChooseInappDialogFragment.Callback {
            override fun onInappPurchaseRequested(promoType: CampaignEvent?, creativeType: CampaignType, product: ShopProductInApp) {
                viewModel.onChooseInAppCompleted(this@MainActivity, product, promoType, creativeType)
            }

            override fun onInappClosed(creativeId: String, reward: ShopProductRewarded?, promoType: CampaignEvent?) {
                viewModel.handlePromoCreativeClosed(this@MainActivity, promoType, creativeId, reward)
            }
        }
    }

    /**
     * No reward is attached when this dialog closes, so null is passed.
     */
    override fun noAdsDialogCallback(): NoAdsDialog.NoAdsCallback {
        return object : NoAdsDialog.NoAdsCallback {
            override fun onDialogClosed(promoType: CampaignEvent?, creativeId: String) {
                viewModel.handlePromoCreativeClosed(this@MainActivity, promoType, creativeId, null)
            }
        }
    }

    /**
     * No booster callback is provided, and the close result is handed to the view model to grant
     * the league bonuses.
     */
    override fun newNewLeagueDialogCallback(): NewLeagueDialogFragment.Callback {
        return object: NewLeagueDialogFragment.Callback {
            override fun getBoosterCallback() = null

            override fun onDialogClosed(status: NewLeagueDialogResult) {
                viewModel.showBonusesForNewLeague(status)
            }
        }
    }

    /**
     * Only onOkClicked triggers a retry; onConfirm just logs.
     */
    override fun noInternetBlockDialogCallback(): NoInternetBlockDialog.NoInternetBlockCallback {
        return object : NoInternetBlockDialog.NoInternetBlockCallback {
            override fun onConfirm() {
                Logger2.d("Do nothing in OK click")
            }

            override fun onOkClicked() {
                handleTryAgainInNoInternetBlockDialog()
            }

        }
    }

    /**
     * A SlowCard error shows SlowCardDialog and any other error shows NoInternetDialog. That tag
     * is shared with the subscription callback, so both paths look for the same dialog.
     */
    private fun setupPurchaseErrorHandler() {
        viewModel.showPurchaseErrorDialog.observe(this) {
            if (it.error == PurchaseError.SlowCard) {
                supportFragmentManager.showDialogIfAbsent(
                    tag = "SlowCardDialog",
                    fragmentBuilder = { SlowCardDialog() })
            } else {
                supportFragmentManager.showDialogIfAbsent(
                    tag = "NoInternetDialog",
                    fragmentBuilder = { NoInternetDialog() })
            }
        }
    }



    companion object {
        /** The OK button of the feedback error dialog (DialogClickListener). */
        @JvmStatic
        fun dismissDialogOnClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Intent extras under these keys carry enum ordinals, so their values are only meaningful
         * against the current order of DeepLinkSource and DeepLinkScreen.
         */
        private const val EXTRA_DEEP_LINK_SOURCE = "Deep link source"
        private const val EXTRA_DEEP_LINK_SCREEN = "Deep link screen"
    }
}

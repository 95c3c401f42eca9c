/*
 * Decides which screen the app opens to at launch and when a notification or deep link arrives,
 * and posts the matching screen commands to the ScreenRouter. A fresh start goes through
 * startAfterConsentCheck, which either shows the splash screen or runs startNavigation.
 * openCompanyPromo can park a deep-link target in pendingScreen so that startNavigation opens it
 * later. navigateToScreen turns each NotificationScreen into a command stack, either inside the
 * running stack or rebuilt from the menu, and lastGameScreen supplies the screen for the saved
 * game mode. startupCompleted tells subscribers when the start navigation has been posted.
 */
package com.obnenor.numberama.activity

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import app.campaign.CampaignEvent
import com.obnenor.numberama.achievements.AchievementsSource
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.permission.PermissionManager
import com.obnenor.numberama.stats.StatsRepository
import navigation.Forward
import config.ConfigRepository
import remoteconfig.FeaturesRepository
import game.GameMode
import app.consent2.GdprConsent
import io.reactivex.subjects.PublishSubject
import app.navigation.AchievementsFactory
import app.navigation.ClassicGameFactory
import navigation.FragmentFactory
import app.navigation.LoginFactory
import app.navigation.ScreenRouter
import app.navigation.SplashScreen
import app.navigation.StatsFactory
import app.navigation.TetrisGameFactory
import app.navigation.WordleGameScreen
import notification.NotificationArgs
import notification.NotificationScreen
import app.navigation.CompanyPromoScreen
import app.navigation.DevSettingsFactory
import app.notifications.NotificationType
import deeplink.DeepLinkScreen
import app.router.ScreenCommand
import analytics.ShopOpenedSource
import app.store.AppInfoRepository
import popup.PopupType
import app.consent4.EventTracker
import ui.BuilderFactory
import nav.ScreenSource

@StabilityInferred(parameters = 0)
class LaunchRouter(
    private val application: Application,
    private val navigator: ScreenRouter,
    private val prefs: GdprConsent,
    private val startupState: AppInfoRepository,
    private val analytics: StartupDependencies,
    private val screenFactory: ConfigRepository,
    private val statsStore: StatsRepository,
    private val settings: FeaturesRepository,
    private val companyPromo: BooleanStateHolder,
    val sessionStore: EventTracker,
    val permissionManager: PermissionManager,
    private val consentFlow: ConsentFlowController,
) {
    /**
     * Must be assigned before openCompanyPromo is called; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bgController: BgController
    /**
     * startNavigation reads this pending notification target once and clears it.
     */
    var pendingScreen: NotificationScreen? = null
    /**
     * Extra detail for pendingScreen; startNavigation hands it to navigateToScreen together with
     * the screen.
     */
    var pendingScreenArgs: NotificationArgs? = null

    /**
     * Emits at the end of each startNavigation run, after the start screen has been posted; as a
     * PublishSubject it gives no past value to subscribers that join later.
     */
    val startupCompleted = PublishSubject.create<Unit>()

    /**
     * Read-only public views of the navigator and the consent store passed to the constructor.
     */
    val router: ScreenRouter
        get() = navigator

    val gdprConsent: GdprConsent
        get() = prefs

    /**
     * Picks the start screen in a fixed priority: login intro, then a pending notification screen,
     * then the saved game over the menu, then the plain menu. Example: a signed-in user with
     * STATS_WORLD pending gets the menu plus the world stats screen, whatever game mode is saved.
     */
    fun startNavigation() {
        // The pending target is copied to locals and pendingScreen is cleared before navigating,
        // so a later run does not open the same screen again.
        val screen = pendingScreen
        val screenArgs = pendingScreenArgs
        pendingScreen = null

        // Turns the company-promo state on before any navigation is posted.
        companyPromo.state.onNext(true)

        // The login screen is offered only when the Facebook app is installed and enabled.
        val needsLoginIntro =
            startupState.preferences.getBoolean("isStartLoginScreenRequired", true).get() &&
                !statsStore.galadrielRepository.isSignedIn() &&
                (
                    try {
                        // All four checks must hold: the stored flag (true when it was never
                        // written), no signed-in account, this package check and the remote
                        // setting. getApplicationInfo throws when the package is not installed,
                        // and the catch turns that, or any other failure, into false, so the intro
                        // is skipped.
                        application.packageManager.getApplicationInfo("com.facebook.katana", 128).enabled
                    } catch (e: Throwable) {
                        false
                    }
                ) &&
                settings.showLoginFullScreenForGuests
        // Read even when an earlier branch wins; null means no game mode is saved, which leads to
        // the plain menu.
        val gameMode: GameMode? = startupState.savedGameMode().get().value

        // One batch of two commands: the menu with a cleared stack, then the login screen above
        // it.
        if (needsLoginIntro) {
            navigator.batch(
                ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                ScreenCommand("login_screen", LoginFactory(), true),
            )
        } else if (screen != null) {
            // false makes navigateToScreen rebuild the stack from the menu instead of popping
            // within the running stack.
            navigateToScreen(screen, screenArgs, false)
        } else if (gameMode != null) {
            navigator.batch(
                FragmentFactory.createMenuScreen(),
                when (gameMode) {
                    // Same mapping as lastGameScreen: ClassicOverhaul and DYNAMIC open the random
                    // classic screen, Tetris and TETRIS_RANDOM open the tetris screen, and any
                    // other mode opens the classic game.
                    GameMode.Classic -> FragmentFactory.createClassicGameScreen(true)
                    GameMode.ClassicOverhaul, GameMode.DYNAMIC -> ScreenCommand("classic_random_game_screen", ClassicGameFactory(true, false), true)
                    GameMode.Tetris, GameMode.TETRIS_RANDOM -> ScreenCommand("tetris_random_game_screen", TetrisGameFactory(true, false), true)
                    else -> FragmentFactory.createClassicGameScreen(true)
                },
            )
        } else {
            // With nothing pending or saved, the menu alone is opened with resetTo rather than
            // batch.
            navigator.resetTo(ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true))
        }

        // Subscribers hear of the start only after its screen commands have been issued; the
        // CONSENT_GIVEN campaign is presented after that.
        startupCompleted.onNext(Unit)
        analytics.presentCampaign(CampaignEvent.CONSENT_GIVEN)
    }

    /**
     * Entry point for a fresh start. When the consent flow is done, navigation begins at once;
     * otherwise the splash screen is pushed with a Forward command and startNavigation is not
     * called here.
     */
    fun startAfterConsentCheck() {
        if (consentFlow.isConsentFlowCompleted) {
            startNavigation()
        } else {
            navigator.post(
                Forward(
                    ScreenCommand("splash", SplashScreen(), true),
                ),
            )
        }
    }

    // With inCurrentStack the screen is opened in the running stack, otherwise the stack is rebuilt from the menu.
    fun navigateToScreen(
        screen: NotificationScreen,
        screenArgs: NotificationArgs?,
        inCurrentStack: Boolean,
    ) {
        val tracker = analytics
        val router = navigator
        // In the running stack most targets are popped to or brought to the front, but WORDLE_GAME
        // and SHOP_GAME still rebuild the menu plus the last game.
        if (inCurrentStack) {
            when (screen) {
                // Both stats targets share one screen; the first StatsFactory argument is true
                // only for STATS_FRIENDS.
                NotificationScreen.STATS_FRIENDS, NotificationScreen.STATS_WORLD ->
                    router.popToScreen(
                        ScreenCommand(
                            "stats_screen",
                            StatsFactory(screen == NotificationScreen.STATS_FRIENDS, PopupType.Notification),
                            false,
                        ),
                    )

                NotificationScreen.CLASSIC_GAME ->
                    router.popToScreen(FragmentFactory.createClassicGameScreen())

                NotificationScreen.CLASSIC_GAME_RANDOM ->
                    router.popToScreen(
                        ScreenCommand(
                            "classic_random_game_screen",
                            ClassicGameFactory(false, false),
                            true,
                        ),
                    )

                NotificationScreen.TETRIS_GAME ->
                    router.popToScreen(
                        ScreenCommand(
                            "tetris_random_game_screen",
                            TetrisGameFactory(false, false),
                            true,
                        ),
                    )

                // Unlike TETRIS_GAME, this pops to whatever lastGameScreen returns for the saved
                // mode. For example, it gives the classic game when the saved mode is Classic.
                NotificationScreen.TETRIS_GAME_RANDOM ->
                    router.popToScreen(lastGameScreen())

                // Achievements use bringToFront instead of popToScreen, with LOCAL_NOTIFICATION as
                // the source.
                NotificationScreen.ACHIEVEMENTS ->
                    router.bringToFront(
                        ScreenCommand("achievements_screen", AchievementsFactory(AchievementsSource.LOCAL_NOTIFICATION, false, null), true),
                    )

                // Rebuilds the menu, the last game and the wordle screen on top, in that order,
                // even inside the running stack.
                NotificationScreen.WORDLE_GAME -> {
                    router.batch(
                        ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                        lastGameScreen(),
                        ScreenCommand("wordle_screen", WordleGameScreen(ScreenSource.Notification, 0), false),
                    )
                }

                NotificationScreen.SHOP_GAME -> {
                    router.batch(
                        ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                        lastGameScreen(),
                    )
                    // Stays null unless screenArgs maps to a shop source, in which case the
                    // campaign gets a payload.
                    var payloadArgs: Map<String, ShopOpenedSource>? = null
                    if (screenArgs != null) {
                        // Example: SOURCE_2 gives FREE_DAILY_GIFT_LOCAL_2 and a map from
                        // ARG_DAILY_BONUS_SOURCE to it, and FREE_DAILY_GIFT gives DEEPLINK; any
                        // other argument gives null.
                        val source =
                            when (screenArgs) {
                                NotificationArgs.FREE_DAILY_GIFT -> ShopOpenedSource.DEEPLINK
                                NotificationArgs.SOURCE_1 -> ShopOpenedSource.FREE_DAILY_GIFT_LOCAL_1
                                NotificationArgs.SOURCE_2 -> ShopOpenedSource.FREE_DAILY_GIFT_LOCAL_2
                                NotificationArgs.SOURCE_3 -> ShopOpenedSource.FREE_DAILY_GIFT_LOCAL_3
                                else -> null
                            }
                        payloadArgs = if (source != null) mapOf("ARG_DAILY_BONUS_SOURCE" to source) else null
                    }
                    // Called after the batch is posted; the payload goes in as the third argument,
                    // with no custom parameters.
                    tracker.presentCampaign(CampaignEvent.SHOP_GAME_CLICK, null, payloadArgs)
                }

                else -> Unit
            }
        } else {
            // Stack rebuilt from scratch: each handled target starts with a menu command and adds
            // its screen above it, and any target not listed does nothing.
            when (screen) {
                NotificationScreen.CLASSIC_GAME -> {
                    router.batch(
                        FragmentFactory.createMenuScreen(),
                        FragmentFactory.createClassicGameScreen(),
                    )
                }

                NotificationScreen.CLASSIC_GAME_RANDOM -> {
                    router.batch(
                        FragmentFactory.createMenuScreen(),
                        ScreenCommand("classic_random_game_screen", ClassicGameFactory(false, false), true),
                    )
                }

                NotificationScreen.TETRIS_GAME -> {
                    router.batch(
                        FragmentFactory.createMenuScreen(),
                        ScreenCommand("tetris_random_game_screen", TetrisGameFactory(false, false), true),
                    )
                }

                NotificationScreen.STATS_FRIENDS, NotificationScreen.STATS_WORLD -> {
                    router.batch(
                        FragmentFactory.createMenuScreen(),
                        ScreenCommand(
                            "stats_screen",
                            StatsFactory(screen == NotificationScreen.STATS_FRIENDS, PopupType.Notification),
                            false,
                        ),
                    )
                }

                // Here TETRIS_GAME_RANDOM opens the saved game mode, which is not necessarily
                // tetris.
                NotificationScreen.TETRIS_GAME_RANDOM ->
                    router.batch(
                        ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                        lastGameScreen(),
                    )

                NotificationScreen.ACHIEVEMENTS ->
                    router.batch(
                        FragmentFactory.createMenuScreen(),
                        ScreenCommand("achievements_screen", AchievementsFactory(AchievementsSource.LOCAL_NOTIFICATION, false, null), true),
                    )

                NotificationScreen.WORDLE_GAME -> {
                    router.batch(
                        ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                        lastGameScreen(),
                        ScreenCommand("wordle_screen", WordleGameScreen(ScreenSource.Notification, 0), false),
                    )
                }

                NotificationScreen.SHOP_GAME -> {
                    router.batch(
                        ScreenCommand("menu_screen", BuilderFactory(isClearStack = true), true),
                        lastGameScreen(),
                    )
                    // Unlike the in-stack branch, no daily-bonus payload is built, so screenArgs
                    // is not read here.
                    tracker.presentCampaign(CampaignEvent.SHOP_GAME_CLICK)
                }

                else -> Unit
            }
        }
    }

    /**
     * On a fresh start the company promo opens first; the linked screen waits in pendingScreen
     * until startNavigation runs after the consent check.
     */
    fun openCompanyPromo(screen: DeepLinkScreen?, type: NotificationType?) {
        // A null link and LAST_GAME both leave pendingScreen null, which drops any target parked
        // earlier.
        pendingScreen = screen?.let(::toNotificationScreen)
        // The background is switched before the promo screen replaces the stack; this requires
        // bgController to be assigned.
        bgController.setCompanyPromoBg()
        navigator.resetTo(ScreenCommand("company_promo_screen", CompanyPromoScreen(), true))
    }

    /**
     * With the app already open the linked screen opens in the running stack; LAST_GAME resumes
     * the saved game.
     */
    fun openLastGameMode(screen: DeepLinkScreen, type: NotificationType?, latest: Boolean) {
        val target = toNotificationScreen(screen)
        // latest becomes inCurrentStack. LAST_GAME maps to null, so it resumes the saved game over
        // the menu instead.
        if (target != null) navigateToScreen(target, null, latest) else openLastGameMode()
    }

    /**
     * Opens the saved game mode over the menu, or the classic game when none is saved.
     */
    fun openLastGameMode() {
        navigator.batch(FragmentFactory.createMenuScreen(), lastGameScreen())
    }

    /**
     * The saved game mode's screen, paused; the classic game when none is saved.
     */
    private fun lastGameScreen(): ScreenCommand =
        when (startupState.savedGameMode().get().value) {
            // Reads the saved mode on every call, so each caller gets the mode stored at that
            // moment.
            GameMode.ClassicOverhaul, GameMode.DYNAMIC -> ScreenCommand("classic_random_game_screen", ClassicGameFactory(true, false), true)
            GameMode.Tetris, GameMode.TETRIS_RANDOM -> ScreenCommand("tetris_random_game_screen", TetrisGameFactory(true, false), true)
            else -> FragmentFactory.createClassicGameScreen(true)
        }

    /**
     * After the referral-code wait screen the start goes on; the code (null when none arrived in
     * time) was already handed to the referral repository.
     */
    fun navigate(referralId: String?) {
        startAfterConsentCheck()
    }

    /**
     * Opens developer settings through navigateTo rather than batch or resetTo.
     */
    fun openDevMode() {
        navigator.navigateTo(ScreenCommand("dev_settings_screen", DevSettingsFactory(), true))
    }

    /**
     * Only four link targets have a notification screen, and STATS always means world stats. The
     * when has no else, so any new DeepLinkScreen case needs a branch here to compile.
     */
    private fun toNotificationScreen(screen: DeepLinkScreen): NotificationScreen? =
        when (screen) {
            DeepLinkScreen.WORDLE -> NotificationScreen.WORDLE_GAME
            DeepLinkScreen.STATS -> NotificationScreen.STATS_WORLD
            DeepLinkScreen.ACHIEVEMENTS -> NotificationScreen.ACHIEVEMENTS
            DeepLinkScreen.SHOP -> NotificationScreen.SHOP_GAME
            DeepLinkScreen.LAST_GAME -> null
        }
}

package com.obnenor.numberama.game.vm

import app.achievements.Achievement
import achievements.AchievementsRepository
import androidx.lifecycle.MutableLiveData
import appinfo.AppInfoRepository
import app.board.CellState
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSize
import com.obnenor.numberama.league.LeagueStatus
import com.github.terrakok.cicerone.ResultListenerHandler
import features.FeaturesRepository
import foreground.ForegroundManager
import galadriel.GaladrielPrefsDataSource
import gametype.GameMode
import gametype.GameState
import gamevm.BannerStyle
import gamevm.GameAdditionalViewModels
import app.support.ValueHolder
import idlehint.IdleHintManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import app.league.LeagueManager
import app.navigation.ScreenRouter
import savedstate.SavedStateInitializable
import app.sound.SoundEffect
import sound.SoundEffectPlayer
import timber.log.Timber
import tips.TipsManager
import tle.TleInfoRepository

abstract class GameViewModel<T : GameState, FE : CellState>(
    private val router: ScreenRouter,
    private val gameAdditionalViewModels: GameAdditionalViewModels,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val leagueManager: LeagueManager,
    val appInfoRepository: AppInfoRepository,
    private val achievementsRepository: AchievementsRepository,
    private val idleHintManager: IdleHintManager,
    private val featuresRepository: FeaturesRepository,
    private val tipsManager: TipsManager,
    private val tleInfoRepository: TleInfoRepository,
    private val galadrielPrefsDataSource: GaladrielPrefsDataSource,
    private val foregroundManager: ForegroundManager,
) :
    BaseViewModel(),
    SavedStateInitializable,
    BannerStyle<T, FE> {

    companion object

    private fun observeSnowFlakesChange() {
        featuresRepository
            .observe { it.isSnowFlakesEnabled }
            .subscribeBy { enabled ->
                snowFlakesEnabled.value = enabled
            }
            .addTo(onClearedDisposable)
    }

    private fun observeShopButtonState() {
        gameShopInteractor
            .shopButtonState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showShop.value = it
            }
            .addTo(onClearedDisposable)
        gameShopInteractor
            .shopBadgeState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                showShopBadge.value = it
            }
            .addTo(onClearedDisposable)
    }

    private fun observeBombSizeChange() {
        featuresRepository
            .observe { it.isSmallBomb }
            .subscribeBy { small ->
                bombSize.value = if (small) BombSize.SMALL else BombSize.LARGE
            }
            .addTo(onClearedDisposable)
    }

    private var wordleResultHandler: ResultListenerHandler? = null

    private var bannerStateChangeDisposable: Disposable? = null
    private fun observeBannerStateChange() {
        // A non-null disposable means the banner subscription already exists, so repeated calls do
        // nothing until it is cleared.
        if (bannerStateChangeDisposable != null) {
            return
        }

        setupBannerTutorialEvent.postValue(Unit)

        // combineLatest emits only after both the campaign and the tapped banner id have produced
        // a value; after that, any change to either one posts a banner event.
        Observables
            .combineLatest(
                observeBannerCampaign(),
                appInfoRepository.tappedBannerId().a().distinctUntilChanged(),
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                showBannerEvent.postValue(Unit)
            }
            .addTo(onClearedDisposable)
            .also { bannerStateChangeDisposable = it }
    }

    val showLeaderBoardBadge = MutableLiveData<Boolean>()
    private fun observeLeaderboardBadge() {
        // The badge shows when either preference is true, and never in DYNAMIC mode.
        // distinctUntilChanged drops repeats of the combined value.
        Observables
            .combineLatest(
                appInfoRepository.preferences.a("show_achievements_badge", false).a(),
                appInfoRepository.preferences.a("show_leaderboard_badge", false).a(),
            ) { achievement, leaderboard -> achievement || leaderboard }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { show ->
                showLeaderBoardBadge.value = show && gameTypeWithMode != GameMode.DYNAMIC
            }
            .addTo(onClearedDisposable)
    }

    private fun observeLeagueProgress() {
        leagueManager
            .observeStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newStatus ->
                leagueStatusData.value = newStatus
            }
            .addTo(onClearedDisposable)
    }

    val hideAchievementGrantDialog = SingleLiveEvent<Unit>()

    val setupBannerTutorialEvent = MutableLiveData<Unit>()
    val showBannerEvent = MutableLiveData<Unit>()

    val showNewLeagueDialog = SingleLiveEvent<LeagueStatus>()

    private fun observePendingAchievements() {
        // Nothing emits until all four sources have a value. enoughPairsMatchedForHighlight has no
        // replay, so the badge stays unset until a value is pushed into it after this subscribes.
        Observable
            .combineLatest(
                achievementsRepository
                    .pendingAchievements
                    .a()
                    .subscribeOn(Schedulers.io())
                    .map { it.isNotEmpty() },
                tleInfoRepository
                    .tleInfo
                    .a()
                    .subscribeOn(Schedulers.io())
                    .map { it.isNotEmpty() },
                appInfoRepository.preferences.a("show_achievements_badge", false).a(),
                enoughPairsMatchedForHighlight.distinctUntilChanged(),
            ) { hasPendingAchievements, hasPendingTle, showBadge, enoughPairsMatched ->
                (hasPendingAchievements || hasPendingTle || showBadge) && enoughPairsMatched
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it) {
                    // The first-time flag is only ever set to true here, never reset.
                    appInfoRepository.preferences.a("achievements_badge_was_shown_first_time", false).set(true)
                }

                showPendingAchievementsBadge.postValue(it)
            }
            .addTo(onClearedDisposable)

        Observable
            .merge(
                achievementsInteractor.observeAchievementGranted(),
                tleInfoRepository.observeTLEAchievementGranted(),
            )
            .subscribeBy { achievement ->
                if (achievement is Achievement && !gameFinished) {
                    notifyNewAchievementReceived(achievement)
                }
                tipsManager.tipTrigger.onNext(true)
            }
            .addTo(onClearedDisposable)

        leagueManager
            .observeChanges()
            .subscribeBy {
                // Any league change closes an open achievement grant dialog.
                hideAchievementGrantDialog.postValue(Unit)
            }
            .addTo(onClearedDisposable)
    }

    private val fieldOpenFlow = PublishSubject.create<Boolean>()
    private fun observeFieldOpen() {
        // Tracking fires only when the value turns true, not on each repeated true. For example,
        // true, true, false, true tracks twice.
        fieldOpenFlow
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                trackFieldOpen()
            }
            .addTo(onClearedDisposable)
    }

    /**
     * 0 means the app has not gone to the background yet, so the first foreground event gets no
     * away time.
     */
    private var appExitTime: Long = 0
    private var awayTimeMs: Long = 0
    private fun observeForegroundState() {
        foregroundManager
            .stateChanges
            .distinctUntilChanged()
            .subscribe { gameInForeground ->
                if (gameInForeground) {
                    // For example, leaving at 1000 and returning at 6000 gives awayTimeMs = 5000.
                    // This value is set before the tracker restarts.
                    awayTimeMs = if (appExitTime > 0) System.currentTimeMillis() - appExitTime else 0
                    startTimeLimitTracker()
                } else {
                    appExitTime = System.currentTimeMillis()
                }
            }
            .addTo(onClearedDisposable)
    }

    /**
     * This has no replay, so only values pushed after observePendingAchievements subscribes reach
     * the badge.
     */
    private val enoughPairsMatchedForHighlight: PublishSubject<Boolean> = PublishSubject.create()

    private fun observeWordleScreenResult() {
        // Coming back from the wordle screen re-subscribes to the banner state
        this.wordleResultHandler = router.setResultListener(
            "wordle_screen"
        ) {
            // Clearing the reference lets the guard in observeBannerStateChange pass, so a new
            // subscription is made and the tutorial event is posted again.
            bannerStateChangeDisposable = null
            observeBannerStateChange()
        }
    }

    private fun observeRemotePoints() {
        galadrielPrefsDataSource
            .remotePoints()
            .a()
            .filter { it >= 0 }
            .distinctUntilChanged()
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    pointsData.update(getPointsSumConsiderRemote(), null)
                },
            )
            .addTo(onClearedDisposable)
    }

    private fun onGameStarted() {
        // The game type is stored before the start is logged and before the other start steps run.
        appInfoRepository.getGameType().set(ValueHolder(gameTypeWithMode))
        gameLevelInteractor.logGameStarted(gameTypeWithMode)

        soundEffectPlayer.play(SoundEffect.Start)

        handleGameStartedAnalyticsAndEvents()

        idleHintManager.resetHint("game")

        gameAdditionalViewModels.onGameStarted(gameRepository, gameTypeWithMode)
        addNumbersInteractor.refillOnGameStart(gameTypeWithMode)
        idleHintManager.resetHint("bomb")
        idleHintManager.resetHint("swap")

        // The game starts paused. The time-limit tracker is started right after that.
        updatePauseOnStart(paused = true)
        startTimeLimitTracker()
    }
}

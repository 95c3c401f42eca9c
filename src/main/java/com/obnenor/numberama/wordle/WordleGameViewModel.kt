/*
 * Runs a daily number-guessing game screen. The state lives in one LiveData and is saved to the
 * repository on every change. On creation the saved game is restored, or a new one is generated
 * when none exists or the saved one is at least 24 hours old. Typed digits build up the current
 * guess, which is submitted and scored automatically once it reaches the game's word length. A
 * solved game starts a short blocking delay, then leaves the screen and reports the win. Extra
 * guesses come from a subscription or a rewarded video, and banner visibility follows campaign and
 * purchase changes.
 */
package com.obnenor.numberama.wordle

import app.shop.christmas.AdsInteractor
import app.consent4.EventTracker
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.wordle.model.EqualityStatus
import com.obnenor.numberama.wordle.model.Keyboard
import com.obnenor.numberama.wordle.model.WordStatus
import com.obnenor.numberama.wordle.model.WordleFeatures
import com.obnenor.numberama.wordle.model.WordleGame
import com.talvotix.sdk.model.BannerCampaign
import app.support.ValueHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger2
import app.navigation.ScreenRouter
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import rewards.RewardAdManager
import rewards.RewardState
import rewards.VideoAdStatus
import nav.ScreenSource
import app.wordle.Guess
import app.wordle.WordleState
import app.wordle.WordleStateRepository
import app.wordle.WordleViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WordleGameViewModel @Inject constructor(
    private val wordleRepository: WordleStateRepository,
    private val wordleGameManager: WordleFeatures,
    private val rewardedVideoManager: RewardAdManager,
    private val campaignsRepository: CampaignFinder,
    private val billingManager: BillingManager,
    private val router: ScreenRouter,
    private val advertizer: Advertizer,
    private val adsInteractor: AdsInteractor,
    private val appInfoRepository: AppInfoRepository,
    private val getCampaignsInteractor: CampaignsInteractor,
    private val appEventsRepository: AppEventsRepository,
    private val wordleScreenSource: ScreenSource,
    private val appAnalytics: EventTracker,
) : BaseViewModel() {

    /**
     * The single source of game state. currentState() and updateState() use !! on it, so initState
     * must always set it before anything else reads it. Both of its branches do.
     */
    private val gameStateData = MutableLiveData<WordleState>()

    val showTutorialDialogData = SingleLiveEvent<Unit>()
    val showBannerEvent = SingleLiveEvent<Unit>()

    private var bannerStateChangeDisposable: Disposable? = null
    private var countDownTimerDisposable: Disposable? = null
    /**
     * This is non-null only while the post-win delay is running, and clicksEnabled() treats that
     * window as input-locked.
     */
    private var gameWonDelayDisposable: Disposable? = null

    val countDownTime = MutableLiveData<Long>()

    val videoState = MutableLiveData<RewardState>().apply { value = RewardState(VideoAdStatus.Idle) }
    val isPremium: Boolean

    init {
        // Read once at construction, so a purchase made while the screen is open does not change
        // what onTryAgainClicked does.
        isPremium = billingManager.hasSubscription()
        initState(wordleRepository.getWordleState())
    }

    private fun clicksEnabled() = gameWonDelayDisposable == null

    private fun observeBannerCampaign() =
        campaignsRepository.events
            .map { it.campaign }
            .filter { it is BannerCampaign }

    private fun observeBannerStateChange() {
        // Guards against a second subscription. combineLatest first emits only after both the
        // banner campaign stream and the purchase stream have emitted, then again on each later
        // change from either one.
        if (bannerStateChangeDisposable != null) return
        val adsObservable = observeBannerCampaign()
        val subToBuyChange = billingManager.observePurchaseState()
            .distinctUntilChanged()
        bannerStateChangeDisposable = Observables.combineLatest(
            adsObservable,
            subToBuyChange
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeBy(
            onNext = { showBannerEvent.postValue(Unit) }
        ).addTo(onClearedDisposable)
    }

    private fun observeVideoState() {
        // A reward is delivered only for WordleViewModel requests, matching the attachment sent by
        // requestRewardedVideo. Clearing the request afterwards avoids granting the same attempt
        // twice.
        rewardedVideoManager.observeRewards(WordleViewModel::class).subscribeBy(
            onNext = {
                onNewAttemptAvailable()
                rewardedVideoManager.clearRequest()
            }
        ).addTo(onClearedDisposable)
        rewardedVideoManager.observeStateOf(null).subscribeBy(
            onNext = {
                videoState.value = it
            }
        ).addTo(onClearedDisposable)
    }

    /**
     * Sets the pending-bonus flag right away, then waits WIN_DELAY_MS on the main thread while
     * input is locked.
     */
    private fun onGameWon() {
        val attemptsCount = currentState().gameAttempts
        appAnalytics.trackCodeGameWon(attemptsCount)
        wordleRepository.dataSource.prefs.getBoolean(
            "WORDLE_PENDING_BONUS",
            false
        ).set(true)
        gameWonDelayDisposable = Completable.timer(
            WIN_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()
        ).subscribe {
            // This must be cleared before onBackPressed, because onBackPressed returns early while
            // this disposable is non-null.
            gameWonDelayDisposable = null
            onBackPressed()
            showGameWinDialog(attemptsCount)
        }
    }

    private fun onNewAttemptAvailable() {
        // The cap counts submitted guesses (gameAttempts), not the number of allowed guesses, so
        // one more slot can be added while fewer than 50 guesses have been made.
        if (currentState().gameAttempts >= MAX_ATTEMPTS) {
            Logger2.debug("User has reached max attempts for wordle game")
            return
        }
        // Adds one guess slot, rebuilds the number keyboard and drops any half-typed guess.
        updateState {
            it.copy(
                game = it.game.copy(
                    maxGuesses = it.game.maxGuesses + 1,
                    keyboardKeys = Keyboard.NumberKeyboard()
                ),
                currentlyEnteringWord = null
            )
        }
    }

    private fun requestRewardedVideo() {
        campaignsRepository.findCampaign(
            event = CampaignEvent.CODE_GAME_NEW_ATTEMPT,
            attachment = mapOf(
                "ARG_VIDEO_REWARD" to WordleViewModel()
            )
        )
    }

    /**
     * Runs on the computation scheduler and is not kept for disposal. With the win delay, the
     * event fires about 1000 ms after the winning guess.
     */
    private fun showGameWinDialog(attemptsCount: Int) {
        Schedulers.computation().scheduleDirect({
            appEventsRepository.wordleGameWon.onNext(attemptsCount)
        }, 500L, TimeUnit.MILLISECONDS)
    }

    private fun initState(gameState: WordleState?) {
        // A missing state counts as time 0, which always gives a new game. Example: a game
        // generated at 09:00 yesterday is exactly 86,400,000 ms old at 09:00 today, so a new game
        // starts.
        val isNewGameTime =
            System.currentTimeMillis() - (gameState?.gameGeneratedTime ?: 0) >= 86_400_000L
        // The expiry event is tracked before the old state is replaced.
        gameState?.let { trackIfPreviousGameWasExpired(it, isNewGameTime) }
        if (isNewGameTime || gameState == null) {
            startNewGame()
        } else {
            gameStateData.value = gameState
        }
        // startCountDownTimer reads gameStateData with !!, so it must run after the state has been
        // set above.
        startCountDownTimer()
        observeVideoState()
        showTutorialIfNeed()
        observeBannerStateChange()
        trackScreenOpened()
    }

    private fun showTutorialIfNeed() {
        // The flag is set as soon as the dialog is requested, so the tutorial appears on its own
        // only once. After that it opens only through onTutorialClicked.
        if (!wordleRepository.dataSource.prefs.getBoolean(
                "wordle_tutorial_shown",
                false
            ).get()
        ) {
            showTutorialDialogData.call()
            wordleRepository.dataSource.prefs.getBoolean(
                "wordle_tutorial_shown",
                false
            ).set(true)
        }
    }

    private fun trackIfPreviousGameWasExpired(gameState: WordleState, isExpired: Boolean) {
        if (!gameState.game.isSolved && isExpired) {
            // The reported count is one more than the number of submitted guesses.
            appAnalytics.trackCodeGameExpired(gameState.gameAttempts + 1)
        }
    }

    fun onBannerSetup() {
        adsInteractor.showAdsIfMatching(campaignEventCode = CampaignEvent.BANNER)
    }

    fun checkBannerState(bannerContainer: ViewGroup) {
        // Only hides the container. It never makes it visible again, unlike showBanner.
        if (!adsInteractor.isNeedToShowAds()) {
            bannerContainer.visibility = View.GONE
        }
    }

    fun showBanner(bannerContainer: ViewGroup) {
        if (!adsInteractor.isNeedToShowAds()) {
            bannerContainer.visibility = View.GONE
            return
        }
        bannerContainer.visibility = View.VISIBLE
        // Each call is skipped when the advertizer has no banner.
        advertizer.getBanner()?.setBannerContainer(bannerContainer)
        advertizer.getBanner()?.setNoInternetView(R.layout.layout_banner_no_connection)
        advertizer.getBanner()?.show()
    }

    fun startBanner() {
        advertizer.getBanner()?.startAutoRefresh()
    }

    fun stopBanner() {
        advertizer.getBanner()?.stopAutoRefresh()
    }

    /**
     * A new game clears the pending-bonus flag and overwrites the saved state immediately.
     */
    private fun startNewGame() {
        gameStateData.value = generateWordleState()
        wordleRepository.dataSource.prefs.getBoolean(
            "WORDLE_PENDING_BONUS",
            false
        ).set(false)
        wordleRepository.dataSource.getGameState().set(ValueHolder(gameStateData.value!!))
    }

    fun currentState(): WordleState = wordleState().value!!

    /**
     * Returns the next occurrence of the repository start time, with first as the hour and second
     * as the minute. Example: with 09:00 at 14:30, today's 09:00 is already past, so one day is
     * added and tomorrow 09:00 is returned.
     */
    private fun getNextGameTime(): Long {
        val startTime = wordleRepository.startTime

        val nextDate = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startTime.first)
            set(Calendar.MINUTE, startTime.second)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            while (timeInMillis < System.currentTimeMillis()) {
                add(Calendar.DATE, 1)
            }
        }


        return nextDate.timeInMillis
    }

    private fun startCountDownTimer() {
        // A countdown is only shown once the current game is solved.
        if (gameStateData.value!!.game.isSolved.not()) {
            return
        }
        val futureTimeMs: Long = getNextGameTime()
        countDownTimerDisposable?.dispose()

        // startWithItem plus an interval with zero initial delay gives immediate values. Each
        // value is the time left in milliseconds until futureTimeMs.
        countDownTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .startWithItem(1L)
            .map { futureTimeMs - System.currentTimeMillis() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it > 0) {
                        countDownTime.postValue(it)
                    } else {
                        // When the time is up the timer stops itself and replaces the solved game.
                        // The new game is unsolved, so no new countdown starts.
                        countDownTimerDisposable?.dispose()
                        startNewGame()
                    }
                }
            )
            .addTo(onClearedDisposable)
    }

    fun characterEntered(character: Char) {
        // Input is ignored once the guess is full or the game is solved or over.
        if (!wordIsEnteredCompletely() && !currentState().game.isSolved && !currentState().game.isOver) {
            updateState { currentState ->
                currentState.copy(currentlyEnteringWord = (currentState.currentlyEnteringWord
                    ?: "") + character)
            }
            // A full guess is submitted without waiting for a submit press, and the win check runs
            // on the state after that submit.
            if (wordIsEnteredCompletely()) {
                submit()
            }

            if (currentState().game.isSolved) {
                onGameWon()
            }
        }
    }

    private fun wordIsEnteredCompletely() =
        currentState().currentlyEnteringWord?.length == currentState().game.wordLength

    /**
     * Scores the guess the usual Wordle way. The pool holds the target digits not hit in place,
     * and each misplaced digit uses up one entry from the pool. Example: target 1234 and guess
     * 1442 give the pool [2,3,4] and the result Correct, WrongPosition, Incorrect, WrongPosition.
     * The second 4 finds no 4 left in the pool.
     */
    fun submit() {
        if (!wordIsEnteredCompletely()) {
            return
        }
        val enteredWord = currentState().currentlyEnteringWord!!
        val originalWord = currentState().game.originalNumber
        val wordStatus = if (enteredWord == originalWord) {
            WordStatus.Correct
        } else {
            // Letters of the original word that were not guessed in their exact position
            val matchingLetters = originalWord
                .mapIndexed { index, letter ->
                    val wordLetter = enteredWord.getOrNull(index)

                    if (wordLetter != null && wordLetter == letter) {
                        return@mapIndexed null
                    }
                    letter
                }.filterNotNull().toMutableList()

            WordStatus.Incorrect(
                enteredWord.mapIndexed { index, letter ->
                    val matchingLetter = originalWord.getOrNull(index) ?: -1
                    val equalityStatus = if (letter == matchingLetter) {
                        EqualityStatus.Correct
                    } else {
                        val indexOf = originalWord.indexOf(letter)

                        if (indexOf >= 0 && matchingLetters.remove(letter)) {
                            EqualityStatus.WrongPosition
                        } else {
                            EqualityStatus.Incorrect
                        }
                    }

                    equalityStatus
                }.toTypedArray()
            )
        }

        // Saves the scored guess, clears the input and counts one more attempt.
        updateState {
            it.copy(
                game = it.game.copy(
                    guesses = it.game.guesses + Guess(
                        number = enteredWord,
                        wordStatus = wordStatus
                    )
                ),
                currentlyEnteringWord = null,
                gameAttempts = it.gameAttempts + 1
            )
        }
    }

    private fun generateWordleState(): WordleState {
        // The generated digits are joined into the target string, and the length and guess limit
        // come from the same features object.
        val resultList = wordleGameManager.generateWord().toList()
        val game = WordleGame(
            originalNumber = resultList.joinToString(""),
            guesses = listOf(),
            wordLength = wordleGameManager.wordLength,
            maxGuesses = wordleGameManager.maxGuesses,
            keyboardKeys = Keyboard.NumberKeyboard()
        )
        // Today's date at the configured start hour and minute. If the game is created before that
        // time, this value lies in the future.
        val nextGameTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, wordleGameManager.startHour)
            set(Calendar.MINUTE, wordleGameManager.startMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time.time
        return WordleState(game, null, nextGameTime, 0)
    }

    private fun trackScreenOpened() {
        appAnalytics.trackCodeGameOpen(wordleScreenSource)
    }

    /**
     * Applies the transform to the current state and saves the result. setValue requires the main
     * thread, and every caller shown here runs on it.
     */
    internal fun updateState(newState: (WordleState) -> WordleState) {
        gameStateData.value = newState(gameStateData.value!!)
        wordleRepository.dataSource.getGameState().set(ValueHolder(gameStateData.value!!))
    }

    fun wordleState(): LiveData<WordleState> = gameStateData

    /**
     * Blocked during the post-win delay, so the win can't be skipped early.
     */
    fun onBackPressed() {
        if (clicksEnabled().not()) return
        router.sendResult("wordle_screen", Unit)
        router.clearHistory()
    }

    fun onTryAgainClicked() {
        // Premium users get the extra slot right away. Other users get it later through the reward
        // observer in observeVideoState.
        if (isPremium) {
            onNewAttemptAvailable()
        } else {
            requestRewardedVideo()
        }
    }

    fun onTutorialClicked() {
        if (clicksEnabled().not()) return
        showTutorialDialogData.call()
    }

    override fun onCleared() {
        super.onCleared()
        rewardedVideoManager.reset()
        // The post-win timer is not added to onClearedDisposable, so it is disposed here together
        // with the countdown.
        countDownTimerDisposable?.dispose()
        gameWonDelayDisposable?.dispose()
    }

    companion object {
        const val MAX_ATTEMPTS = 50
        const val WIN_DELAY_MS = 500L
    }
}

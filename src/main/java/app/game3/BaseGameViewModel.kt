package app.game3

import app.addnumbers.LimitState
import app.board.areLinkable
import app.board.CellState
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.quota.BombsState
import app.booster.BoosterLimit
import app.booster.HintManager
import app.consent4.EventTracker
import app.billing2.BillingManager
import app.factories.BoosterStatus
import app.theme.NumberColors
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import remoteconfig.FeaturesRepository
import gamefield.FieldSelectionMode
import game.GameMode
import gamestate.GameState
import gamestate.FieldType
import game.hints.GameHintState
import game.hints.HintPair
import game.hints.findHintPair
import game.hints.sortByGameType
import app.game2.GameInteractors
import app.elvenix.GameChange
import app.idlehint.IdleHintManager
import app.sound.SoundEffect
import app.sound.SoundManager
import app.support.LiveDataConverters.toLiveData
import app.shop.booster.BoosterAmount
import app.board.matchesPair
import tutorial.TutorialViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Stack

abstract class BaseGameViewModel<T : GameState, FE : CellState>(
    val mode: GameMode,
    val soundEffectPlayer: SoundManager,
    val miniTutorialVMDelegate: TutorialViewModel,
    featuresRepository: FeaturesRepository
) {

    var appLogicSubscription: Disposable? = null
    var tutorialSubscription: Disposable? = null
    var addNumbersSubscription: Disposable? = null
    var hintsSubscription: Disposable? = null
    var undosSubscription: Disposable? = null
    var bombsSubscription: Disposable? = null
    var swapsSubscription: Disposable? = null
    var idleHintSubscription: Disposable? = null
    var timerSubscription: Disposable? = null

    lateinit var appLogic: GameFieldController
    lateinit var idleHintManager: IdleHintManager

    var isHintVisible = false
    var isHintSearchEnabled = false

    val gameOverEvent = SingleLiveEvent<Unit>()
    val cellSelectedEvent = SingleLiveEvent<CellState>()
    val isInputEnabled = MutableLiveData<Boolean>().apply { value = true }
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isPaused = MutableLiveData<Boolean>().apply { value = false }
    val isAddNumbersVisible = MutableLiveData<Boolean>().apply { value = true }
    val areBoostersVisible = MutableLiveData<Boolean>().apply { value = true }
    val winEvent = SingleLiveEvent<Unit>()
    val loseEvent = SingleLiveEvent<Unit>()
    val restartEvent = SingleLiveEvent<Unit>()
    val hintFoundEvent = SingleLiveEvent<Unit>()
    val highlightHintButton = SingleLiveEvent<Boolean>()
    val highlightAddNumbersButton = SingleLiveEvent<Boolean>()
    val highlightBoosterButton = SingleLiveEvent<Boolean>()
    /** Whether the undo tool is on (remote option), so the screen shows its button. */
    val featureEnabled: LiveData<Boolean> =
        featuresRepository.observeOption { undoToolEnabled }.toLiveData()
    val minPairs: Int = featuresRepository.addButtonMinMatches
    val maxLines: Int = featuresRepository.addButtonMaxLines
    val isClassic: Boolean = featuresRepository.addButtonLimitsEnabled
    /** What a tap on the field does: select, place the bomb or pick the swap cells. */
    val gameSpeed = MutableLiveData<FieldSelectionMode>().apply { value = FieldSelectionMode.REGULAR }
    val selectionMode: MutableLiveData<FieldSelectionMode> get() = gameSpeed
    val fieldMode: MutableLiveData<FieldSelectionMode> get() = gameSpeed

    var onHintNotFound: () -> Unit = {}
    var onStateUpdate: (GameState, GameHintState?) -> Unit = { _, _ -> }
    var onGameWon: () -> Unit = {}
    var onGameLost: () -> Unit = {}
    var onLevelRestarted: () -> Unit = {}
    var onNoMoves: () -> Unit = {}
    var onShuffle: () -> Unit = {}
    var onTutorialFinished: () -> Unit = {}

    /**
     * Starts as Loading, so value is non-null before the first search completes.
     */
    val hintState: BehaviorSubject<GameHintState> =
        BehaviorSubject.createDefault<GameHintState>(GameHintState.Loading)
    /** The hint the hint button shows; empty until the player asks for one. */
    val hintSubject: BehaviorSubject<GameHintState> = BehaviorSubject.create()
    val addNumbersState = MutableLiveData<LimitState>()
    val hintsState = MutableLiveData<BoosterLimit>()
    val undosState = MutableLiveData<BoosterLimit>()
    val bombsState = MutableLiveData<BombsState>()
    val boostersState: MutableLiveData<BombsState> get() = bombsState
    val swapsState = MutableLiveData<BoosterAmount>()

    /** The swap button's state: amount left, or the charging cooldown for premium. */
    val swapState: LiveData<BoosterAmount> get() = swapsState

    // The buttons' enabled states and the one-shot events the game screen observes.
    val inputEnabled = MutableLiveData<Boolean>().apply { value = true }
    val undoEnabled = MutableLiveData<Boolean>().apply { value = true }
    val hintsSpent = MutableLiveData<Boolean>().apply { value = true }
    val swapsEnabledState = MutableLiveData<Boolean>().apply { value = true }
    val undosEnabledState = MutableLiveData<Boolean>().apply { value = true }
    val highlightAddActionEvent = SingleLiveEvent<Unit>()
    val bombEvent = SingleLiveEvent<Unit>()
    val highlightAddButton: SingleLiveEvent<Unit> get() = bombEvent
    val stopHighlightAddButton = SingleLiveEvent<Unit>()
    val hintShown = SingleLiveEvent<Boolean>()
    val showNoPairsUseAddEvent = SingleLiveEvent<Boolean>()
    val showNoPairsUseShuffleEvent = SingleLiveEvent<Boolean>()
    val cellEvent = SingleLiveEvent<CellState>()
    val undoEvent = SingleLiveEvent<Unit>()
    val addNumbersEvent = SingleLiveEvent<Unit>()
    val hintEvent = SingleLiveEvent<Unit>()

    var hintSearchObserver: Disposable? = null
    var bombsStateDisposable: Disposable? = null
    var hintsStateDisposable: Disposable? = null
    var hintDisposable: Disposable? = null
    var addNumbersDisposable: Disposable? = null
    var boostersDisposable: Disposable? = null
    var refillDisposable: Disposable? = null
    var toolTipDisposable: Disposable? = null
    var autoHintDisposable: Disposable? = null

    var isCanStartOnboarding = true

    // Set by the game view model and its modes.
    var onResetRequest: () -> Unit = {}
    var onBombCharging: () -> Unit = {}
    var onSwapCharging: () -> Unit = {}
    var onShowRequest: () -> Unit = {}
    var onShowDefaultRequest: () -> Unit = {}
    var onBombSelectionStarted: () -> Unit = {}
    var onBombNotReady: () -> Unit = {}
    var onFinish: () -> Unit = {}
    var onUndoCallback: () -> Unit = {}
    var onGameOverCheck: () -> Unit = {}

    /** The controller once the game view model has created it, else null. */
    val gameField: GameFieldController? get() = if (::appLogic.isInitialized) appLogic else null

    /**
     * Each runnable is scheduled on its own io worker, so they run in no fixed order.
     * onStateUpdate runs at once on the caller's thread, usually before them.
     */
    fun notifyStateLoaded(state: GameState) {
        onStateUpdate(state, hintState.value)
        onGameOverCheck()
    }

    /**
     * Returns true early in two cases: when more than one cell is uncrossed and all share one
     * value with an even count (four 5s), or when the pairing pass below clears every uncrossed
     * cell. With no uncrossed cells the stack stays empty, so the result is true.
     */
    fun isStuck(state: GameState): Boolean {
        val notChroesedCells = state.cells.filter { !it.isCrossed }
        // A single uncrossed cell never takes this shortcut because it has nothing to pair with.
        if (notChroesedCells.size > 1) {
            val levelIsFinished = notChroesedCells
                .map { it.number.value }
                .toSet()
                .size == 1 && notChroesedCells.size % 2 == 0
            if (levelIsFinished) {
                return true
            }
        }
        val notEmptyCells = state
            .cells
            .filter { !it.isCrossed }

        // True when the uncrossed cells hold at most two distinct values, e.g. only 3s and 7s.
        val isSumOnTopStuck = notEmptyCells
            .map { it.number.value }
            .toSet()
            .size <= 2
        // Проверяем, можно ли убрать все числа последовательно парами (равные или в сумме 10)
        val isPairable = if (notEmptyCells.size / 2 < 3 || isSumOnTopStuck) {
            // Runs only for at most five uncrossed cells (size / 2 < 3) or at most two distinct
            // values. Neighbours in list order cancel when they are equal or sum to 10, and a
            // cancel can expose an earlier cell. Example: 3,7,4,4 pushes 3, pops on 7, pushes 4,
            // pops on 4, ending empty. 3,4,7 ends with three entries because 4+7 is 11.
            val stack = Stack<Int>()
            for (cell in notEmptyCells) {
                if (stack.isEmpty()) {
                    stack.push(cell.number.value)
                    continue
                }
                if (stack.peek() != cell.number.value && stack.peek() + cell.number.value != 10) {
                    stack.push(cell.number.value)
                } else {
                    stack.pop()
                }
            }
            stack.isEmpty()
        } else {
            false
        }
        if (isPairable) {
            return true
        }

        // This count is tried only when the classic feature flag is on, the line count is within
        // maxLines and the game type is CLASSIC. Otherwise the result is false.
        if (isClassic && state.linesNumber <= maxLines && state.fieldType == FieldType.CLASSIC) {
            val notChroesedCells = state.cells.filter { !it.isCrossed }
            val cellsWithoutChroesed = notChroesedCells.sortByGameType(state.fieldType, state.columnsNumber)
            //проверяем что все клетки между собой могут образовать пару
            var availableHints = 0

            //проверяем что в каждой линии все живые клетки между собой могут образовать пару
            val cellLinesMap: MutableMap<Int, MutableList<CellState>> = mutableMapOf()

            notChroesedCells.forEach {
                // Cells are grouped by column, index modulo columnsNumber, keeping their original
                // order inside each column.
                val gameStateLineNumber = it.index % state.columnsNumber
                val linesColumn = cellLinesMap.getOrPut(gameStateLineNumber) { mutableListOf() }
                linesColumn.add(it)
            }
            // Counts linkable neighbours in two ways: the next cell in the order from
            // sortByGameType, and the next cell below in the same column.
            notChroesedCells.forEachIndexed { idx, cell ->
                val nextCell = cellsWithoutChroesed.getOrNull(idx + 1)
                if (nextCell != null && state.areLinkable(nextCell, cell)) {
                    availableHints += 1
                }

                // Ищем клетку в колонке
                val column = cellLinesMap.entries.find { it.value.contains(cell) }

                if (column != null) {
                    val linesList = column.value
                    val nextLineCell = linesList.getOrNull(linesList.indexOf(cell) + 1)
                    if (nextLineCell != null && state.areLinkable(nextLineCell, cell)) {
                        availableHints += 1
                    }
                }
            }

            // Проверяем образуют ли первый и последний элементы пару
            val first = cellsWithoutChroesed.firstOrNull()
            val last = cellsWithoutChroesed.lastOrNull()

            // The index check keeps a lone remaining cell from being paired with itself.
            if (first != null && last != null && first.index != last.index) {
                if (state.areLinkable(first, last)) {
                    availableHints += 1
                }
            }
            // The board counts as stuck here only when at least minPairs links were found.
            return availableHints >= minPairs
        }
        return false
    }

    fun hintsController(): HintManager = interactors.hintsInteractor

    fun hideHints() {
        miniTutorialVMDelegate.hideTutorialEvent.postValue(Unit)
        highlightAddNumbersButton.postValue(false)
        highlightHintButton.postValue(false)
    }

    fun subscribeInteractors() {
        interactors.initBoostersInteractor.addStartBoosters()
        // Every tool button's state comes from the booster manager's counts; premium cooldowns
        // are not shown since billing answers unpaid here.
        boostersDisposable?.dispose()
        boostersDisposable = interactors.undosInteractor.boosterManager.statusChanges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { applyBoosterStatus(it) })
        interactors.undosInteractor.boosterManager.publishCurrentStatus()
        idleHintSubscription?.dispose()
        idleHintSubscription = idleHintManager.events
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { findHint(appLogic) }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { it.ifPresent(appLogic::applyHint); hintEvent.postValue(Unit) })
    }

    fun applyBoosterStatus(status: BoosterStatus) {
        hintsState.value = BoosterLimit.Limited(status.hints)
        undosState.value = BoosterLimit.Limited(status.undos)
        bombsState.value = BombsState.Limited(status.bombs)
        swapsState.value = BoosterAmount.Limited(status.swaps)
        // The add button is limited only while the remote add-button limits are on.
        addNumbersState.value = if (isClassic) LimitState.Limited(status.addNumbers) else LimitState.Unlimited.UNLIMITED
    }

    fun onAddNumbersClicked(buy: Boolean): Boolean {
        if (!::appLogic.isInitialized) return false
        hideHints()
        // A null state does not block. Only a Limited state with no remaining uses refuses the
        // action, and buy overrides that.
        if (addNumbersState.value?.let { it is LimitState.Limited && it.limit <= 0 } == true && !buy) {
            return false
        }
        soundEffectPlayer.play(SoundEffect.AddNumbers)
        // The controller's reset() copies the uncrossed numbers to the end of the field.
        appLogic.reset()
        restartHintSearch(appLogic)
        return true
    }

    /** The tools bar's add button; ignoreLimit lets the tutorial add past the limit. */
    fun getAddNumbers(ignoreLimit: Boolean): Boolean = onAddNumbersClicked(ignoreLimit)

    /**
     * The undo button: takes back the last change and spends one undo. Nothing happens when the
     * tap is not allowed, or when there is nothing to undo.
     */
    fun onReverseClicked(allow: Boolean, numberColors: NumberColors) {
        if (!allow || !::appLogic.isInitialized) return
        hideHints()
        val result = appLogic.undoLastChange(numberColors)
        if (result.diff == null) return
        undoEvent.postValue(Unit)
        interactors.undosInteractor.boosterManager.addBooster(BoosterType.UNDO, -1, null)
        restartHintSearch(appLogic)
    }

    fun updateHintAfterChange(change: GameChange?, appLogic: GameFieldController) {
        if (change == null) return
        val currentHint = hintState.value
        if (currentHint is GameHintState.Available) {
            // A found hint survives additions. A cross keeps it only if lines were removed and
            // some cell moved between empty or crossed states. Every other change starts a new
            // search.
            when (change) {
                is GameChange.AfterClickChange -> {
                    val linesRemoved = change.removed.isNotEmpty()
                    // Хотя бы одна пара, где обе клетки пустые или зачёркнутые
                    val touchesClearedCells = change.changed.any {
                        (it.after.isEmpty || it.after.isCrossed) &&
                            (it.before.isEmpty || it.before.isCrossed)
                    }
                    if (linesRemoved && touchesClearedCells) {
                        return
                    }
                }
                is GameChange.AddedChange -> return
                else -> Unit
            }
            restartHintSearch(appLogic)
        } else if (!change.hasNoChanges()) {
            // When no hint is currently found, any change to the field starts a new search.
            restartHintSearch(appLogic)
        }
    }

    open fun onFieldChanged(change: GameFieldStateChange) {
        val state = change.state
        val gameChange = change.diff
        if (gameChange != null) {
            if (!gameChange.hasNoChanges()) {
                isHintVisible = false
            }
            // A new pair hides the mini tutorial.
            if (change.newPair != null) {
                miniTutorialVMDelegate.hideTutorialEvent.postValue(Unit)
            }
            idleHintManager.onFieldChanged(state, gameChange)
        }
        // Called even when change is null, so observers always receive the latest state.
        notifyStateLoaded(state)
    }

    fun onAppLogicRestored(appLogic: GameFieldController) {
        isHintVisible = false
        restartHintSearch(appLogic)
        notifyStateLoaded(appLogic.state)
        highlightHintButton.postValue(false)
        highlightAddNumbersButton.postValue(false)
    }

    fun restartHintSearch(appLogic: GameFieldController) {
        // Does nothing while search is disabled, and hintState keeps its last value.
        if (!isHintSearchEnabled) {
            return
        }
        // Loading is emitted first so observers drop the previous hint while the search runs.
        hintState.onNext(GameHintState.Loading)
        // Disposing the earlier search stops its late result from overwriting this one.
        appLogicSubscription?.dispose()
        // An error is reported the same way as finding no hint. A found hint also re-sends the
        // state so the highlight is drawn.
        appLogicSubscription = findHint(appLogic).subscribeBy(
            onError = {
                hintState.onNext(GameHintState.Unavailable)
                onHintNotFound()
                onFinish()
            },
            onSuccess = { result ->
                val hint = result.orElse(null)
                if (hint != null) {
                    hintState.onNext(GameHintState.Available(hint))
                    hintFoundEvent.postValue(Unit)
                    notifyStateLoaded(appLogic.state)
                } else {
                    hintState.onNext(GameHintState.Unavailable)
                    onHintNotFound()
                    onFinish()
                }
            }
        )
    }

    /** Looks for a pair on the current field off the main thread. */
    fun findHint(appLogic: GameFieldController): Single<java.util.Optional<HintPair>> =
        Single.fromCallable {
            java.util.Optional.ofNullable(appLogic.state.findHintPair(appLogic.numberGenerator(), ::matchesPair))
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())

    // The calls the game view model makes on its tools.
    fun interactors(): GameInteractors<T, FE> = interactors

    fun idleHintManager(): IdleHintManager = idleHintManager

    /** The idle hint timer that bomb mode pauses and resumes under its own key. */
    fun lordaTec(): IdleHintManager = idleHintManager

    fun hintsInteractor(): HintManager = hintsController()

    fun toolsTracker(): EventTracker = getSettings()

    /** Hides the tool tooltips and the tool hints shown next to the buttons. */
    fun hideToolTooltips() {
        toolTipDisposable?.dispose()
        onResetRequest()
    }

    /** A tap or swipe changed the field: keep or renew the hint for the new field. */
    fun handleSelection(change: GameChange?, appLogic: GameFieldController) {
        updateHintAfterChange(change, appLogic)
    }

    fun handleFieldStateChange(change: GameFieldStateChange) {
        onFieldChanged(change)
    }

    /** The hint button: looks for a pair and publishes it to [hintSubject]. */
    fun searchHint(appLogic: GameFieldController) {
        hintSearchObserver?.dispose()
        hintSearchObserver = findHint(appLogic).subscribeBy(
            onError = { hintSubject.onNext(GameHintState.Unavailable) },
            onSuccess = { result ->
                val hint = result.orElse(null)
                if (hint != null) {
                    hintSubject.onNext(GameHintState.Available(hint))
                } else {
                    hintSubject.onNext(GameHintState.Unavailable)
                    // No pair left: the mode suggests adding numbers (or shuffling).
                    onUndoCallback()
                }
            }
        )
    }

    /** The hint button's search result: shows the pair on the field and spends one hint. */
    fun onHintResult(result: GameHintState) {
        if (result !is GameHintState.Available) return
        appLogic.applyHint(result.hint)
        hintsController().useHint(mode, true)
        // The shown pair is used up; the next tap searches again.
        hintSubject.onNext(GameHintState.Loading)
    }

    /** After a restart the old hint no longer applies. */
    fun onRestart(appLogic: GameFieldController) {
        hintSubject.onNext(GameHintState.Loading)
        onAppLogicRestored(appLogic)
    }

    fun onEnterSwapMode() {
        gameSpeed.postValue(FieldSelectionMode.SWAP_SELECTION)
    }

    fun onSwapNotCharged() {
        onSwapCharging()
    }

    fun onSwapModeCompleted(diff: GameChange?) {
        gameSpeed.postValue(FieldSelectionMode.REGULAR)
        idleHintManager.start("swap")
        // A done swap spends one; a premium player's swaps recharge instead.
        interactors.swapsInteractor.run { if (!billingManager.isPremium()) boosterManager.addBooster(BoosterType.SWAP, -1, null) }
        if (::appLogic.isInitialized) handleSelection(diff, appLogic)
    }

    /** Starts the hint search and the tools' states for a loaded game. */
    fun update() {
        isHintSearchEnabled = true
        subscribeInteractors()
        if (::appLogic.isInitialized) onAppLogicRestored(appLogic)
    }

    fun onBoostersChanged(change: GameChange?, appLogic: GameFieldController) {
        handleSelection(change, appLogic)
    }

    abstract fun getSettings(): EventTracker

    abstract fun getBoostersRepository(): BillingManager

    abstract fun getInteractors(): GameInteractors<T, FE>

    @get:JvmName("interactorsValue")
    val interactors: GameInteractors<T, FE> get() = getInteractors()

    /** False when the field is stuck or too full to go on: the mode then offers a restart. */
    abstract fun isStateSolvable(gameFieldState: GameState): Boolean
}

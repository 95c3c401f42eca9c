package app.game3

import app.addnumbers.LimitState
import app.board.BoardUtils
import app.board.CellState
import app.board.GameFieldController
import app.board.GameFieldStateChange
import app.quota.BombsState
import app.booster.BoosterUiState
import app.booster.HintsInteractor
import app.common.UndosStateUpdater
import app.consent4.EventTracker
import app.dispatch3.StateCallbackRunnable
import app.dispatch3.StateRunnable
import app.factories.BoosterManager
import app.theme.NumberColors
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import remoteconfig.FeaturesRepository
import app.field.FieldMode
import game.GameMode
import gamestate.GameState
import app.game.GameType
import game.hints.GameHintState
import app.game.hints.HintButtonState
import game.hints.HintPairFinder
import app.game2.GameInteractors
import app.elvenix.GameChange
import app.idlehint.IdleHintManager
import app.sound.SoundEffect
import app.sound.SoundManager
import app.support.LiveDataConverters
import app.swaps.SwapsState
import app.tutorial.MiniTutorialDelegate
import com.obnenor.numberama.base.vm.SingleLiveEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Stack

abstract class BaseGameViewModel<T : GameState, FE : CellState>(
    val mode: GameMode,
    val soundEffectPlayer: SoundManager,
    val miniTutorialVMDelegate: MiniTutorialDelegate,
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
    val featureEnabled: LiveData<Boolean> =
        LiveDataConverters.toLiveData(featuresRepository.observeOption { isFeatureEnabled() })
    val minPairs: Int = featuresRepository.minPairs
    val maxLines: Int = featuresRepository.maxLines
    val isClassic: Boolean = featuresRepository.isClassic
    val fieldMode = MutableLiveData<FieldMode>().apply { value = FieldMode.REGULAR }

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
    val addNumbersState = MutableLiveData<LimitState>()
    val hintsState = MutableLiveData<HintButtonState>()
    val undosState = MutableLiveData<BoosterUiState>()
    val bombsState = MutableLiveData<BombsState>()
    val swapsState = MutableLiveData<SwapsState>()

    /** The swap button's state: amount left, or the charging cooldown for premium. */
    val swapState: LiveData<SwapsState> get() = swapsState

    /**
     * Each runnable is scheduled on its own io worker, so they run in no fixed order.
     * onStateUpdate runs at once on the caller's thread, usually before them.
     */
    fun notifyStateLoaded(state: GameState) {
        val scheduler = Schedulers.io()
        scheduler.scheduleDirect(GameStateRunnable(0, state, this))
        scheduler.scheduleDirect(StateRunnable(1, state, this))
        scheduler.scheduleDirect(MultiActionRunnable(0, this, state))
        scheduler.scheduleDirect(StateCallbackRunnable(2, state, this))
        onStateUpdate(state, hintState.value)
    }

    /**
     * Returns true early in two cases: when more than one cell is uncrossed and all share one
     * value with an even count (four 5s), or when the pairing pass below clears every uncrossed
     * cell. With no uncrossed cells the stack stays empty, so the result is true.
     */
    fun isStuck(state: GameState): Boolean {
        val notChroesedCells = state.cells.filter { !it.crossed }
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
            .filter { !it.crossed }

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
        if (isClassic && state.linesNumber <= maxLines && state.settings == GameType.CLASSIC) {
            val notChroesedCells = state.cells.filter { !it.crossed }
            val cellsWithoutChroesed = HintPairFinder.sortByGameType(notChroesedCells, state.settings, state.columnsNumber)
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
                if (nextCell != null && BoardUtils.areLinkable(state, nextCell, cell)) {
                    availableHints += 1
                }

                // Ищем клетку в колонке
                val column = cellLinesMap.entries.find { it.value.contains(cell) }

                if (column != null) {
                    val linesList = column.value
                    val nextLineCell = linesList.getOrNull(linesList.indexOf(cell) + 1)
                    if (nextLineCell != null && BoardUtils.areLinkable(state, nextLineCell, cell)) {
                        availableHints += 1
                    }
                }
            }

            // Проверяем образуют ли первый и последний элементы пару
            val first = cellsWithoutChroesed.firstOrNull()
            val last = cellsWithoutChroesed.lastOrNull()

            // The index check keeps a lone remaining cell from being paired with itself.
            if (first != null && last != null && first.index != last.index) {
                if (BoardUtils.areLinkable(state, first, last)) {
                    availableHints += 1
                }
            }
            // The board counts as stuck here only when at least minPairs links were found.
            return availableHints >= minPairs
        }
        return false
    }

    fun hintsController(): HintsInteractor = interactors.hintsInteractor

    fun hideHints() {
        miniTutorialVMDelegate.hideTutorial()
        highlightAddNumbersButton.postValue(false)
        highlightHintButton.postValue(false)
    }

    fun subscribeInteractors() {
        interactors.initBoostersInteractor.start()
        addNumbersSubscription = interactors.addNumbersInteractor
            .observeStatusPriceAndCount(mode)
            .subscribeBy(
                onError = AddNumbersErrorHandler(this),
                onNext = StateUpdateLambda(this, 0)
            )
        hintsSubscription = hintsController()
            .observeStatusAndPrice()
            .subscribeBy(
                onError = HintsErrorHandler(this),
                onNext = MultiCaseLambda(this, 0)
            )
        undosSubscription = interactors.undosInteractor
            .observeStatusAndPrice()
            .subscribeBy(
                onError = UndosErrorHandler(this),
                onNext = UndosStateUpdater(this, 1)
            )
        bombsSubscription = interactors.bombsInteractor
            .observeStatusAndPrice()
            .subscribeBy(
                onError = BombsErrorHandler(this),
                onNext = DialogStateLambda(this, 0)
            )
        // Only the swaps and idle hint streams switch to the main thread. The other handlers run
        // on whatever thread their source emits on.
        swapsSubscription = interactors.swapsInteractor
            .observeStatusAndPrice()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = SwapsErrorHandler(this),
                onNext = SafeMultiCaseLambda(this, 0)
            )
        idleHintSubscription = idleHintManager.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = GameSyncLambda(this, 0))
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
        appLogic.onAddNumbers()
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
        interactors.undosInteractor.boosterManager.addBooster(BoosterType.UNDO, -1, null)
        restartHintSearch(appLogic)
    }

    fun updateHintAfterChange(change: GameChange?, appLogic: GameFieldController) {
        if (change == null) return
        val currentHint = hintState.value
        if (currentHint is GameHintState.Found) {
            // A found hint survives additions, undos and revives. A cross keeps it only if lines
            // were removed and some cell moved between empty or crossed states. Every other change
            // starts a new search.
            when (change) {
                is GameChange.Crossed -> {
                    val linesRemoved = change.removedLines.isNotEmpty()
                    // Хотя бы одна пара, где обе клетки пустые или зачёркнутые
                    val touchesClearedCells = change.changes.any {
                        (it.newState.isEmpty || it.newState.isCrossed) &&
                            (it.oldState.isEmpty || it.oldState.isCrossed)
                    }
                    if (linesRemoved && touchesClearedCells) {
                        return
                    }
                }
                is GameChange.Added, is GameChange.Undone, is GameChange.Revived -> return
                is GameChange.Swapped, is GameChange.Shuffled, is GameChange.Restarted, is GameChange.Bombed -> Unit
            }
            // When no hint is currently found, only changes to the field, lines or numbers, or a
            // restart, trigger a new search.
            restartHintSearch(appLogic)
        } else if (change.isFieldChanged() || change.isLinesRemoved() || change.isNumbersAdded() ||
            change is GameChange.Restarted
        ) {
            restartHintSearch(appLogic)
        }
    }

    open fun onFieldChanged(change: GameFieldStateChange) {
        val state = change.state
        val gameChange = change.change
        if (gameChange != null) {
            if (gameChange.isFieldChanged() || gameChange.isLinesRemoved() || gameChange.isNumbersAdded() ||
                gameChange is GameChange.Restarted
            ) {
                isHintVisible = false
            }
            // A milestone hides the mini tutorial and reschedules the hint highlight for the new
            // state.
            if (change.milestone != null) {
                miniTutorialVMDelegate.hideTutorial()
                hintsController().scheduleHintHighlight(state)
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
        appLogicSubscription = appLogic.findHint().subscribeBy(
            onError = {
                hintState.onNext(GameHintState.NotFound)
                onHintNotFound()
            },
            onSuccess = { result ->
                val hint = result.hint
                if (hint != null) {
                    hintState.onNext(GameHintState.Found(hint))
                    hintFoundEvent.postValue(Unit)
                    notifyStateLoaded(appLogic.state)
                } else {
                    hintState.onNext(GameHintState.NotFound)
                    onHintNotFound()
                }
            }
        )
    }

    abstract fun getEventTracker(): EventTracker

    abstract fun getBoosterManager(): BoosterManager

    abstract val interactors: GameInteractors<T, FE>

    abstract fun isLevelCompleted(state: GameState): Boolean
}

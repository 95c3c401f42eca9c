/*
 * Runs an interactive tutorial: it builds the pager pages, keeps a ClassicTutorialGameLogic over
 * prepared fields from TutorialInteractor, and exposes LiveData and single events that the screen
 * observes. Construction sets the initial UI values, connects the logic's onFieldStateChange
 * callback, then loads the saved step and logic state. Every step change goes through
 * onTutorialStepChosen, which resets the pair counter, swaps the field when needed, refreshes
 * buttons, indicator, popup, skip and description, and restarts the hint search. Every reported
 * pair runs checkCrossedElements; when createPairMatcher finds no hint for the current step, the
 * tutorial moves on, and after the last step the router is closed.
 */
package com.obnenor.numberama.tutorial.vm

import De.c
import analytics.Analytics
import analytics.analyticsEvent
import analytics.eventsOf
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.store.AppInfoRepository
import app.theme.NumberColors
import colors.ZoneNumberColors
import com.obnenor.numberama.R
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.tutorial.TutorialPage
import com.obnenor.numberama.tutorial.TutorialSource
import com.obnenor.numberama.tutorial.TutorialStep
import com.obnenor.numberama.tutorial.TutorialStepDescription
import fieldchange.FieldChange
import fieldchange.FieldChangeSounds
import game.GameMode
import gamelogic.FieldStateChange
import gamelogic.MatchedPair
import gamestate.GameState
import app.powerups.PowerUp.Hint
import indicator.BottomIndicator
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import navigation.Router
import presents.PresentsManager
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import tetris.TetrisFieldState
import tutoriallogic.ClassicTutorialGameLogic
import tutoriallogic.TutorialInteractor
import tutorialdata.TutorialStateLoader
import tutorialui.TutorialPageMapper
import tutorialui.TutorialPageType

/**
 * The numberColors parameter is not stored; it is only passed to the game logic and, for zone
 * colors, linked to the logic's zones in init.
 */
class TutorialViewModel @Inject constructor(
    private val mapper: TutorialPageMapper,
    private val interactor: TutorialInteractor,
    private val router: Router,
    private val analytics: Analytics,
    private val presentsManager: PresentsManager,
    private val soundEffectPlayer: SoundEffectPlayer,
    @Named numberColors: NumberColors,
    private val appInfoRepository: AppInfoRepository,
    private val source: TutorialSource,
) : BaseViewModel() {

    val fieldStateChangeData = MutableLiveData<FieldStateChange>()
    val newPairEvent = SingleLiveEvent<MatchedPair>()
    /**
     * Holds one page per TutorialStepDescription, in the enum's declaration order, built once in
     * init.
     */
    val pages: List<TutorialPage>
    val cancelFieldLongPress = SingleLiveEvent<Unit>()
    val currentTutorialStepDescription = MutableLiveData<TutorialStepDescription>()
    val winPopupIsVisible = MutableLiveData<Boolean>()
    val skipIsVisible = MutableLiveData<Boolean>()

    val currentBottomIndicator = MutableLiveData<BottomIndicator>()
    val pageShown = MutableLiveData<TutorialPageType>()
    val toolsShownState = MutableLiveData<Boolean>()
    val hintsEnabledState = MutableLiveData<Boolean>()
    val addEnabledState = MutableLiveData<Boolean>()
    val nextButtonEnabledState = MutableLiveData<Boolean>()

    /**
     * Holds the pending delayed hint search; startSearchForHintAfterDelay disposes it before
     * replacing it, so only the latest search can show a hint.
     */
    private var delayedSearchForHintDisposable: c? = null
    /**
     * Same single-slot rule as above for the search that feeds startHandAnimationEvent.
     */
    private var startHandAnimationDisposable: c? = null

    /**
     * Counts pairs made since the last step change; onTutorialStepChosen resets it to 0, and
     * changeTutorialStepDescription reads it to pick between the two line-by-line descriptions.
     */
    private var numberOfPairsMadeOnCurrStep = 0
    /**
     * Starts at the first declared step; setCurrentTutorialStep replaces it with the saved step
     * once loading finishes.
     */
    private var currentTutorialStep: TutorialStep
    private val classicTutorialGameLogic: ClassicTutorialGameLogic
    /**
     * Taken from interactor.sumField and exposed as is; no other method in this class reads it.
     */
    val tetrisFieldState: TetrisFieldState

    val startHandAnimationEvent: SingleLiveEvent<Hint> = SingleLiveEvent()

    init {
        // Records one event for every construction of this view model, tagged with the source's
        // analytics value.
        analytics.trackEvents(
            eventsOf(
                analyticsEvent("Tutorial Repeated", "Source" to source.analyticsValue)
            )
        )

        // Titles are shared by pairs of descriptions, for example both equal-pair steps show the
        // same title, while the body text differs for each value. HINT and ADD share the hint
        // title, but ADD has its own body text.
        pages = TutorialStepDescription.values()
            .map { currentStep ->
                TutorialPage(
                    currentStep,
                    mapper.resourceProvider.getString(
                        when (currentStep) {
                            TutorialStepDescription.HORIZONTAL_EQUAL_PAIRS,
                            TutorialStepDescription.VERTICAL_EQUAL_PAIRS,
                            -> R.string.tutorial_popup_theme_similar_describe_title

                            TutorialStepDescription.HORIZONTAL_SUM_10_PAIRS,
                            TutorialStepDescription.VERTICAL_SUM_10_PAIRS,
                            -> R.string.tutorial_popup_sum_10_describe_title

                            TutorialStepDescription.PAIRS_LINE_BY_LINE,
                            TutorialStepDescription.PAIRS_LINE_BY_LINE_2,
                            -> R.string.tutorial_popup_pairs_line_by_line_describe_title

                            TutorialStepDescription.HINT,
                            TutorialStepDescription.ADD,
                            -> R.string.tutorial_popup_hint_describe_title

                            TutorialStepDescription.THE_GOAL -> R.string.tutorial_popup_goal_title
                        }
                    ),
                    mapper.resourceProvider.getString(
                        when (currentStep) {
                            TutorialStepDescription.HORIZONTAL_EQUAL_PAIRS -> R.string.tutorial_popup_theme_similar_describe_1
                            TutorialStepDescription.VERTICAL_EQUAL_PAIRS -> R.string.tutorial_popup_theme_similar_describe_2
                            TutorialStepDescription.HORIZONTAL_SUM_10_PAIRS -> R.string.tutorial_popup_sum_10_describe_1
                            TutorialStepDescription.VERTICAL_SUM_10_PAIRS -> R.string.tutorial_popup_sum_10_describe_2
                            TutorialStepDescription.PAIRS_LINE_BY_LINE -> R.string.tutorial_popup_pairs_line_by_line_describe_1
                            TutorialStepDescription.PAIRS_LINE_BY_LINE_2 -> R.string.tutorial_popup_pairs_line_by_line_describe_2
                            TutorialStepDescription.HINT -> R.string.tutorial_popup_hint_describe_1
                            TutorialStepDescription.ADD -> R.string.tutorial_popup_add_describe_1
                            TutorialStepDescription.THE_GOAL -> R.string.tutorial_popup_goal_describe_1
                        }
                    ),
                )
            }
        // A placeholder until setCurrentTutorialStep picks the saved step; the LiveData below are
        // set with value, not postValue, so observers see them right away.
        currentTutorialStep = TutorialStep.values().first()
        winPopupIsVisible.value = false
        skipIsVisible.value = true

        currentBottomIndicator.value = BottomIndicator.FIRST
        pageShown.value = TutorialPageType.CLASSIC
        toolsShownState.value = false
        hintsEnabledState.value = false
        addEnabledState.value = false
        nextButtonEnabledState.value = false

        // The logic starts on interactor.startField; the later steps swap in other fields through
        // applyClassicFieldState.
        classicTutorialGameLogic = interactor.startField
            .let { startFieldState ->
                ClassicTutorialGameLogic(
                    startFieldState,
                    presentsManager,
                    numberColors
                )
            }
            .also { logic ->
                logic.onFieldStateChange = { currFieldState ->
                    fieldStateChangeData.postValue(currFieldState)
                    checkCrossedElements(currFieldState)
                }

                // Only zone-based colors need the logic's zones; other NumberColors types are left
                // unchanged.
                when (numberColors) {
                    is ZoneNumberColors -> {
                        numberColors.zones = logic.zones
                    }
                }

                // Posts the starting field with no element change and no pair, so
                // checkCrossedElements would ignore it even if it were routed there.
                fieldStateChangeData.postValue(
                    FieldStateChange(
                        logic.gameState,
                        null,
                        false,
                        null,
                    )
                )
            }
        tetrisFieldState = interactor.sumField

        // Opening the tutorial stores false under this preference key.
        appInfoRepository.preferences.booleanPref("isStartLoginScreenRequired", true)
            .set(false)

        // Must run last in init, after the logic and every LiveData exist, because choosing a step
        // touches all of them.
        setCurrentTutorialStep()
    }

    /**
     * Only three steps bring a new field: HORIZONTAL_SUM_10_PAIRS loads sum20Field,
     * PAIRS_LINE_BY_LINE loads pairField, HINT loads rangeField. The other steps keep the field
     * from the step before, so VERTICAL_SUM_10_PAIRS plays on sum20Field.
     */
    private fun changeClassicGameFieldStateIfNeeded(currentStep: TutorialStep) {
        when (currentStep) {
            TutorialStep.HORIZONTAL_SUM_10_PAIRS -> {
                applyClassicFieldState(currentStep, interactor.sum20Field)
            }

            TutorialStep.PAIRS_LINE_BY_LINE -> {
                applyClassicFieldState(currentStep, interactor.pairField)
            }

            TutorialStep.HINT -> {
                applyClassicFieldState(currentStep, interactor.rangeField)
            }

            else -> {}
        }

        // The equal-pair steps keep their field, so their hand animation can start at once; the
        // steps whose field is swapped get theirs from applyClassicFieldState.
        when (currentStep) {
            TutorialStep.HORIZONTAL_EQUAL_PAIRS,
            TutorialStep.VERTICAL_EQUAL_PAIRS,
            -> startHandAnimation(currentStep)

            else -> { }
        }
    }

    private fun applyClassicFieldState(currentStep: TutorialStep, newGameState: GameState) {
        // Blank the field first, then show the new state after a short delay.
        val currState = classicTutorialGameLogic.gameState
        // The blank state keeps the old column count, so only the elements disappear, and the
        // change lists the old elements as updated.
        val blankState =
            GameState(emptyList(), currState.columnsNumber)
        classicTutorialGameLogic.emitState(
            FieldStateChange(
                blankState,
                FieldChange.ElementsUpdated(currState.elements.toList()),
                true,
                null,
            )
        )
        // The new state is built inside the Callable at subscription time, passing false where the
        // blank emission passed true.
        val subscription = Pe.k_2(
            Pe.i_2(Callable {
                FieldStateChange(
                    newGameState,
                    FieldChange.ElementsUpdated(newGameState.elements.toList()),
                    false,
                    null,
                )
            })
                .d(500, TimeUnit.MILLISECONDS)
                .i(af.a_2.c),
            Ce.a_2.a()
        )
            .g({ fieldState ->
                classicTutorialGameLogic.emitState(fieldState)
            }, He.a_2.e)
        // Registered with onClearedDisposable so it is tied to the view model's lifetime.
        onClearedDisposable.a(subscription)

        // Only the two steps that both swap the field and have a hand animation are listed; HINT
        // swaps the field but gets no hand animation.
        val stepsToStartHandAnimation = listOf(
            TutorialStep.HORIZONTAL_SUM_10_PAIRS,
            TutorialStep.PAIRS_LINE_BY_LINE,
        )
        if (currentStep in stepsToStartHandAnimation) {
            af.a_2.c.d({
                startHandAnimation(currentStep)
            }, 950, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Maps each step to the description of the same name, except PAIRS_LINE_BY_LINE. For example,
     * the first pair on that step gives count 1 and keeps PAIRS_LINE_BY_LINE, and the second gives
     * 2 and switches to PAIRS_LINE_BY_LINE_2.
     */
    private fun changeTutorialStepDescription(nextStep: TutorialStep, pairsSelected: Int) {
        currentTutorialStepDescription.postValue(
            when (nextStep) {
                TutorialStep.HORIZONTAL_EQUAL_PAIRS -> TutorialStepDescription.HORIZONTAL_EQUAL_PAIRS
                TutorialStep.VERTICAL_EQUAL_PAIRS -> TutorialStepDescription.VERTICAL_EQUAL_PAIRS
                TutorialStep.HORIZONTAL_SUM_10_PAIRS -> TutorialStepDescription.HORIZONTAL_SUM_10_PAIRS
                TutorialStep.VERTICAL_SUM_10_PAIRS -> TutorialStepDescription.VERTICAL_SUM_10_PAIRS
                TutorialStep.PAIRS_LINE_BY_LINE -> {
                    if (pairsSelected < 2) {
                        TutorialStepDescription.PAIRS_LINE_BY_LINE
                    } else {
                        TutorialStepDescription.PAIRS_LINE_BY_LINE_2
                    }
                }
                TutorialStep.HINT -> TutorialStepDescription.HINT
                TutorialStep.ADD -> TutorialStepDescription.ADD
                TutorialStep.THE_GOAL -> TutorialStepDescription.THE_GOAL
            }
        )
    }

    /**
     * Acts only on a change that has an element change, is not the blank frame, and carries a new
     * pair. The pair counts toward the current step, and the step advances once no further hint
     * exists.
     */
    private fun checkCrossedElements(change: FieldStateChange) {
        if (change.elementsChange != null && !change.isFieldBlank) {
            change.newPair?.let {
                newPairEvent.postValue(it)
                numberOfPairsMadeOnCurrStep++
                if (tryNewTutorialStateAfterPair()) {
                    // The step already advanced and onTutorialStepChosen reset the counter; this
                    // keeps it at 0 for the new step.
                    numberOfPairsMadeOnCurrStep = 0
                } else {
                    // Same step: refresh the description with the new count and restart the wait
                    // before showing a hint.
                    changeTutorialStepDescription(currentTutorialStep, numberOfPairsMadeOnCurrStep)
                    startSearchForHintAfterDelay(currentTutorialStep)
                }
            }
        }
    }

    /**
     * The tools row shows on HINT and ADD, but each step enables only its own button.
     */
    private fun enableButtonsWhenNeeded(currentStep: TutorialStep) {
        toolsShownState.postValue(currentStep == TutorialStep.HINT || currentStep == TutorialStep.ADD)
        hintsEnabledState.postValue(currentStep == TutorialStep.HINT)
        addEnabledState.postValue(currentStep == TutorialStep.ADD)
    }

    private fun enableNextButtonWhenNeeded(currentStep: TutorialStep) {
        // Only THE_GOAL enables the next button; on the other steps progress comes from pairs, add
        // or undo.
        nextButtonEnabledState.postValue(currentStep == TutorialStep.THE_GOAL)
    }

    private fun finishTutorial() {
        router.close()
    }

    /**
     * Moves by declaration order of TutorialStep; at the last declared step the router is closed
     * instead.
     */
    private fun goToNextTutorialStepOrFinish() {
        val steps = TutorialStep.values()
        val currStepIndex = steps.indexOf(currentTutorialStep)
        if (currStepIndex < steps.size - 1) {
            goToTutorialStep(
                steps[currStepIndex + 1]
            )
        } else {
            finishTutorial()
        }
    }

    /**
     * The field is assigned before onTutorialStepChosen runs, so the callbacks it triggers already
     * see the new step.
     */
    private fun goToTutorialStep(newStep: TutorialStep) {
        currentTutorialStep = newStep
        onTutorialStepChosen(newStep)
    }

    /**
     * The five pairing steps show the FIRST indicator; all later steps show THIRD.
     */
    private fun handlePagerIndicator(nextStep: TutorialStep) {
        currentBottomIndicator.postValue(
            when (nextStep) {
                TutorialStep.HORIZONTAL_EQUAL_PAIRS,
                TutorialStep.VERTICAL_EQUAL_PAIRS,
                TutorialStep.HORIZONTAL_SUM_10_PAIRS,
                TutorialStep.VERTICAL_SUM_10_PAIRS,
                TutorialStep.PAIRS_LINE_BY_LINE,
                -> {
                    BottomIndicator.FIRST
                }
                else -> {
                    BottomIndicator.THIRD
                }
            }
        )
    }

    private fun handleSkipVisibility(nextStep: TutorialStep) {
        skipIsVisible.postValue(nextStep != TutorialStep.THE_GOAL)
    }

    /**
     * On THE_GOAL the popup is shown after a 700 ms value passed with the call; on any other step
     * it is hidden at once.
     */
    private fun handleWinPopup(nextStep: TutorialStep) {
        if (nextStep == TutorialStep.THE_GOAL) {
            af.a_2.c.d(
                {
                    winPopupIsVisible.postValue(true)
                },
                700, TimeUnit.MILLISECONDS
            )
        } else if (nextStep != TutorialStep.THE_GOAL) {
            winPopupIsVisible.postValue(false)
        }
    }

    /**
     * The single entry point for a step change. The counter reset comes first so a description or
     * pair check that follows starts from zero, and the description always starts from the 0-pairs
     * text.
     */
    private fun onTutorialStepChosen(nextStep: TutorialStep) {
        numberOfPairsMadeOnCurrStep = 0
        enableButtonsWhenNeeded(nextStep)
        changeClassicGameFieldStateIfNeeded(nextStep)
        handlePagerIndicator(nextStep)
        enableNextButtonWhenNeeded(nextStep)
        handleWinPopup(nextStep)
        handleSkipVisibility(nextStep)
        changeTutorialStepDescription(nextStep, 0)
        startSearchForHintAfterDelay(nextStep)
    }

    @SuppressLint("CheckResult")
    private fun setCurrentTutorialStep() {
        val repository = interactor.repository
        val provider = TutorialStateLoader(repository)
        Ze.d.f(
            Pe.i_2(provider).i(af.a_2.c),
            { _: Throwable ->
                lg.a_2.a.b("error loading saved tutorialFirstOpen state")
                // The logic state is not restored on this path, so the field stays as construction
                // and the first step left it.
                goToTutorialStep(TutorialStep.values().first())
            },
            { logicState ->
                val savedStep = try {
                    repository.finishedPref.get()
                } catch (e: Exception) {
                    repository.fileDataSource.set(repository.createDefaultState())
                    TutorialStep.values().first()
                }
                // The step is applied before restoreState, so any field swap the step triggers
                // comes before the saved logic state is put back.
                goToTutorialStep(savedStep)
                classicTutorialGameLogic.restoreState(logicState)
            }
        )
    }

    /**
     * Only these four steps have a hand animation. A new request disposes the earlier one, and the
     * event fires only when the matcher finds a hint for the step.
     */
    private fun startHandAnimation(currentStep: TutorialStep) {
        when (currentStep) {
            TutorialStep.HORIZONTAL_EQUAL_PAIRS,
            TutorialStep.VERTICAL_EQUAL_PAIRS,
            TutorialStep.HORIZONTAL_SUM_10_PAIRS,
            TutorialStep.PAIRS_LINE_BY_LINE,
            -> {
                startHandAnimationDisposable?.dispose()
                startHandAnimationDisposable =
                    Pe.k_2(
                        Pe.i_2(Callable {
                            classicTutorialGameLogic.createPairMatcher(
                                currentStep)
                        })
                            .i(af.a_2.c),
                        Ce.a_2.a()
                    )
                        .g({ result ->
                            result.hint?.let {
                                startHandAnimationEvent.setValue(it)
                            }
                        }, He.a_2.e)
                startHandAnimationDisposable?.let { onClearedDisposable.a(it) }
            }
            else -> {}
        }
    }

    /**
     * Disposing first means every new pair or step change restarts the wait. THE_GOAL returns
     * right after, so no hint is shown there.
     */
    private fun startSearchForHintAfterDelay(nextStep: TutorialStep) {
        delayedSearchForHintDisposable?.dispose()
        if (nextStep == TutorialStep.THE_GOAL) {
            return
        }
        // The constant is given in seconds, so with DELAY_BEFORE_HINT_SECONDS at 1 the step value
        // is paired with a one-second time unit.
        val delayedStep = Pe.i_2(Callable { nextStep })
            .d(DELAY_BEFORE_HINT_SECONDS, TimeUnit.SECONDS)
        delayedSearchForHintDisposable = Pe.k_2(
            Pe.j_2(delayedStep, { _: TutorialStep ->
                classicTutorialGameLogic.createPairMatcher(
                    nextStep)
            })
                .i(af.a_2.c),
            Ce.a_2.a()
        )
            .g({ result ->
                result.hint?.let {
                    // The hint is shown by the logic itself, unlike the hand animation, which goes
                    // out as an event.
                    classicTutorialGameLogic.showHint(it)
                }
            }, He.a_2.e )
        delayedSearchForHintDisposable?.let { onClearedDisposable.a(it) }
    }

    /**
     * A null hint from the matcher means no valid pair is left for the current step, so the step
     * is complete. The result tells checkCrossedElements whether it moved on.
     */
    private fun tryNewTutorialStateAfterPair(): Boolean {
        val rangeToUpdateReached = classicTutorialGameLogic.createPairMatcher(
            currentTutorialStep)
            .hint == null
        if (rangeToUpdateReached) {
            goToNextTutorialStepOrFinish()
        }
        return rangeToUpdateReached
    }

    /**
     * Resets the logic's field before advancing past the ADD step.
     */
    fun onAddClicked() {
        soundEffectPlayer.play(SoundEffect.AddNumbers)
        classicTutorialGameLogic.reset()
        goToNextTutorialStepOrFinish()
    }

    fun onFinish() {
        soundEffectPlayer.play(SoundEffect.PopupSuccess)
        finishTutorial()
    }

    @SuppressLint("CheckResult")
    fun onHintClicked() {
        Ze.d.f(
            Pe.i_2(Callable { classicTutorialGameLogic.searchForHint() }).i(af.a_2.b),
            Ze.d.b_4,
        ) { result ->
            result.hint?.let {
                soundEffectPlayer.play(SoundEffect.Light)
                classicTutorialGameLogic.showHint(it)
            } ?: run {
                lg.a_2.a.b("hint not found on the tutorialFirstOpen")
            }
        }
    }

    fun onHoverFinished() {
        classicTutorialGameLogic.finishHover()
    }

    /**
     * The hovered element must be allowed on the current step. If it forms a pair with the
     * original, the long press is cancelled and both indexes go through the normal selection path;
     * otherwise it is only hovered.
     */
    fun onItemHovered_9fY2e38(originalIndex: Int, hoveredIndex: Int) {
        af.a_2.c.c {
            classicTutorialGameLogic.run {
                if (!ClassicTutorialGameLogic.isAvailableOnStep(
                        currentTutorialStep,
                        gameState.getElement(hoveredIndex),
                    )
                ) {
                    // Leaves only the lambda, so nothing is hovered or selected.
                    return@c
                }
                if (canMakePair(originalIndex, hoveredIndex)) {
                    cancelFieldLongPress.postValue(Unit)
                    onItemSelected_f6nOB6A(originalIndex)
                    onItemSelected_f6nOB6A(hoveredIndex)
                }
                else {
                    hoverItem(hoveredIndex)
                }
            }
        }
    }

    fun onItemSelected_f6nOB6A(itemIndex: Int) {
        val soundToPlay = classicTutorialGameLogic.run {
            // The first selected element, if any, is the earlier half of a possible pair.
            val pairCandidate = gameState.elements.firstOrNull { it.isSelected }
            val current = gameState.getElement(itemIndex)
            if (ClassicTutorialGameLogic.isAvailableOnStep(
                    currentTutorialStep,
                    current,
                )) {
                // When an uncrossed item would not form a valid pair with the earlier selection
                // for this step, selectItem is applied to the earlier item before the new one.
                if (pairCandidate != null && current != null && !current.isCrossed && !isValidPair(pairCandidate, current, currentTutorialStep)) {
                    selectItem(pairCandidate.index)
                }
                // Its result becomes soundToPlay; an element that is not allowed on this step
                // gives null instead.
                selectItem(itemIndex)
            } else null
        }

        // No sound is played when soundFor returns null, which includes the case of a disallowed
        // element.
        FieldChangeSounds.soundFor(soundToPlay, GameMode.CLASSIC, classicTutorialGameLogic.gameState.elements)?.let(soundEffectPlayer::play)
    }

    fun onNextClicked() {
        goToNextTutorialStepOrFinish()
    }

    fun onSkipClicked() {
        router.close()
    }

    /**
     * Plays the undo sound, reverts the logic with the given colors, then advances the tutorial
     * step or closes it after the last step.
     */
    fun onUndoClicked(numberColors: NumberColors) {
        soundEffectPlayer.play(SoundEffect.Undo)
        classicTutorialGameLogic.undo(
            numberColors,
        )
        goToNextTutorialStepOrFinish()
    }

    companion object {
        /**
         * Seconds to wait after a step change or a pair before the automatic hint appears.
         */
        private const val DELAY_BEFORE_HINT_SECONDS = 1L
    }
}

/*
 * Picks the ordered tutorial steps for a game mode, records per-mode completion in preferences,
 * and turns a step into display texts and an icon. All six step lists are built once at
 * construction, and the feature flag can add a first-hint step to each full list. getSteps asks
 * isCompleted, which checks the finish flags of the other modes, whether to return a short or a
 * full list. autoSkipStep writes those flags through markFinished, so later getSteps calls see the
 * change.
 */
package com.obnenor.numberama.new_tutorial

import com.obnenor.numberama.new_tutorial.TutorialStep.*
import remoteconfig.FeaturesRepository
import com.obnenor.numberama.R
import game.GameMode
import tutorialdata.TutorialRepository
import javax.inject.Inject

/**
 * featuresRepository is a plain constructor parameter that is read only while the step lists are
 * initialized, so a later flag change does not reshape them.
 */
class TutorialStepsRepository @Inject constructor(
    val inGameTutorialDataSource: InGameTutorialDataSource,
    val tutorialStepsMapper: TutorialStepsMapper,
    val oldTutorialRepository: TutorialRepository,
    featuresRepository: FeaturesRepository
) {

    /**
     * Full list for EASY and CLASSIC; without the flag it has seven steps and ends in
     * DisabledStep.
     */
    val defaultSteps: List<TutorialStep> =
        mutableListOf<TutorialStep>(
            ScoreStep(),
            ComboStep(),
            GridStep(),
            BonusStep(),
            TileStep(),
            NoneStep,
            DisabledStep
        ).apply {
            // A first-hint step goes before the tile step, which then gets other pairs
            if (featuresRepository.isTutorialEnabled()) {
                // The insert shifts TileStep from index 4 to index 5, so the set at 5 replaces
                // that TileStep and gives Score, Combo, Grid, Bonus, FirstHint, Tile, None,
                // Disabled; doing the set first would overwrite NoneStep instead.
                add(4, FirstHintStep())
                set(
                    5, TileStep(
                        listOf(
                            (Pair(7, 9)),
                            Pair(5, 10)
                        )
                    )
                )
            }
        }.toList()

    /**
     * Each short list is one leading step (SkipStep, CloseStep or ExitStep) followed by the steps
     * that come after NoneStep in the matching full list.
     */
    val defaultShortSteps: List<TutorialStep> = listOf(
        SkipStep,
        DisabledStep
    )

    val modeSteps: List<TutorialStep> = mutableListOf<TutorialStep>(
        ScoreStep(),
        ComboStep(),
        GridStep(),
        BonusStep(),
        TileStep(),
        NoneStep,
        BackStep,
        NoStep
    ).apply {
        if (featuresRepository.isTutorialEnabled()) {
            // Same insert-then-replace as in defaultSteps, which leaves BackStep and NoStep at the
            // end.
            add(4, FirstHintStep())
            set(
                5, TileStep(
                    listOf(
                        (Pair(7, 9)),
                        Pair(5, 10)
                    )
                )
            )
        }
    }.toList()

    val modeShortSteps: List<TutorialStep> = listOf(
        CloseStep,
        BackStep,
        NoStep
    )

    val hardSteps: List<TutorialStep> =
        mutableListOf<TutorialStep>(
            ScoreStep(
                listOf(
                    Pair(27, 28),
                    Pair(2, 3)
                )
            ),
            ComboStep(
                listOf(
                    Pair(31, 22),
                    Pair(8, 17)
                )
            ),
            GridStep(
                listOf(
                    Pair(21, 23),
                    Pair(20, 23)
                )
            ),
            BonusStep(
                listOf(
                    Pair(12, 13),
                    Pair(5, 6)
                )
            ),
            TileStep(
                listOf(
                    Pair(18, 34),
                    Pair(17, 0),
                    Pair(16, 0)
                )
            ),
            NoneStep,
            HelpStep,
            LevelStep
        ).apply {
            if (featuresRepository.isTutorialEnabled()) {
                // HARD passes its own pairs to the inserted FirstHintStep as well as to the
                // replacing TileStep.
                add(4, FirstHintStep(
                    listOf(
                        Pair(9, 19),
                        Pair(4, 24)
                    )))
                set(
                    5, TileStep(
                        listOf(
                            Pair(17, 0),
                            Pair(10, 25)
                        )
                    )
                )
            }
        }.toList()

    val hardShortSteps: List<TutorialStep> = listOf(
        ExitStep,
        HelpStep,
        LevelStep
    )

    /**
     * forceFull always returns the long list. The 1-19 game (CLASSIC) gets the EASY lists, whose
     * last step ends on taps; any mode other than these or HARD gets the mode lists.
     */
    fun getSteps(gameTypeWithMode: GameMode, forceFull: Boolean): List<TutorialStep> =
        if (isCompleted(gameTypeWithMode) && !forceFull) {
            // Example: with HARD's flag set, getSteps(EASY, false) counts HARD as another finished
            // mode and returns defaultShortSteps.
            when (gameTypeWithMode) {
                GameMode.EASY, GameMode.CLASSIC -> defaultShortSteps
                GameMode.HARD -> hardShortSteps
                else -> modeShortSteps
            }
        } else {
            // Reached when no other mode is finished or when forceFull is true. For example, with
            // only HARD's own flag set, getSteps(HARD, false) still returns hardSteps.
            when (gameTypeWithMode) {
                GameMode.EASY, GameMode.CLASSIC -> defaultSteps
                GameMode.HARD -> hardSteps
                else -> modeSteps
            }
        }

    // Completed once the tutorial was finished in any other mode
    fun isCompleted(gameTypeWithMode: GameMode): Boolean =
        GameMode.values().asList().minus(gameTypeWithMode).any {
            // The asked mode is removed first, so its own flag never makes it count as completed;
            // if oldTutorialRepository reports finished, every mode counts as completed.
            isFinishedForMode(it)
        }

    /**
     * True when either the per-mode preference or the old tutorial repository's finished state is
     * set; the preference defaults to false when unset.
     */
    fun isFinishedForMode(gameTypeWithMode: GameMode): Boolean =
        (inGameTutorialDataSource.prefs.booleanPreference(TUTORIAL_FINISHED + gameTypeWithMode.key, false).get()
                || oldTutorialRepository.isFinished())

    /**
     * Writes the same key that isFinishedForMode reads: TUTORIAL_FINISHED followed by the mode's
     * key.
     */
    fun markFinished(gameTypeWithMode: GameMode) {
        inGameTutorialDataSource.prefs.booleanPreference(TUTORIAL_FINISHED + gameTypeWithMode.key, false)
            .set(true)
    }

    /**
     * The hint the game shows over a step: equal pairs side by side, then one above the other,
     * pairs over cleared cells and line by line, sums of 10, the hint and add tools, and the goal
     * for the steps that teach no pair.
     */
    fun getStepDescription(step: TutorialStep): TutorialStepDescription {
        // Class checks come first so that any pairs variant matches. The remaining objects are
        // compared by equality, and every step not listed, including DisabledStep, LevelStep and
        // the short-list leaders, falls through to the goal texts.
        val (title, subtitle) = when (step) {
            is ScoreStep -> R.string.tutorial_popup_theme_similar_describe_title to R.string.tutorial_popup_theme_similar_describe_1
            is ComboStep -> R.string.tutorial_popup_theme_similar_describe_title to R.string.tutorial_popup_theme_similar_describe_2
            is GridStep -> R.string.tutorial_popup_pairs_line_by_line_describe_title to R.string.tutorial_popup_pairs_line_by_line_describe_1
            is BonusStep -> R.string.tutorial_popup_sum_10_describe_title to R.string.tutorial_popup_sum_10_describe_1
            is TileStep -> R.string.tutorial_popup_pairs_line_by_line_describe_title to R.string.tutorial_popup_pairs_line_by_line_describe_2
            is FirstHintStep -> R.string.tutorial_popup_hint_describe_title to R.string.tutorial_popup_hint_describe_1
            // NoneStep shares FirstHintStep's title but uses the add text.
            NoneStep -> R.string.tutorial_popup_hint_describe_title to R.string.tutorial_popup_add_describe_1
            else -> R.string.tutorial_popup_goal_title to R.string.tutorial_popup_goal_describe_1
        }
        val resources = tutorialStepsMapper.resProvider
        // Only NoneStep gets the add-cells icon; every other step shows the round hint icon.
        return TutorialStepDescription(
            resources.getString(title),
            resources.getString(subtitle),
            if (step == NoneStep) R.drawable.ic_hint_add_cells else R.drawable.ic_tool_hint_round
        )
    }

    /**
     * A last step that skips itself (after a wait) ends the full tutorial: DisabledStep closes the
     * easy mode's steps, LevelStep the hard mode's.
     */
    fun autoSkipStep(step: TutorialStep) {
        // CLASSIC shares defaultSteps, so ending it through DisabledStep sets EASY's flag. That
        // makes CLASSIC count as completed but not EASY, because isCompleted ignores the asked
        // mode. Any other step, including NoStep at the end of the mode lists, writes nothing.
        when (step) {
            DisabledStep -> markFinished(GameMode.EASY)
            LevelStep -> markFinished(GameMode.HARD)
            else -> Unit
        }
    }

    companion object {
        /**
         * Prefix of every per-mode finished key in preferences.
         */
        const val TUTORIAL_FINISHED = "ingame_tutorial_finished_"
    }
}

/*
 * Defines the closed set of tutorial steps. Lesson steps carry default Int pairs, which the
 * repository can replace per mode, and the remaining steps are singleton objects grouped under the
 * sealed and open classes at the bottom.
 */
package com.obnenor.numberama.new_tutorial

sealed class TutorialStep(val pairs: List<Pair<Int, Int>> = emptyList()) {

    class ScoreStep(pairs: List<Pair<Int, Int>> = listOf(Pair(0, 1), Pair(3, 4))) : PairsStep(pairs)
    class ComboStep(pairs: List<Pair<Int, Int>> = listOf(Pair(5, 14), Pair(7, 16))) : PairsStep(pairs)
    class GridStep(pairs: List<Pair<Int, Int>> = listOf(Pair(15, 17), Pair(6, 24))) : PairsStep(pairs)
    class BonusStep(pairs: List<Pair<Int, Int>> = listOf(Pair(2, 11), Pair(12, 13), Pair(8, 26))) : PairsStep(pairs)
    /**
     * TileStep extends BaseTileStep rather than PairsStep, so an is PairsStep check does not match
     * it.
     */
    class TileStep(pairs: List<Pair<Int, Int>> = listOf(Pair(16, 18), Pair(14, 19))) : BaseTileStep(pairs)
    class FirstHintStep(pairs: List<Pair<Int, Int>> = listOf(Pair(10, 0), Pair(11, 1))) : PairsStep(pairs)
    object NoneStep : TutorialStep()

    object ExitStep : ShortStep()
    object CloseStep : ShortStep()
    object BackStep : EmptyStep()
    object NoStep : TutorialStep()
    object SkipStep : ShortStep()
    object HelpStep : EmptyStep()
    object LevelStep : BaseLevelStep()
    object DisabledStep : EmptyStep()

    sealed class PairsStep(pairs: List<Pair<Int, Int>>) : TutorialStep(pairs)
    abstract class BaseTileStep(pairs: List<Pair<Int, Int>>) : TutorialStep(pairs)
    /**
     * Open, unlike the other groups; BackStep, HelpStep and DisabledStep are its objects.
     */
    open class EmptyStep : TutorialStep()
    sealed class BaseLevelStep : TutorialStep()
    sealed class ShortStep : TutorialStep()

}

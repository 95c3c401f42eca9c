/*
 * Builds the fixed tutorial boards from the injected repository: a default start state, three
 * classic layouts and one Tetris-style layout. Each layout is a literal digit list wrapped in
 * FieldNumber values, with some cells marked crossed by position. Each value then becomes a field
 * element that carries its own index and a colour looked up from repository.numberColors. Property
 * initializers and the init block run in declaration order during construction, so every board
 * exists as soon as the factory is injected.
 */
package provider.factories

import app.board.FieldNumber
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import tutorialdata.TutorialRepository
import java.util.concurrent.LinkedBlockingDeque
import javax.inject.Inject

class LevelFactory @Inject constructor(
    val repository: TutorialRepository,
) {
    /**
     * Taken as-is from the repository; every other board is assembled here from literal digits.
     */
    val startField = repository.createDefaultState()

    /**
     * No cell starts crossed; the colour lookup receives the index divided by 9, so index 20
     * passes 2 and index 26 passes 2.
     */
    val hintField = ClassicGameFieldState(
        listOf(
            1, 2, 3, 7, 4,
            5, 3, 4, 5, 9,
            4, 1, 2, 7, 6,
            1, 5, 7, 3, 5,
            4, 7, 1, 2, 3,
            8, 1
        ).map { FieldNumber(it) }.mapIndexed { index, num ->
            ClassicFieldElement(
                num,
                null,
                index,
                repository.numberColors.colorFor(num, index / 9, null)
            )
        }
    )

    /**
     * A cell is crossed when its position, not its digit, is listed in repository.specialSteps.
     */
    init {
        // The special layout is built but not kept.
        listOf(
            2, 3, 3, 4,
            3, 4, 3, 2,
            5, 5, 1, 7,
            8, 5, 1, 2,
            3, 6, 6, 7,
            4, 9, 6, 4,
            4, 3, 7,
            8, 3, 3,
            6, 2
        ).mapIndexed { index, s ->
            FieldNumber(s, isCrossed = repository.specialSteps.contains(index))
        }.mapIndexed { index, num ->
            ClassicFieldElement(
                num,
                null,
                index,
                repository.numberColors.colorFor(num, index / 9, null)
            )
        }.also {
            LinkedBlockingDeque<ClassicFieldElement>()
        }
    }

    /**
     * Only positions 13 and 16 start crossed, holding the digits 1 and 8.
     */
    val pairField =
        ClassicGameFieldState(
            listOf(
                2, 4, 7, 8, 1,
                3, 2, 5, 1, 1,
                5, 4, 7, 1, 9,
                2, 8, 3
            ).mapIndexed { index, s ->
                FieldNumber(s, isCrossed = index == 13 || index == 16)
            }.mapIndexed { index, num ->
                ClassicFieldElement(
                    num,
                    null,
                    index,
                    repository.numberColors.colorFor(num, index / 9, null)
                )
            }
        )

    /**
     * Positions 18 to 25 inclusive start crossed, eight cells holding 8, 9, 7, 4, 2, 2, 3, 1; the
     * final cell, 5 at position 26, stays open.
     */
    val rangeField =
        ClassicGameFieldState(
            listOf(
                7, 9, 4, 8, 6,
                8, 3, 1, 4, 6,
                2, 3, 1, 6, 7,
                9, 4, 9, 8, 9,
                7, 4, 2, 2, 3,
                1, 5
            ).mapIndexed { index, s ->
                FieldNumber(s, isCrossed = index in 18..25)
            }.mapIndexed { index, num ->
                ClassicFieldElement(
                    num,
                    null,
                    index,
                    repository.numberColors.colorFor(num, index / 9, null)
                )
            }
        )

    /**
     * Unlike the classic boards, Tetris elements take no null second argument; all 36 digits start
     * uncrossed.
     */
    val sumField =
        TetrisGameFieldState(
            listOf(
                1, 8, 9, 3, 3,
                7, 2, 4, 6, 8,
                9, 2, 5, 1, 4,
                1, 2, 4, 6, 2,
                5, 7, 1, 1, 1,
                6, 9, 5, 7, 3,
                9, 4, 2, 1, 2,
                5
            ).map { FieldNumber(it) }.mapIndexed { index, num ->
                TetrisFieldElement(
                    num,
                    index,
                    repository.numberColors.colorFor(num, index / 9, null)
                )
            }
        )
}

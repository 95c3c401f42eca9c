/*
 * Acts as a one-argument callback that finishes the field hint on the game field view, then opens
 * the numbers mini-tutorial description popup with its icon and title.
 */
package com.obnenor.numberama.game.ui

import com.obnenor.numberama.R
import fieldhints.finishFieldHint

class FieldHintPopupAction(
    private val fragment: GameFragment<*, *, *>
) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        fragment.fieldView.finishFieldHint()
        fragment.showDescriptionPopup(fragment.getString(R.string.mini_tutorial_numbers_text), R.drawable.ic_hint_add_cells, fragment.getString(R.string.mini_tutorial_numbers_title))
    }
}

/*
 * Compound view that shows a finished game's time and score. It inflates its own layout into
 * itself during construction, and each setter writes formatted text into one bound child view.
 */
package com.obnenor.numberama.game.dialogs.gameended

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameTimeScoreResultViewBinding
import app.util.ui.TimeUtils

class GameTimeScoreResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    /**
     * Binds to the children the init block inflates, so the setters work only after construction
     * has finished inflating.
     */
    private val binding by viewBinding(GameTimeScoreResultViewBinding::bind)

    init {
        LayoutInflater.from(context).inflate(R.layout.game_time_score_result_view, this)
    }

    fun setTimeInMs(timeInMs: Long) {
        // Converting the milliseconds into text is left entirely to TimeUtils.
        binding.timeResult.text = TimeUtils.formatDuration(timeInMs)
    }

    fun setScore(score: Int) {
        binding.scoreResult.text = score.toString()
    }
}

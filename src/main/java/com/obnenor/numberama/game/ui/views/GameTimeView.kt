/*
 * Countdown display driven by a TimerState. `setupTimer` draws once at once, then redraws every
 * second on the main thread through an Rx interval. Each redraw derives the remaining time from
 * the wall clock and `state.runStartedAt`, then sets progress, text and colour from it. The single
 * subscription lives in `timerDisposable`. It is replaced on each `setupTimer` call and disposed
 * by `stopTimer` or by detaching.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameTimeViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import timer.TimerState

class GameTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    private val binding by viewBinding(GameTimeViewBinding::bind)

    private var timerDisposable: Disposable? = null

    private val redColor = ContextCompat.getColor(context, R.color.time_color_red)
    private val goldColor = ContextCompat.getColor(context, R.color.time_color_gold)
    private val whiteColor = ContextCompat.getColor(context, R.color.time_color_white)

    init {
        LayoutInflater.from(context).inflate(R.layout.game_time_view, this)
    }

    /**
     * Example: a 600000 ms limit started 150000 ms ago gives 450000 remaining and progress 75.
     * Remaining time is clamped at 0 once the limit has passed.
     */
    private fun calculateRemainingTimeAndProgress(
        timeLimitMs: Long,
        runStartedAt: Long
    ): Pair<Long, Int> =
        (timeLimitMs - (System.currentTimeMillis() - runStartedAt)).coerceAtLeast(0L).let { time ->
            time to ((time.toFloat() / timeLimitMs.toFloat()) * 100f).coerceIn(0f, 100f).toInt()
        }

    /**
     * Thresholds are inclusive, so exactly 60000 ms is red and exactly 600000 ms is gold.
     */
    private fun detectColor(remainingMillis: Long) = when {
        remainingMillis <= TimeUnit.MINUTES.toMillis(1L) -> redColor
        remainingMillis <= TimeUnit.MINUTES.toMillis(10L) -> goldColor
        else -> whiteColor
    }

    /**
     * Examples: 90061000 ms (25h 1m 1s) gives "1d 1h", 3725000 ms gives "01:02" as hours:minutes,
     * and 65000 ms gives "01:05".
     */
    private fun formatTime(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60

        return when {
            days > 0 -> "${days}d ${hours}h"
            hours > 0 -> "${formatTimePart(hours)}:${formatTimePart(minutes)}"
            else -> "${formatTimePart(minutes)}:${formatTimePart(seconds)}"
        }
    }

    private fun formatTimePart(value: Long): String = value.toString().padStart(2, '0')

    /**
     * Recomputes from the start time rather than counting ticks, so late or skipped ticks cause no
     * drift.
     */
    private fun refreshTimerState(state: TimerState) {
        val (remaining, progress) = calculateRemainingTimeAndProgress(
            timeLimitMs = state.timeLimitMs,
            runStartedAt = state.runStartedAt
        )
        updateTimer(remaining, progress)
    }

    private fun updateTimer(
        remaining: Long,
        progress: Int,
    ) {
        binding.timerProgressView.progress = progress
        binding.timeLeftTextView.text = formatTime(remaining)
        binding.timeLeftTextView.setTextColor(detectColor(remaining))
    }

    /**
     * Only stops the ticks; after reattaching, `setupTimer` must be called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerDisposable?.dispose()
    }

    fun setupTimer(state: TimerState) {
        // The interval's first tick comes after one second, so the view is drawn here first.
        refreshTimerState(state)
        // Cancels any earlier interval, so repeated setups never leave two timers updating the
        // same views.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { refreshTimerState(state) }
    }

    /**
     * The last drawn values stay on screen.
     */
    fun stopTimer() {
        timerDisposable?.dispose()
    }
}

/*
 * Shows a ClassicGameStats record as a panel of StatSingleView rows inflated from
 * stats_classic_view. Assigning stats writes each field, converted to text, into its row, and
 * assigning null gives every row a null value. Rows are found through findCachedView, which fills
 * a lazily created id-to-view map so repeated assignments reuse earlier lookups.
 */
package com.obnenor.numberama.stats.view

import com.obnenor.numberama.stats.bo.ClassicGameStats
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obnenor.number.puzzle.R
import java.util.HashMap
import utils.time.secondsToFormatedTime

class ClassicStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    var stats: ClassicGameStats? = null
        set(value) {
            field = value
            // The !! throws if the inflated layout lacks this id. A null stats or field leaves the
            // row with a null value.
            findCachedView<StatSingleView>(R.id.gamesFinishedStat)!!.value = stats?.gamesFinished?.toString()
            findCachedView<StatSingleView>(R.id.highScoreStat)!!.value = stats?.highScore?.toString()
            // timePlayed is formatted as a count of seconds.
            findCachedView<StatSingleView>(R.id.timePlayedStat)!!.value = stats?.timePlayed?.secondsToFormatedTime()
            findCachedView<StatSingleView>(R.id.pairsRemovedStat)!!.value = stats?.pairsRemoved?.toString()
            findCachedView<StatSingleView>(R.id.linesRemovedStat)!!.value = stats?.linesRemoved?.toString()
            findCachedView<StatSingleView>(R.id.noHintStreakStat)!!.value = stats?.noHintStreak?.toString()
            findCachedView<StatSingleView>(R.id.noUndosStreakStat)!!.value = stats?.noUndosStreak?.toString()
        }

    /**
     * Created on the first lookup, not at construction.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Inflating into this makes the layout's rows children of this view, which findViewById in
        // findCachedView depends on.
        LayoutInflater.from(context).inflate(R.layout.stats_classic_view, this)
    }

    // Looks a child view up once and keeps it by id, missing views included
    fun <T : View> findCachedView(id: Int): T? {
        var cache = viewCache
        if (cache == null) {cache = HashMap<Int, View?>(); viewCache = cache}
        var view = cache[id]
        if (view == null) {
            view = findViewById<T?>(id)
            cache[id] = view as T?
        }
        // The cast to T is unchecked, so asking for the wrong view type fails where the caller
        // uses the result, not here.
        return view as T?
    }   
}

package app.inject

import com.obnenor.numberama.stats.StatsFragment

/** Holder for [StatsFragment] screen. */
class StatsHolder(val fragment: StatsFragment)

package app.inject

import com.obnenor.numberama.stats.detailed.DetailedStatsDialogFragment

/** Holder for [DetailedStatsDialogFragment] screen. */
class DetailedStatsHolder(val fragment: DetailedStatsDialogFragment)

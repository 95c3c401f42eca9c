/*
 * Holds a single flag reporting whether the dialog's reward was doubled.
 */
package com.obnenor.numberama.league.new_dialog

data class LeagueDialogResult(
    val isRewardDoubled: Boolean
)

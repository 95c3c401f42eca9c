package com.obnenor.numberama.league.new_dialog

/**
 * How the new-league dialog closed: bonusClaimed is true when the bonuses were claimed doubled.
 */
data class NewLeagueDialogResult(val bonusClaimed: Boolean)

typealias NewLeagueBonuses = NewLeagueDialogResult

/**
 * The dialog's animation phases: Initial -> Enter -> Idle -> Exit.
 */
sealed class DialogState {
    object Initial : DialogState()
    object Enter : DialogState()
    object Idle : DialogState()
    object Exit : DialogState()
}

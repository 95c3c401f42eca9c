package com.obnenor.numberama.league.new_dialog

/** A league change the game reports: whether it moved the player up into a super league. */
data class LeagueResult(val isMoveUpSuperLeague: Boolean)

/*
 * Pairs a bonus list with a doubled flag that defaults to true.
 */
package com.obnenor.numberama.league.new_dialog

data class NewLeagueBonusClaimData(
    val bonuses: List<NewLeagueBonusData>,
    val doubled: Boolean = true
)

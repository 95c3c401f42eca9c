/*
 * Pairs a campaign string with an end time stored as a Long.
 */
package com.obnenor.numberama.game.ui

data class LtoOfferData(
    val campaign: String,
    val endTime: Long
)

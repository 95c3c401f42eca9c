/*
 * Maps a stored equality-status object back to its EqualityStatus; a missing field reads as
 * ordinal 0.
 */
package com.obnenor.numberama.wordle.model

import org.json.JSONObject

object EqualityStatusParser : (JSONObject) -> EqualityStatus {
    override fun invoke(eqStatus: JSONObject): EqualityStatus {
        val ordinal = eqStatus.optInt("equality_status")
        return EqualityStatus.values()[ordinal]
    }
}

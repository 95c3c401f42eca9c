/*
 * A kept data model holding the list of LtoInfo entries under the JSON key state.
 */
package com.obnenor.gandalf.model

import androidx.annotation.Keep

import json.JsonField

@Keep
internal data class LtoCacheModel(
    @JsonField("state") val ltoState: List<LtoInfo> = listOf()
)

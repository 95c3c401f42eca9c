/*
 * An Event that also records "is_showing" as showOnStart, which defaults to false when absent.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class Trigger : Event() {
    @SerializedName("is_showing")
    var showOnStart: Boolean = false
}

/*
 * Week days for Gson, which reads and writes each day by its short lowercase key.
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.annotations.SerializedName

internal enum class WeekDay {
    @SerializedName("mon")
    MONDAY,
    @SerializedName("tue")
    TUESDAY,
    @SerializedName("wed")
    WEDNESDAY,
    /**
     * Thursday's key is four letters, so "thu" does not map to THURSDAY.
     */
    @SerializedName("thur")
    THURSDAY,
    @SerializedName("fri")
    FRIDAY,
    @SerializedName("sat")
    SATURDAY,
    @SerializedName("sun")
    SUNDAY
}

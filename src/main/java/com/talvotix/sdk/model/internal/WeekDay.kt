/*
 * Days of the week as Gson reads and writes them, using the short lowercase name in each
 * SerializedName.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

enum class WeekDay {
    @SerializedName("mon")
    MONDAY,

    @SerializedName("tue")
    TUESDAY,

    @SerializedName("wed")
    WEDNESDAY,

    /**
     * Thursday is written with four letters, unlike the three letters of every other day.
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

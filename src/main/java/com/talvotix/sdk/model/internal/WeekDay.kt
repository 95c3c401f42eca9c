package com.talvotix.sdk.model.internal

import t7.c

internal enum class WeekDay {
    /**
     * Each day is tagged with a short code; Thursday's tag is "thur", not three letters like the
     * others.
     */
    @c("mon")
    MONDAY,

    @c("tue")
    TUESDAY,

    @c("wed")
    WEDNESDAY,

    @c("thur")
    THURSDAY,

    @c("fri")
    FRIDAY,

    @c("sat")
    SATURDAY,

    @c("sun")
    SUNDAY
}

package com.obnenor.gandalf.model.internal

import hi.c_2

internal enum class WeekDay {
    @c_2("mon")
    MONDAY,
    @c_2("tue")
    TUESDAY,
    @c_2("wed")
    WEDNESDAY,
    /**
     * Thursday is tagged "thur", four letters unlike the other days.
     */
    @c_2("thur")
    THURSDAY,
    @c_2("fri")
    FRIDAY,
    @c_2("sat")
    SATURDAY,
    @c_2("sun")
    SUNDAY
}

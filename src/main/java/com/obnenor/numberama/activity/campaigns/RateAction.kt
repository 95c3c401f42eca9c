package com.obnenor.numberama.activity.campaigns

/** What the player did in the rate dialog; reported once per dialog. */
enum class RateAction {
    BUTTON_CLOSED,
    BUTTON_TAPED,
    STARS_TAPED,
    CONTACT_US_TAPED,
}

/** The star the player tapped in the rate dialog. */
enum class RateStar {
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    FIFTH,
}

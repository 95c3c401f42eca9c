package app.ads

/**
 * How a rewarded video request ended, as the "Rewarded Video Request" event reports it.
 */
enum class RewardedResponse(val value: String) {
    WATCHED("watched"),
    NO_VIDEO("no_video"),
    NO_INTERNET("no_internet"),
    CLOSED("closed"),
}

package app.cmp

/** How the user left the consent form, as sent with the "cmp_show" event. */
enum class CmpOutcome(val value: String) {
    ACCEPT_ALL("accept_all"),
    DENY_ALL("deny_all"),
    GRANULAR("granular"),
    NO_INTERACTION("no_interaction"),
}

package app.consent3

/** The interaction a consent banner response reports. */
enum class UserInteraction {
    ACCEPT_ALL,
    DENY_ALL,
    GRANULAR,
    NO_INTERACTION,
}

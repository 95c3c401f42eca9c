package app.consent2

/** The user's answer to the consent form; id is what ConsentManager stores under "cr". */
enum class ConsentChoice(val id: Int) {
    AcceptAll(0),
    DenyAll(1),
    Granular(2),
    NoInteraction(3),
}

package app.consent

/** Service groups ConsentChecker looks up, in the order its name mapping expects. */
enum class ConsentPartner {
    ANALYTICS,
    MARKETING,
    PREFERENCES,
    NECESSARY,
}

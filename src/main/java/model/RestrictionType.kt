package model

/** TCF publisher restriction types with their 2-bit codes. */
enum class RestrictionType(val code: Int) {
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2),
}

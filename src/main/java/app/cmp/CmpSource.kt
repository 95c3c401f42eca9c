package app.cmp

/** What opened the consent form, as sent with the "cmp_show" event. */
enum class CmpSource(val value: String) {
    APP_LAUNCH("app_launch"),
    REPEAT("repeat"),
    SETTINGS("settings"),
}

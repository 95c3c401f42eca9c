package com.obnenor.numberama.tutorial

/**
 * Where the tutorial was opened from; passed to the tutorial screen by ordinal ("arg_source").
 */
enum class TutorialSource(val value: String) {
    MAIN_MENU("Main Menu"),
    SETTINGS("Settings");

    val analyticsValue: String get() = value
}

/*
 * Names four kinds of data: user, app, custom data and custom events.
 */
package app.jalrinia

enum class DataCategory {
    USER_DATA, APP_DATA, CUSTOM_DATA, CUSTOM_EVENTS
}

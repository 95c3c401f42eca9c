package com.obnenor.numberama.notifications

/**
 * The local notifications the app schedules with AlarmManager. eventType is both the alarm's
 * request code and the extra NotificationEventReceiver reads to pick the service that shows it.
 */
enum class NotificationRequest(val eventType: Int) {
    MONDAY_LOCAL(1),
    HINT_BONUS_LOCAL(2),
    WEDNESDAY_LOCAL(3),
    INVITE_FRIENDS_LOCAL(4),
    USE_BONUSES_LOCAL(5),
    BOMB_BONUS_LOCAL(6),
    TLE_NEW_TASK_LOCAL(7),
    TLE_UNCOMPLETED_TASKS_LOCAL(8),
    TLE_EXTENDED_LOCAL(9),
    WORDLE_MORNING_LOCAL(10),
    WORDLE_EVENING_LOCAL(11),
    DAILY_FREE_BONUS(12),
    NOT_STARTED_GAME(13),
}

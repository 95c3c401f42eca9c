package app.notifications

/**
 * Types of different notifications: each notification the app shows or receives is one object
 * (BonusMapping gives its bonus; deep links carry it).
 */
@Suppress("unused")
sealed class NotificationType {
    object LeaderboardPositionLocal : NotificationType()
    object NoLeaderboardLocal : NotificationType()
    object HintBonusLocal : NotificationType()
    object FbNameLocal : NotificationType()
    object InviteFriendsLocal : NotificationType()
    object UseBonusesLocal : NotificationType()
    object BombBonusLocal : NotificationType()
    object RetargetingBonus : NotificationType()
    object StartSessionPromo : NotificationType()
    object TleNewTaskLocal : NotificationType()
    object TleUncompletedTasksLocal : NotificationType()
    object TleExtendedLocal : NotificationType()
    object Push : NotificationType()
    object WordleNewLocal : NotificationType()
    object WordleRepeatLocal : NotificationType()
    object FreeDailyBonusLocal1 : NotificationType()
    object FreeDailyBonusLocal2 : NotificationType()
    object FreeDailyBonusLocal3 : NotificationType()
    object ReturnToGame : NotificationType()

    // How a notification is delivered; not notification identities, so outside the sealed set.
    class ImmediateType

    /**
     * The private constructor means every ScheduledType is the shared instance, while
     * ImmediateType can be created freely.
     */
    class ScheduledType private constructor() {
        companion object {
            val instance = ScheduledType()
        }
    }

    class RepeatingType private constructor() {
        companion object {
            val instance = RepeatingType()
        }
    }
}

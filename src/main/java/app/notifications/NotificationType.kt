package app.notifications

/**
 * Types of different notifications
 */
@Suppress("unused")
internal sealed class NotificationType {
    class ImmediateType : NotificationType()

    /**
     * The private constructor means every ScheduledType is the shared instance, while
     * ImmediateType can be created freely.
     */
    class ScheduledType private constructor() : NotificationType() {
        companion object {
            val instance = ScheduledType()
        }
    }

    class RepeatingType private constructor() : NotificationType() {
        companion object {
            val instance = RepeatingType()
        }
    }
}

package androidx.core.app

/**
 * JobIntentService that tolerates a [SecurityException] while dequeuing work,
 * see [dequeueWork] for details.
 */
abstract class AppJobIntentService : JobIntentService() {

    /**
     * Catches [SecurityException] cases thrown while getting the next job and returns null for them.
     */
    internal override fun dequeueWork(): JobIntentService.GenericWorkItem? {
        // A SecurityException leaves this null, so the caller gets the same result as an empty
        // queue.
        var workItem: JobIntentService.GenericWorkItem? = null
        try {
            workItem = super.dequeueWork()
        } catch (e: SecurityException) {
            // No work item is returned in this case
        }
        return workItem
    }
}

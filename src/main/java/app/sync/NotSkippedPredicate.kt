package app.sync

import kotlin.jvm.internal.Lambda

/**
 * Passes any pair whose second element is not ApprovalResult.Skipped, including null.
 */
internal object NotSkippedPredicate : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val pair = value as Pair<*, *>
        return pair
            .second != ApprovalResult.Skipped
    }
}

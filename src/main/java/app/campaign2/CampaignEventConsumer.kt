package app.campaign2

import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Lambda

// Consumer that forwards each value to the wrapped function.
class CampaignEventConsumer(
    target: Lambda<*>,
    val caseIndex: Int,
) : Consumer<Any> {
    /** A single-case consumer (index 0). */
    constructor(target: Lambda<*>) : this(target, 0)

    /**
     * The when has only an else branch, so every index calls target.
     */
    val target = target as (Any?) -> Any?
    override fun accept(t: Any) {
        when (caseIndex) {
            else -> target(t)
        }
    }
}

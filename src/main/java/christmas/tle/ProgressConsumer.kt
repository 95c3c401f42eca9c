package christmas.tle

import com.obnenor.numberama.activity.MainActivityViewModel
import christmas.tle.RewardedLeagueRecorder
import kotlin.jvm.internal.Lambda

internal class ProgressConsumer(
    lambda: Lambda<*>,
    @JvmField val id: Int
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val delegate: (Any?) -> Any? = lambda as (Any?) -> Any?

    override fun accept(obj: Any) {
        // Id 0 calls the lambda directly. Any other id requires a RewardedLeagueRecorder, or the
        // cast throws.
        when (this.id) {
            0 -> {
                this.delegate.invoke(obj)
            }
            else -> {
                MainActivityViewModel.deliverToRecorder(this.delegate as RewardedLeagueRecorder, obj)
            }
        }
    }
}

/** The main screen's recorder of rewarded-league progress, called with the emitted value. */
typealias RewardedLeagueRecorder = (Any?) -> Any?

/** Hands an emitted value to the main screen's rewarded-league recorder. */
internal fun MainActivityViewModel.Companion.deliverToRecorder(recorder: RewardedLeagueRecorder, value: Any?) {
    recorder(value)
}

/*
 * Adapts a captured lambda to an RxJava Predicate. Kind 0 calls the lambda as a Function1 and
 * casts its result to Boolean. Any other kind hands the lambda and the item to
 * ClassicGameRandomViewModel.isTickBelowLimit.
 */
package app.billing.flow

import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel

internal class FilterPredicate(
    predicate: kotlin.jvm.internal.Lambda<*>,
    private val kind: Int,
) : io.reactivex.rxjava3.functions.Predicate<Any?> {
    private val predicate: Function1<*, *> = predicate as Function1<*, *>

    @Suppress("UNCHECKED_CAST")
    override fun test(next: Any?): Boolean {
        return when (kind) {
            0 -> (predicate as Function1<Any?, Any?>).invoke(next) as Boolean
            else -> ClassicGameRandomViewModel.isTickBelowLimit(
                predicate as ClassicGameRandomViewModel.TakeWhileTickPredicate,
                next,
            )
        }
    }
}

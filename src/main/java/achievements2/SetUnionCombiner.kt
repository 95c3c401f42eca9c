/*
 * RxJava BiFunction that returns the union of two string sets, cast to R.
 */
package achievements2

import io.reactivex.rxjava3.functions.BiFunction

class SetUnionCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: T1, t2: T2): R {
        return ((t1 as Set<String>) + (t2 as Set<String>)) as R
    }
}

/*
 * An RxJava BiFunction that joins two boolean signals with logical AND.
 */
package com.obnenor.numberama.shop

class BooleanAndCombiner : io.reactivex.rxjava3.functions.BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 && t2
    }
}

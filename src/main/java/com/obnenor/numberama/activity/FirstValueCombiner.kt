/*
 * RxJava BiFunction that discards the second value and returns the first, cast to R.
 */
package com.obnenor.numberama.activity

import io.reactivex.rxjava3.functions.BiFunction

class FirstValueCombiner<T1 : Any,T2 : Any,R : Any>: BiFunction<T1,T2,R> {
    override fun apply(t1: T1, t2: T2): R {
        return t1 as R
    }
}

/*
 * RxJava BiFunction that is true only when the first flag is false and the second is true.
 */
package com.obnenor.numberama.game.vm

import io.reactivex.rxjava3.functions.BiFunction

class NotFirstAndSecond : BiFunction<Boolean, Boolean, Boolean> {
  override fun apply(t1: Boolean, t2: Boolean): Boolean = !t1 && t2
}

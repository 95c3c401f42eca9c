/*
 * Provides one shared predicate instance that returns true when a list has at least one element.
 */
package com.obnenor.numberama.stats

import kotlin.jvm.internal.Lambda

class NonEmptyListPredicate private constructor() : Lambda<Boolean>(1), Function1<List<*>, Boolean> {
  override fun invoke(list: List<*>): Boolean = list.isNotEmpty()

  companion object {
    val instance: NonEmptyListPredicate = NonEmptyListPredicate()
  }
}

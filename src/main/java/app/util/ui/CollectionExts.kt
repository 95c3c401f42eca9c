package app.util.ui

import Ae.p_2
import state.MutableRef

/**
 * The stored set is never changed in place; a changed copy is passed to set.
 */
fun <T> MutableRef<Set<T>>.updateSet(update: MutableSet<T>.() -> Unit) {
    val mutableCopy = get().toMutableSet()
    mutableCopy.update()
    set(mutableCopy)
}

/**
 * Element order is kept in every mapped list.
 */
fun <T, R> p_2<List<T>>.mapStateList(transform: (T) -> R): p_2<List<R>> =
    this.map { list ->
        list.map(transform)
    }

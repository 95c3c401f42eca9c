/*
 * Rewrites a stored set by editing a copy and storing it back, and maps each item of every list an
 * Observable emits.
 */
package app.util.ui

import io.reactivex.rxjava3.core.Observable
import prefs.MutableRef

fun <T> MutableRef<Set<T>>.updateSet(update: MutableSet<T>.() -> Unit) {
    // The edit happens on a new set, so the set returned by get() is not changed in place.
    val mutableCopy = get().toMutableSet()
    mutableCopy.update()
    set(mutableCopy)
}

fun <T : Any, R : Any> Observable<List<T>>.mapStateList(transform: (T) -> R): Observable<List<R>> =
    this.map { list ->
        list.map(transform)
    }

package storage

import com.f2prateek.rx.preferences2.Preference

/**
 * Stores a changed copy of a string-set preference: [change] edits a mutable copy of the current
 * set, which is then written back.
 */
fun Preference<Set<String>>.changeSet(change: MutableSet<String>.() -> Unit) {
    set(get().toMutableSet().apply(change))
}

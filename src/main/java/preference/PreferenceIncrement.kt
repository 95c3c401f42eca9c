package preference

import com.f2prateek.rx.preferences2.Preference

/** Adds one to a stored counter. */
fun Preference<Int>.increment() = set(get() + 1)

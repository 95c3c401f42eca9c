package subjects

import io.reactivex.rxjava3.subjects.BehaviorSubject

/** A state: keeps the latest value and gives it to each new observer first. */
class StateSubject<T : Any> private constructor(private val state: BehaviorSubject<T>) : ForwardingSubject<T>(state) {

    constructor() : this(BehaviorSubject.create())

    val value: T? get() = state.value

    fun hasValue() = state.hasValue()

    companion object {
        @JvmStatic
        fun <T : Any> createDefault(value: T) = StateSubject(BehaviorSubject.createDefault(value))
    }
}

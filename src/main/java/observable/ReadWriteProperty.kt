/*
 * Adds setValue to the read contract so that a delegate can accept writes.
 */
package observable

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

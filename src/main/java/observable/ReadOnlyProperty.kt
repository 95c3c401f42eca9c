/*
 * Read contract for delegates: getValue returns the property's value for thisRef.
 */
package observable

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V
}

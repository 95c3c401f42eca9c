/*
 * Property delegate for views that stores a value, applies the optional transform on set, and
 * calls invalidate only when the stored value actually changes.
 */
package textview

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InvalidatingProperty<T>(
    private val transform: ((T) -> T)?,
) : ReadWriteProperty<View, T> {

    @Suppress("UNCHECKED_CAST")
    var value: T = 0 as T

    override operator fun getValue(thisRef: View, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        val finalValue = transform?.invoke(value) ?: value

        if (this.value != finalValue) {
            this.value = finalValue
            thisRef.invalidate()
        }
    }
}

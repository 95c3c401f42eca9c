/*
 * Property delegate for views that holds a caller-supplied initial value and calls requestLayout
 * only when a set changes it after the optional transform.
 */
package textview

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class LayoutProperty<T>(
    var value: T,
    private val transform: ((T) -> T)?,
) : ReadWriteProperty<View, T> {

    override operator fun getValue(thisRef: View, property: KProperty<*>): T {
        return value
    }

    override operator fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        // With coerceAtLeastZero, setting -2f while holding 0f maps to 0f, so no layout is
        // requested.
        val finalValue = transform?.invoke(value) ?: value

        if (this.value != finalValue) {
            this.value = finalValue
            thisRef.requestLayout()
        }
    }
}

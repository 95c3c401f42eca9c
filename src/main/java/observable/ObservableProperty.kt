/*
 * Base delegate that holds one value and lets subclasses watch writes. setValue asks beforeChange
 * first; only on true does it store the new value and then call afterChange with the old and new
 * values.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value = initialValue

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A veto from beforeChange keeps the old value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // Called after the store, so getValue already returns the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}

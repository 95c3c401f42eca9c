/*
 * Orders service items ascending by value; compareValues puts null values first.
 */
package ui.settings

import model.ServiceItem

internal class ServiceOrderComparator : Comparator<ServiceItem> {
    override fun compare(a: ServiceItem, b: ServiceItem): Int {
        return compareValues(a.value, b.value)
    }
}

/*
 * Orders ServiceItem values by b using compareValues, so a null b sorts before any non-null value.
 */
package app.tcf.settings

import uimodel.ServiceItem
import java.util.Comparator

internal class ServiceNameComparator : Comparator<ServiceItem> {

    override fun compare(o1: ServiceItem, o2: ServiceItem): Int = compareValues(
        o1.b, o2.b
    )
}

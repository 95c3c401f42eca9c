/*
 * Orders K values by their b field; sorts the language list.
 */
package consent.settings

import Ga.K

class LabelComparator : Comparator<K> {
    override fun compare(o1: K, o2: K): Int = compareValues(o1.b, o2.b)
}

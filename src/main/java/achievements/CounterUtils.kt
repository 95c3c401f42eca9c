/*
 * Adds amount to an Int preference but never stores a value below zero: 3 plus -5 stores 0.
 */
package achievements

import prefs.PreferenceEntry

fun addClamped(entry: PreferenceEntry<Int>, amount: Int) {
    entry.set((entry.get() + amount).coerceAtLeast(0))
}

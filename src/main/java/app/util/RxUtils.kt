package app.util

import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import java.util.Comparator
import java.util.SortedSet

@Suppress("NOTHING_TO_INLINE")
internal object RxUtils {
    inline fun toFlowable(input: If.h_2<Any>): Ae.p_2<Any> {
        return Ae.p_2.create(Mf.c(mf.h_2.b, input))
    }

    fun hasSameComparator(iterable: Iterable<*>, other: Comparator<*>): Boolean {
        val comparator: Comparator<*>?
        if (iterable is SortedSet<*>) {
            // A sorted set without a comparator uses natural ordering
            comparator = (iterable as SortedSet<*>).comparator() ?: F6.Q_2.b
        } else {
            // Any other iterable has no comparator to compare, so it never matches.
            if (iterable !is F6.Z_2<*>) {
                return false
            }
            comparator = (iterable as F6.Z_2<*>).comparator()
        }
        return other == comparator
    }

    /**
     * Depth-first search that adds the view before its descendants. A null tag matches every view
     * whose tag is null.
     */
    fun collectViewsByTag(tag: Any?, view: View, list: ArrayList<View>) {
        if (tag == view.tag) {
            list.add(view)
        }
        if (view is ViewGroup) {
            for (i in 0..<view.childCount) {
                val child = view.getChildAt(i)
                collectViewsByTag(tag, child, list)
            }
        }
    }
}

package app.util

import android.view.View
import android.view.ViewGroup
import com.google.common.collect.Ordering
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asObservable
import java.util.ArrayList
import java.util.Comparator
import java.util.SortedSet

@Suppress("NOTHING_TO_INLINE")
internal object RxUtils {
    inline fun toFlowable(input: Flow<Any>): Observable<Any> {
        return input.asObservable()
    }

    fun hasSameComparator(iterable: Iterable<*>, other: Comparator<*>): Boolean {
        val comparator: Comparator<*>?
        if (iterable is SortedSet<*>) {
            // A sorted set without a comparator uses natural ordering
            comparator = (iterable as SortedSet<*>).comparator() ?: Ordering.natural<Comparable<Any>>()
        } else {
            // Any other iterable has no comparator to compare, so it never matches. (Guava's own
            // sorted iterables are SortedSets or package-private, so they are not checked apart.)
            return false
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

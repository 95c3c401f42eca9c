/*
 * Keeps reusable holders in lists keyed by view type.
 */
package div.reuse

import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.reuse.b_2
import app.compat.DivData
import java.util.LinkedList

class ViewReusePool {

    val viewPool = hashMapOf<Int, LinkedList<b_2>>()
    val viewCounters = linkedMapOf<Int, Int>()

    /**
     * Pops the first holder for the type and drops the type's entry once its list empties, so no
     * empty list stays in the map.
     */
    fun takeHolder(div: DivData): b_2? {
        val viewType = div.viewType
        val pool = viewPool[viewType]
        return when {
            pool.isNullOrEmpty() -> null

            else -> pool.pop().also {
                val availablePool = viewPool[viewType]
                if (availablePool.isNullOrEmpty()) {
                    viewPool.remove(viewType)
                }
            }
        }
    }

    fun obtainView(div: DivData): View? {
        val viewType = div.viewType

        val viewCounter = viewCounters.getOrPut(viewType) { 0 }

        // Reads by index without removing. Example: with two holders for a type, calls return the
        // first view, then the second, then null, detaching each view from its parent.
        val view = viewPool[viewType]
            ?.getOrNull(viewCounter)
            ?.e
            ?.also {
                viewCounters[viewType] = viewCounter + 1
                (it.parent as? ViewGroup)?.removeView(it)
            }

        return view
    }

}

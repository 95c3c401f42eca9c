/*
 * Wraps TaskIdUtils.toIntList as a function object that turns a string id set into parsed Ints.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal object ToIdListFunction : Lambda<ArrayList<Int>>(1), Function1<Set<String>, ArrayList<Int>> {
    override fun invoke(param: Set<String>): ArrayList<Int> {
        return TaskIdUtils.toIntList(param)
    }
}

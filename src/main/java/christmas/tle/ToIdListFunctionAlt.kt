/*
 * Function object over TaskIdUtils.toIntList that maps a string id set to its parseable Ints.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal object ToIdListFunctionAlt : Lambda<ArrayList<Int>>(1), Function1<Set<String>, ArrayList<Int>> {
    override fun invoke(param: Set<String>): ArrayList<Int> {
        return TaskIdUtils.toIntList(param)
    }
}

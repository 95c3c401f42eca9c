/*
 * Orders TCF stacks by their b values using compareValues, which sorts a null first.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

class StackOrderComparator : Comparator<TCFStack> {
    override fun compare(a: TCFStack, b: TCFStack): Int {
        return compareValues(a.b, b.b)
    }
}

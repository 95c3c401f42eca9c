/*
 * Rx filter predicate that passes only holders with a non-null value.
 */
package rewards

import app.support.ValueHolder

object HasValueFilter : (ValueHolder<*>) -> Boolean {
    override fun invoke(holder: ValueHolder<*>): Boolean {
        return holder.value != null
    }
}

/*
 * Adapts a no-argument action to a callback on a Boolean list, ignoring the list.
 */
package sensors

class ActionInvoker(@JvmField val action: () -> Unit) : (List<Boolean>) -> Unit {

    override fun invoke(list: List<Boolean>) {
        action()
    }
}

/*
 * Lets a navigator be attached and detached; CommandQueue buffers commands while none is attached.
 */
package navigation

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun clearNavigator()
}

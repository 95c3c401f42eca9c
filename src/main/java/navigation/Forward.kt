/*
 * Navigation command holding the screen to move forward to, compared by value.
 */
package navigation

data class Forward(val screen: Screen) : Command

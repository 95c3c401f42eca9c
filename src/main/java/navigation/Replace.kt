/*
 * Navigation command holding a single target screen, compared by value as a data class.
 */
package navigation

data class Replace(val screen: Screen) : Command

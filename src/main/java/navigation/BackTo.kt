/*
 * Navigation command for going back, optionally to a given screen, which defaults to null.
 */
package navigation

data class BackTo(val screen: Screen? = null) : Command

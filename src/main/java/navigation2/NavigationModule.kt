/*
 * Empty class passed to the navigation providers as their module.
 */
package navigation2

class NavigationModule

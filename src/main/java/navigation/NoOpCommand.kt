/*
 * Command with no data; as a plain class, its instances compare by identity.
 */
package navigation

class NoOpCommand : Command

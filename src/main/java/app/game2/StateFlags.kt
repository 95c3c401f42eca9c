/*
 * Four mutable boolean flags, each false at construction, with no logic.
 */
package app.game2

class StateFlags {

    var enabled = false

    var visible = false

    var locked = false

    var finished = false
}

/*
 * Either carries an integer value or, as the Empty singleton, none.
 */
package game.hints

sealed class HintValueState {
    class Value(val value: Int) : HintValueState()

    object Empty : HintValueState()
}

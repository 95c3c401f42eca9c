/*
 * Exposes the dictionary string lookup from StringFromDictFunction as getOptStringFromDict.
 */
package evaluable.functions

object OptStringFromDictFunction : StringFromDictFunction() {
    override val name: String
        get() = "getOptStringFromDict"
}

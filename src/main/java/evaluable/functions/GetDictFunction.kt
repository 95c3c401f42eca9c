/*
 * Exposes DictFunction's lookup under the getDict name, with the optional flag turned on.
 */
package evaluable.functions

object GetDictFunction : DictFunction() {
    override val name: String
        get() = "getDict"

    override val isOptional: Boolean
        get() = true
}

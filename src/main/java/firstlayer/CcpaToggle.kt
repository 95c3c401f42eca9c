/*
 * Label and starting state of a CCPA switch; toString prints a different class name.
 */
package firstlayer

data class CcpaToggle(
    val label: String,
    val initialValue: Boolean,
) {
    override fun toString(): String = "UCFirstLayerCCPAToggle(label=$label, initialValue=$initialValue)"
}

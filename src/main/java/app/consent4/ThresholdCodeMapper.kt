/*
 * Maps thresholds to fixed codes the same way: seven values from 5 to 70 have one. A non-Number
 * throws, and any other value yields an empty string.
 */
package app.consent4

object ThresholdCodeMapper : (Any) -> String {

    override fun invoke(value: Any): String {
        return when ((value as Number).toInt()) {
            5 -> "fr2cum"
            10 -> "14qdgb"
            20 -> "6e4hp9"
            30 -> "qjrxtk"
            50 -> "taf6rz"
            60 -> "ooh7ln"
            70 -> "lhth7b"
            else -> ""
        }
    }
}

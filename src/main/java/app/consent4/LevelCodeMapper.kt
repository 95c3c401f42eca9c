/*
 * Maps a whole-number level checkpoint to a fixed code. Eleven values from 5 to 200 have one; any
 * other value yields an empty string, and a non-Number throws.
 */
package app.consent4

object LevelCodeMapper : (Any) -> String {
    
    override fun invoke(value: Any): String {
        return when((value as Number).toInt()) {
            5 -> "pv25o7"
            10 -> "n1nbpl"
            15 -> "jkeq6i"
            20 -> "gvu6v0"
            25 -> "50klr5"
            30 -> "jejtqh"
            40 -> "tjmizo"
            50 -> "cvlrop"
            70 -> "uwzmzu"
            100 -> "5vktu0"
            200 -> "40kj03"
            else -> ""
        }
    }
}

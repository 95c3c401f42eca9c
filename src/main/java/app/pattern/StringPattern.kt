package app.pattern

/** A rule a whole string must match, as PatternValidator checks it. */
fun interface StringPattern {
    fun matches(value: String): Boolean
}

/*
 * True when the two x values have opposite signs: 2 and -3 give -6. A zero never counts.
 */
package sensors

val SignChangeDetector: (List<XEvent>) -> Boolean = { pair ->
    val (first, second) = pair
    first.x * second.x < 0f
}

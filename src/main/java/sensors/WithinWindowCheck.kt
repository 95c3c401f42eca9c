/*
 * True when the third value is less than one above the first: 1.2 and 2.1 differ by 0.9, which
 * passes.
 */
package sensors

val WithinWindowCheck: (List<Float>) -> Boolean = { (first, _, third) ->
    third - first < 1f
}

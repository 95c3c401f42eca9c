/*
 * Clamps negative floats to zero; for example, -3f becomes 0f and 2.5f stays 2.5f.
 */
package textview

internal val coerceAtLeastZero: (Float) -> Float = { it.coerceAtLeast(0f) }

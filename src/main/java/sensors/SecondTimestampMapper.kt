/*
 * Divides the second event's timestamp by 1e9, so 2_500_000_000 gives 2.5f.
 */
package sensors

val SecondTimestampMapper: (List<XEvent>) -> Float = { pair ->
    val (_, second) = pair
    second.timestamp / 1_000_000_000f
}

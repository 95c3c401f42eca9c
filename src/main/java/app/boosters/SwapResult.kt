package app.boosters

/**
 * The outcome of a tap on the swap tool as the "Swap Tapped" event names it ("Result"). No caller
 * reports one yet, so no outcome is listed.
 */
enum class SwapResult(val value: String)

package app.inapp

/**
 * What the button of an offer option shows: its price, buy, refill, get or watch a video.
 */
enum class TripleButtonType {
    Price,
    Buy,
    Refill,
    Get,
    Watch,
}

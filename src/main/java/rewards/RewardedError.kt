package rewards

/**
 * Why a rewarded video gave no reward; toMessageRes maps each to its message.
 */
enum class RewardedError {
    NoInternet,
    NoFill,
    NotAvailable,
    Unwatched,
    Unknown,
}

package rewards

/**
 * Null unless data holds a RewardedError; Canceled states, for example, give null.
 */
val RewardState.error: RewardedError?
    get() = data as? RewardedError

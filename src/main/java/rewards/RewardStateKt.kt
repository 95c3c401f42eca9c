package rewards

/**
 * Null unless data holds a RewardedError; Canceled states, for example, give null.
 */
val RewardState.error: RewardedError?
    get() = data as? RewardedError

/** The RewardedError of an Error state; null for any other state. */
fun RewardState.errorOf(): RewardedError? = error

@JvmName("errorOfState")
fun errorOf(state: RewardState): RewardedError? = state.errorOf()

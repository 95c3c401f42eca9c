package rewards

import androidx.annotation.StringRes

// String resource id of the message shown for a rewarded video error
@StringRes
fun toMessageRes(error: RewardedError?): Int {
    // A null error, or any error not listed, falls back to one shared default message.
    return when (error) {
        RewardedError.NoFill -> 2131952672
        RewardedError.NoInternet -> 2131952906
        RewardedError.Unknown -> 2131952905
        RewardedError.Unwatched -> 2131952841

        else -> 2131952977
    }
}

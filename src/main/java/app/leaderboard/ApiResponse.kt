package app.leaderboard

import com.talvotix.sdk.network.model.Error

/**
 * Both result and error may be null, and nothing here prevents both being set.
 */
class ApiResponse<T> {
    @field:t7.c("result") var result: T? = null
        private set
    @field:t7.c("id") private var responseId: String? = null
    @field:t7.c("error") var error: Error? = null
        private set
    fun getId(): String? {
        return responseId
    }
}

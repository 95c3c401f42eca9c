/*
 * Gson-mapped JSON reply envelope holding a typed result, an id and an error, each null when
 * absent; only Gson fills them.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.network.model.Error

class ApiResponse<T> {
    @field:SerializedName("result") var result: T? = null
        private set
    @field:SerializedName("id") private var responseId: String? = null
    @field:SerializedName("error") var error: Error? = null
        private set
    fun getId(): String? {
        return responseId
    }
}

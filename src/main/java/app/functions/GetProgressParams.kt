/*
 * Gson params holding an optional string map sent as keys.
 */
package app.functions

internal data class GetProgressParams(
    @com.google.gson.annotations.SerializedName("keys") val keys: Map<String, String>? = null,
)

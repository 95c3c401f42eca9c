/*
 * Params for authorizeFB; Gson omits a null referral_code unless serializeNulls is enabled.
 */
package app.functions

internal data class AuthorizeFBParams(
    @com.google.gson.annotations.SerializedName("fb_access_token") val token: String,
    @com.google.gson.annotations.SerializedName("referral_code") val referralCode: String? = null
)

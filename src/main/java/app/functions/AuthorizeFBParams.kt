package app.functions

/**
 * The referral code defaults to null. Callers here pass only the access token.
 */
internal data class AuthorizeFBParams(
    @t7.c("fb_access_token") val token: String,
    @t7.c("referral_code") val referralCode: String? = null
)

/*
 * On invoke, closes the UI application and passes the converted close response to the layout
 * config's onResponse.
 */
package app.consent3

class DismissListener(val state: BannerDialog) : () -> Unit {
    override fun invoke() {
        val uiResponse = state.uiHolder.uiApplication.close()
        val userResponse = uiResponse.toUserResponse()
        state.layoutConfig.onResponse(userResponse)
    }
}

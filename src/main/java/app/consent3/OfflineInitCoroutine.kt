/*
 * Falls back to offline start-up: resets the current init state, then asks UsercentricsManager to
 * initialize offline with the failure.
 */
package app.consent3

import app.di5.SdkComponents
import app.state.InitState
import com.usercentrics.sdk.errors.UsercentricsException

internal suspend fun initOfflineCoroutine(
    sdk: SdkComponents,
    exception: UsercentricsException,
) {
    val uiStateFlow = sdk.initState()
    val uiState = uiStateFlow.value as InitState

    uiState.reset()

    UsercentricsManager.initializeSDKOffline(exception)
}

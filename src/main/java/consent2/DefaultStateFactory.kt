/*
 * Builds the banner settings: a fullscreen window with the system back button disabled.
 */
package consent2

import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.GeneralStyleSettings

object DefaultStateFactory : () -> BannerSettings {

    override fun invoke() = BannerSettings(GeneralStyleSettings(disableSystemBackButton = true, windowFullscreen = true))
}

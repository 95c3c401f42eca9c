/*
 * Builds the JSON-RPC payloads for token requests and starts plain threads. Both payloads use id
 * "1" and send SDK_VERSION.
 */
package app.auth

import app.campaign2.UserConfig
import com.talvotix.sdk.network.model.ApplicationParams
import com.talvotix.sdk.network.model.DeviceParams
import com.talvotix.sdk.network.model.JSONRPCPayload
import com.talvotix.sdk.network.model.ReissueParams
import com.talvotix.sdk.network.model.SegmentationParams
import com.talvotix.sdk.network.model.TokenParams
import java.util.Locale

object PayloadBuilder
{

	/** SDK version sent with token requests. */
	private const val SDK_VERSION = "3.4.6"

	// A priority of 0 or less, including the default -1, keeps the inherited priority. The name is
	// set only when non-null. The thread starts immediately.
	fun startThread(block: () -> Unit, name: String? = null, priority: Int = -1)
	{
		Thread(block).apply {
			if (priority > 0) this.priority = priority
			if (name != null) this.name = name
			start()
		}
	}

	// A reissue sends only the SDK version; the token itself travels in the request header.
	fun reissueTokenPayload(): JSONRPCPayload =
		JSONRPCPayload(id = "1",
			method = "reissueToken", params = ReissueParams(SDK_VERSION))

	// Country comes from the first configured locale and falls back to "US" when it is null or
	// empty. isGeoIP is false only when turnOffGeoIP is true, and null otherwise.
	internal fun getTokenPayload(
		sdkConfig: UserConfig, adjustId: String?, adsId: String?
	): JSONRPCPayload = JSONRPCPayload(id = "1", method = "getToken",
		params = TokenParams(sdkConfig.user.id, ApplicationParams(
				name = sdkConfig.application.name, version = sdkConfig.application.version
			), DeviceParams(
				name = sdkConfig.device.name, version = sdkConfig.device.version
			), SegmentationParams(
				lang = sdkConfig.languageTag,
				country = sdkConfig.context.resources.configuration.locales.get(0)?.country?.takeIf { it.isNotEmpty() }
					?: Locale.US.country,
				launchDate = sdkConfig.application.firstLaunchDate,
				launchAt = sdkConfig.application.firstLaunchInSeconds,
				newUser = sdkConfig.user.isNewUser,
				orientation = sdkConfig.application.supportedOrientation.value,
			), isGeoIP = if (sdkConfig.turnOffGeoIP == true) false else null,
			sdkVersion = SDK_VERSION, adjustId = adjustId, advertisingId = adsId
		))
}

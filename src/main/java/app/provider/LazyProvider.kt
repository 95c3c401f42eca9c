/*
 * Builds an object on each get() by type: 0 pulls a campaign event from the held fragment's
 * arguments, 1 returns a new BannerStyle, and other types build an OkHttp client.
 */
package app.provider

import app.campaign.CampaignEventBundles
import app.di7.AppModule
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import net.alvanex.LoggingInterceptor
import okhttp3.OkHttpClient
import settings.DevSettingsRepository
import shop.BannerStyle
import util.Checks

class LazyProvider(private val target: Any, private val type: Int) : Provider<Any> {

	override fun get(): Any {
		return when (type) {
			// The !! throws if no event is found, and requireArguments throws if the fragment has
			// no arguments.
			0 -> CampaignEventBundles.getCampaignEvent((target as FragmentHolder).fragment.requireArguments())!!
			1 -> {
				// The dev settings repository is resolved, though the banner style does not keep it
				(target as Provider<*>).get() as DevSettingsRepository
				BannerStyle()
			}
			else -> {
				target as AppModule
				val unit = TimeUnit.SECONDS
				// Each of the three timeouts is 35 seconds.
				val builder = OkHttpClient.Builder()
					.connectTimeout(35L, unit)
					.readTimeout(35L, unit)
					.writeTimeout(35L, unit)
				builder.addInterceptor(LoggingInterceptor())
				val client = builder.build()
				Checks.checkNotNull(client)
				client
			}
		}
	}
}

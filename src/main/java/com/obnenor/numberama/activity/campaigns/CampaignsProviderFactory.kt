package com.obnenor.numberama.activity.campaigns

import android.app.Application
import app.bootstrap.OfferAnalyticsLambda
import app.campaign.CampaignFinder
import client.TalvotixClient
import consent2.ConsentManager
import app.di7.AppModule
import javax.inject.Provider

/**
 * One provider class serves two bindings. The constructor used fixes switchId, and get() builds a
 * new object on every call.
 */
class CampaignsProviderFactory : Provider<Any> {

	constructor(
			campaignFinder: Provider<CampaignFinder>,
			talvotixClient: Provider<TalvotixClient>
	) {
		this.switchId = 0
		// With switchId 0, firstProvider yields the CampaignFinder and secondProvider is a
		// Provider of TalvotixClient. With 1, they hold the Application provider and the AppModule.
		this.firstProvider = campaignFinder as Provider<Any>
		this.secondProvider = talvotixClient as Any
	}

	constructor(
			appModule: AppModule,
			application: Provider<Application>
	) {
		this.switchId = 1
		this.secondProvider = appModule as Any
		this.firstProvider = application as Provider<Any>
	}

	// 0 builds the campaigns interactor, 1 the consent manager
	val switchId: Int

	val firstProvider: Provider<Any>
	val secondProvider: Any

	override fun get(): Any {
		// Any switchId other than 0 takes the consent-manager branch.
		return when (switchId) {
			0 -> {
				CampaignsInteractor(
						firstProvider.get() as CampaignFinder,
						(secondProvider as Provider<Any>).get() as TalvotixClient
				)
			}
			else -> {
				val app = firstProvider.get() as Application
				ConsentManager(
						app,
						{
							OfferAnalyticsLambda(
									app,
								  2
							)(this)
						}
				)
			}
		}
	}
}

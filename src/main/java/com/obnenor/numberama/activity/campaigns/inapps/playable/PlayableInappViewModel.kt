/*
 * Backs a playable promo screen: it holds a per-campaign integer preference, grants rewards,
 * starts purchases and reports promo closing. init must run before the preference is read or
 * written, including by the purchase subscription started in the constructor. Reward grants store
 * 0 or 1, and each emission of billingManager.c stores 2 and fires rewardGivenEvent.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.app.Activity

import b.a.a.b.a.a.u
import b.a.a.b.a.e0
import b.a.a.f.h.e
import b.a.a.f.i.l0.b.b_2
import b.a.a.f.l.e.a_2
import b.a.a.f.l.e.d
import b.a.a.f.m.f
import b.a.a.f.m.n
import b.a.a.y.u.h
import b.a.a.y.w.c

import com.talvotix.sdk.model.CampaignType
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.shop.repository.ProductInfo

import j0.a.k0.h as subscribeBy

import javax.inject.Inject

class PlayableInappViewModel @Inject constructor(
	private val router: b.a.a.f.k.b_2,
	private val billingManager: f,
	private val grantRewardInteractor: u,
	private val trackCampaignsInteractor: e0,
	private val shopRepository: c,
	private val appInfoRepository: b.a.a.f.l.c,
	private val campaignsRepository: d,
	private val purchaseInappInteractor: n,
	private val appAnalytics: e
) : BaseViewModel() {
	/**
	 * Set only in init, so calling any member that reads or writes it before init throws; its
	 * values are 0, 1 or 2.
	 */
	private lateinit var openPlayBlocksCountPref: b_2<Int>
	private var campaignEvent: a_2? = null

	/**
	 * Fires once for each emission of billingManager.c so the screen can react to it.
	 */
	val rewardGivenEvent = SingleLiveEvent<Unit>()

	init {
		observePurchaseMade()
	}

	private fun observePurchaseMade() {
		billingManager.c
			.subscribeBy { _ ->
				rewardGivenEvent.postValue(Unit)
				openPlayBlocksCountPref.set(2)
			}.also { compositeDisposable.b(it) }
	}

	fun getOpenPlayBlocksCount(): Int = openPlayBlocksCountPref.get()

	fun getProductInfo(productId: String): ProductInfo = shopRepository.a(productId)

	/**
	 * The reward is granted through grantRewardInteractor and logged to analytics together with
	 * the Playable and PlayableFree values.
	 */
	fun grantReward(reward: h, isStartReward: Boolean) {
		grantRewardInteractor.a(reward, b.a.a.b.a.a.c.REWARD)
		if (isStartReward) {
			openPlayBlocksCountPref.set(1)
		} else {
			openPlayBlocksCountPref.set(0)
		}
		appAnalytics.j(b.a.a.f.h.s.f.Playable, b.a.a.f.h.s.e.PlayableFree, reward)
	}

	fun handlePromoClose(event: a_2, campaignName: String) {
		val params = mapOf(
			"promoName" to campaignName,
			"promoSource" to event.a
		)
		// Sends PROMO_CLOSED with the campaign name and the source taken from the event.
		campaignsRepository.a(
			a_2.PROMO_CLOSED,
			params
		)
	}

	fun init(campaignId: String, campaignEvent: a_2?) {
		// The key is derived from campaignId, so each campaign keeps its own count, starting at 0.
		this.openPlayBlocksCountPref = appInfoRepository.a.a(f0.a.a.a.a_2.a1(campaignId) + "openPlayBlocksCount", 0)
		this.campaignEvent = campaignEvent
	}

	fun onExit() {
		router.c()
	}

	fun onProductClick(activity: Activity?, product: b.a.a.y.u.e, campaignType: CampaignType) {
		// A null activity makes the click do nothing, with no tracking and no purchase.
		if (activity != null) {
			trackCampaignsInteractor.e(campaignType, product.b_5)
			purchaseInappInteractor.a(
				activity,
				product.b_5,
				"Promo",
				f0.a.a.a.a_2.C0(campaignEvent),
				product.a,
				product.e,
				true
			)
		}
	}
}

package com.obnenor.advertizer.ads

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import com.obnenor.advertizer.common.AppAdListener
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.getMapAdsError
import com.obnenor.advertizer.common.isNetworkAvailable
import com.obnenor.advertizer.common.isNetworkError
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import timber.log.Timber

/**
 * # Banner
 *
 * Controls the entire banner advertizing business process.
 * Control the shows / hiding and destroying the banner on the [show], [hide] and [release] methods and other aspects of its life cycle.
 *
 * ## Features
 *
 * 1. Banner can be shown only in case that [initialized] will be triggered or initialization of Advertizer will be done after caling [show] method.
 * 2. When the [hide] method is called, the banner is collapsed to zero height, its visibility is set to gone and its auto refresh is stopped.
 * 3. The [show] method also starts the auto refresh of the banner
 * 4. The [hide] method also stops the auto refresh of the banner
 *
 * ## Arguments
 *
 * [activity] to init the banner
 * [config] describes banner properties and which ad network can be used
 * [initialized] for listening initialization of Advertizer
 */
class Banner(
    private val activity: Activity,
    private val config: Configurator.Banner,
    private val initialized: Observable<Unit>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
) : BaseAds(
    impressionListener = impressionListener,
    revenueListener = revenueListener,
), MaxAdViewAdListener {

    private var appAddListener: AppAdListener? = null
    private var maxAdView: MaxAdView? = null
    private var adContainer: ViewGroup? = null
    private var noInternetView: View? = null
    private var showDisposable: Disposable? = null

    /**
     * Clients can set own layout for banner container
     */
    fun setNoInternetView(view: View) {
        // setBannerContainer must be called first, otherwise this throws IllegalStateException.
        val container = adContainer ?: throw IllegalStateException("Setup ad view container before adding no internet view.")
        // Any earlier no-internet view is removed, so repeated calls keep only one in the
        // container.
        noInternetView?.let { container.removeView(it) }
        noInternetView = view.apply {
            // It stays hidden until a load fails with a network error while the device is offline.
            visibility = View.GONE
        }
        adContainer?.addView(noInternetView)
    }

    /**
     * Clients can set own layout for banner container
     * @param layoutRes - Layout resource id for client view
     */
    fun setNoInternetView(@LayoutRes layoutRes: Int) {
        // The view is inflated without a parent, so the root layout params from the XML are not
        // applied.
        val view = LayoutInflater.from(activity).inflate(layoutRes, null)
        setNoInternetView(view)
    }

    fun setAppAddListener(listener: AppAdListener) {
        appAddListener = listener
    }

    fun releaseAppAddListener() {
        appAddListener = null
    }

    /**
     * # Set banner container
     * Method sets desired banner a container - view group to contains a banner inside.
     * In case that there are two or more banner containers "the last banner container wins".
     * This means that the last banner container added for the current instance of banner will become the only one used for the banner.
     *
     * @param adViewContainer is a container where banners should to be placed.
     */
    fun setBannerContainer(adViewContainer: ViewGroup) {
        attachAdView(adViewContainer)
    }

    /**
     * # Show banner
     * Method shows the banner in the container if the config allows it.
     * If the Advertizer is not initialized yet, the banner will show after its initialization.
     * Before initialize a banner advertising will be inactive.
     */
    @SuppressLint("CheckResult")
    fun show() {
        // Disposing the earlier subscription keeps repeated show() calls from starting more than
        // one load.
        showDisposable?.dispose()
        // Only the first emission is used, and isAllow is read when it arrives, not when show() is
        // called.
        showDisposable = initialized
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (config.isAllow.get()) showAdView() }
    }

    /**
     * # Hide banner
     * Method hides the banner in the container.
     */
    fun hide() {
        hideAdView()
    }

    fun startAutoRefresh() {
        maxAdView?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        maxAdView?.stopAutoRefresh()
    }

    @MainThread
    override fun release() {
        showDisposable?.dispose()
        showDisposable = null
        // Hiding first stops auto refresh before the view is destroyed.
        hide() // on main thread
        maxAdView?.let {
            // The listener is detached before destroy so no further callbacks reach this released
            // instance.
            it.setListener(null)
            it.destroy()
            (it.parent as? ViewGroup)?.removeAllViews()
        }
        maxAdView = null
        adContainer = null
        releaseAppAddListener()
        super.release()
    }

    @MainThread
    private fun attachAdView(adViewContainer: ViewGroup) {
        // The last container wins. The previous ad view is destroyed and this container is
        // emptied, which also removes a no-internet view added earlier.
        adContainer = adViewContainer
        maxAdView?.destroy()
        adViewContainer.removeAllViews()
        maxAdView = MaxAdView(config.adUnitId, activity)
        maxAdView?.setListener(this)
        maxAdView?.setRevenueListener(this)

        // The container is sized before the ad view is added to it.
        setupBannerContainerSize(adViewContainer)

        adViewContainer.addView(maxAdView)
    }

    private fun setupBannerContainerSize(view: View) {
        // For a destroyed activity the container keeps its current layout params.
        if (activity.isDestroyed) return

        // The adaptive height is in dp and is converted to px, e.g. 50 dp at density 2.0 gives 100
        // px.
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)

        view.layoutParams?.let {
            // Layout is requested only when the height actually changes.
            if (it.height != heightPx) {
                it.height = heightPx
                view.requestLayout()
            }
        } ?: run {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )
        }
    }

    @MainThread
    private fun showAdView() {
        maxAdView?.let { adView ->

            adView.layoutParams = adView.layoutParams.also {
                val height = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                val heightPx = AppLovinSdkUtils.dpToPx(activity, height)
                it.height = heightPx
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            adView.setExtraParameter("adaptive_banner", "true")
            adView.visibility = View.VISIBLE
            adView.startAutoRefresh()

            // Each show gets a new id, and later callbacks report whatever id is current.
            impressionId = generateImpressionId()
            adView.setCustomData(impressionId)

            Timber.d("[Advertizer] Banner: request amazon ad")
            // With Amazon enabled, loadAd runs only from the Amazon callback.
            if (config.isAmazonEnabled)
                AmazonServiceHelper.requestBannerAd(adView, config.amazonUUID) {
                    // The banner may have been replaced while the Amazon ad was requested
                    if (adView !== maxAdView) return@requestBannerAd
                    Timber.d("[Advertizer] Banner: loadAd")
                    adView.loadAd()
                }
            else {
                Timber.d("[Advertizer] Banner: loadAd")
                adView.loadAd()
            }
        }
    }

    @MainThread
    private fun hideAdView() {
        maxAdView?.let { adView ->
            adView.layoutParams = adView.layoutParams.also {
                // Zero height also undoes the size set by showAdView; show() sets it again.
                it.height = 0
            }
            adView.visibility = View.GONE
            adView.stopAutoRefresh()
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdLoaded ${ad.networkName}")
        maxAdView?.visibility = View.VISIBLE
        noInternetView?.visibility = View.GONE
        val appAdInfo = ad.toAppAdInfo(impressionId)
        appAddListener?.onAdLoaded(appAdInfo)
        // Each onAdLoaded reports an impression with the current impressionId.
        onImpression(appAdInfo)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdDisplayed ${ad.networkName}")
        appAddListener?.onAdDisplayed(ad.toAppAdInfo(impressionId))
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdClicked ${ad.networkName}")
        appAddListener?.onAdClicked(ad.toAppAdInfo(impressionId))
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdHidden ${ad.networkName}")
        appAddListener?.onAdHidden(ad.toAppAdInfo(impressionId))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d("[Advertizer] [Banner] onAdDisplayFailed ${ad.networkName} ${error.message}")
        appAddListener?.onAdDisplayFailed(ad.toAppAdInfo(impressionId), error.getMapAdsError())
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d("[Advertizer] [Banner] onAdLoadFailed ${error.message}")
        appAddListener?.onAdLoadFailed(adUnitId, error.getMapAdsError())
        updateAdContainerState(error)
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdCollapsed ${ad.networkName}")
    }

    override fun onAdExpanded(ad: MaxAd) {
        Timber.d("[Advertizer] [Banner] onAdExpanded ${ad.networkName}")
    }

    private fun updateAdContainerState(error: MaxError) =
        if (error.isNetworkError() && !isNetworkAvailable(activity)) {
            maxAdView?.visibility = View.GONE
            noInternetView?.visibility = View.VISIBLE
        } else {
            maxAdView?.visibility = View.VISIBLE
            noInternetView?.visibility = View.GONE
        }
}

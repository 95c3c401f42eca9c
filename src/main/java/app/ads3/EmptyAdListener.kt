/*
 * Stubs AppAdListener's loaded, displayed and hidden callbacks as final no-ops, so subclasses
 * cannot override them.
 */
package app.ads3

import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.AppAdListener

abstract class EmptyAdListener : AppAdListener {
  final override fun onAdLoaded(appAd: AppAdInfo) {
  }

  final override fun onAdDisplayed(appAd: AppAdInfo) {
  }

  final override fun onAdHidden(appAd: AppAdInfo) {
  }
}

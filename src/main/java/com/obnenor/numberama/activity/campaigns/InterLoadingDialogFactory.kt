/*
 * Stateless singleton that builds a new interstitial loading dialog on each call; the navigator
 * passes it to showDialogIfAbsent.
 */
package com.obnenor.numberama.activity.campaigns

import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment

object InterLoadingDialogFactory : () -> InterLoadingDialogFragment {
    override fun invoke(): InterLoadingDialogFragment {
        return InterLoadingDialogFragment.newInstance()
    }
}

/*
 * Declares the single show entry point for a loaded full-screen ad.
 */
package jp.obvanex.sdk.android.v2.fullscreenad

import android.content.Context

interface IFullScreenAd {
    fun show(context: Context, showCallback: IFullScreenAdShowCallback?)
}

// Stand-in for the AppLovin SDK (not available here): size helpers.
package com.applovin.sdk

import android.content.Context

object AppLovinSdkUtils {
    class Size(val width: Int, val height: Int)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

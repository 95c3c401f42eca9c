// Stand-in for the Adjust SDK (not available here): attribution callback.
package com.adjust.sdk

fun interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution?)
}

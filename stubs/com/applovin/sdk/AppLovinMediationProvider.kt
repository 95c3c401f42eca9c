// Stand-in for the AppLovin SDK (not available here): mediation provider names.
package com.applovin.sdk

object AppLovinMediationProvider {
    const val MAX = "max"
}

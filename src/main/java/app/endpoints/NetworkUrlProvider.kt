/*
 * Resolves the base URL for each backend service. When domains.a() returns true, each method
 * except the session pixel returns a field of domains. Otherwise the network mode chooses a WORLD
 * host, or a second host for any other mode. The session pixel never checks domains and depends on
 * the mode alone.
 */
package app.endpoints

import app.network.NetworkMode
import com.usercentrics.sdk.UsercentricsDomains

class NetworkUrlProvider(val networkMode: NetworkMode, val domains: UsercentricsDomains) :
    UrlProvider {

    override fun getConsentApiUrl(): String {
        // The network mode is read only when domains.a() returns false.
        return if (domains.a()) {
            domains.d
        } else {
            // Every mode other than WORLD falls to the else branch and gets the eu1 consent host.
            when (networkMode) {
                NetworkMode.WORLD -> "https://consent-api.service.consent.usercentrics.eu"
                else -> "https://consent-api.service.consent.eu1.usercentrics.eu"
            }
        }
    }

    override fun getAggregatorUrl(): String {
        return if (domains.a()) {
            // The aggregator returns field a, while config returns b, UCT returns c and consent
            // returns d.
            domains.a
        } else {
            when (networkMode) {
                NetworkMode.WORLD -> "https://aggregator.service.usercentrics.eu"
                else -> "https://aggregator.eu.usercentrics.eu"
            }
        }

    }

    // The session pixel ignores custom domains
    override fun getSessionPixelUrl(): String = when (networkMode) {
        NetworkMode.WORLD -> "https://app.usercentrics.eu/session/1px.png"
        else -> "https://app.eu.usercentrics.eu/session/1px.png"
    }

    override fun getConfigUrl(): String {
        return if (domains.a()) {
            domains.b
        } else {
            when (networkMode) {
                NetworkMode.WORLD -> "https://api.usercentrics.eu"
                else -> "https://config.eu.usercentrics.eu"
            }
        }
    }

    override fun getUctUrl(): String {
        return if (domains.a()) {
            domains.c
        } else {
            when (networkMode) {
                NetworkMode.WORLD -> "https://uct.service.usercentrics.eu"
                else -> "https://uct.eu.usercentrics.eu"
            }
        }
    }
}

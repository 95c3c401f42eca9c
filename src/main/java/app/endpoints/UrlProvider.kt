/*
 * Contract that supplies five service base URLs, each as a String.
 */
package app.endpoints

interface UrlProvider {
    fun getConsentApiUrl(): String
    fun getAggregatorUrl(): String
    fun getSessionPixelUrl(): String
    fun getConfigUrl(): String
    fun getUctUrl(): String
}

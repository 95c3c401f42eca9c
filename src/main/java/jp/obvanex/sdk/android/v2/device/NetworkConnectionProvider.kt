/*
 * Holds a NetworkConnectionType that must be set before it is read.
 */
package jp.obvanex.sdk.android.v2.device

class NetworkConnectionProvider {
    lateinit var networkConnectionType: NetworkConnectionType
}

/*
 * Holds an ifa string that must be assigned before it is read.
 */
package jp.obvanex.sdk.android.v2.device

class IfaProvider {
    lateinit var ifa: String
}

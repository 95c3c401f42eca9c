/*
 * Holds an app version string and package name as immutable values.
 */
package jp.obvanex.sdk.android.v2.appinformation

class PackageMgr(val version: String, val packageName: String) {
}

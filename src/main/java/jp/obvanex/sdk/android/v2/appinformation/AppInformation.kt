/*
 * Exposes the version and package name held by a PackageMgr.
 */
package jp.obvanex.sdk.android.v2.appinformation

class AppInformation(version: String, packageMgr: PackageMgr) {
    val version = packageMgr.version
    val packageName = packageMgr.packageName
}

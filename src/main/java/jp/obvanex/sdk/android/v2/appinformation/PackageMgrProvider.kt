/*
 * Holds a version string set after construction; reading it before assignment throws.
 */
package jp.obvanex.sdk.android.v2.appinformation

import android.annotation.TargetApi
import android.os.Build

@TargetApi(Build.VERSION_CODES.P)
class PackageMgrProvider {
    lateinit var version: String
}

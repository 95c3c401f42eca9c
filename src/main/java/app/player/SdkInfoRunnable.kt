/*
 * Runs one of two jobs, chosen by a kind tag that only the two public constructors set. Each of
 * those constructors also fixes which argument lands in which field, so the casts in run match.
 * Kind 0 builds a JSON profile of the app and SDK versions, writes it into a shared Ref, and posts
 * a CallbackResultRunnable through controller.w. Kind 1 forwards its four fields to
 * MediaSourceList.a_2.l.
 */
package app.player

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Pair
import io.bidmachine.media3.exoplayer.MediaSourceList
import io.bidmachine.media3.exoplayer.source.LoadEventInfo
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import jp.obvanex.sdk.android.v2.ContextWrapper
import logging.Logger
import jp.obvanex.sdk.android.v2.Version
import jp.obvanex.sdk.android.v2.appinformation.AppInformation
import jp.obvanex.sdk.android.v2.appinformation.PackageMgr
import jp.obvanex.sdk.android.v2.appinformation.PackageMgrProvider
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1$shouldOverrideUrlLoading$6$sdkVersionJson$1`
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SdkInfoRunnable private constructor(private val kind: Int, private val target: Any, private val payload: Any?, private val extra: Any?, private val source: Any?) : Runnable {

    /**
     * Field mapping: controller goes to target, result to payload, callbackId to extra, and
     * webViewCallbacks to source.
     */
    constructor(webViewCallbacks: `PlayerEventController$webViewCallbacks$1`, controller: PlayerEventController, result: Ref.ObjectRef<*>, callbackId: Ref.ObjectRef<*>) :
            this(0, controller, result, callbackId, webViewCallbacks)

    /**
     * Arguments keep their order: target, payload, extra, source.
     */
    constructor(target: MediaSourceList.a_2, payload: Pair<*, *>, extra: LoadEventInfo, source: MediaLoadData) :
            this(1, target, payload, extra, source)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        if (kind == 0) {
            // Builds the SDK and app version info, stores it in the result and posts it back to the web view callbacks.
            val controller = target as PlayerEventController
            val result = payload as Ref.ObjectRef<Any?>
            val webViewCallbacks = source as `PlayerEventController$webViewCallbacks$1`
            val callbackId = extra as Ref.ObjectRef<*>
            val version = Version.f
            // The four version parts go into a map, and JSONObject(map) turns it into the nested
            // sdkVer object.
            val sdkVerMap = `PlayerEventController$webViewCallbacks$1$shouldOverrideUrlLoading$6$sdkVersionJson$1`()
            sdkVerMap.put("major", version.a)
            sdkVerMap.put("minor", version.b)
            sdkVerMap.put("patch", version.c)
            sdkVerMap.put("preRelease", version.d)
            val sdkVerJson = JSONObject(sdkVerMap)
            val context: Context = controller.a
            val wrapper = ContextWrapper(context)
            val provider = PackageMgrProvider()
            // "0" is the app version reported when the package lookup below fails.
            provider.a = "0"
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // From API 28 the long version code is read; older releases only offer the
                // deprecated int versionCode, hence the DEPRECATION suppression.
                if (Build.VERSION.SDK_INT >= 28) {
                    provider.a = packageInfo.longVersionCode.toString()
                } else {
                    provider.a = packageInfo.versionCode.toString()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The failure is only logged; the profile is still built, with version "0".
                Logger.Companion.a("Failed to find packages.", e)
            }
            val packageName = wrapper.b.packageName
            val appVer = provider.a
            val pkgMgr = PackageMgr(appVer, packageName)
            val versionName = version.toString()
            val appInfo = AppInformation(versionName, pkgMgr)
            val appProfile = JSONObject()
            // bundleId and ver are read from appInfo's b and a. sdkVer holds the structured parts
            // separately from version.toString().
            appProfile.put("bundleId", appInfo.b)
            appProfile.put("ver", appInfo.a)
            appProfile.put("sdkVer", sdkVerJson)
            // The result is stored in the shared Ref before posting, so the posted runnable reads
            // the finished string through it.
            result.element = appProfile.toString()
            // Posting runs the callback later through controller.w instead of inside this run
            // call.
            controller.w.post(CallbackResultRunnable(webViewCallbacks, callbackId, result))
        } else {
            // Kind 1 only forwards; the casts match the order fixed by the second constructor.
            MediaSourceList.a_2.l(target as MediaSourceList.a_2, payload as Pair<*, *>, extra as LoadEventInfo, source as MediaLoadData)
        }
    }
}

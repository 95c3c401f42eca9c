/*
 * Holds one lazily created OneSignalImp as the process-wide PushSdk, so the first read of sdk
 * constructs it and initSdk starts it with no mode.
 */
package app.push2

import android.content.Context
import com.onesignal.common.services.IServiceProvider
import com.onesignal.internal.OneSignalImp

object PushSdkHolder {

    val sdkLazy: Lazy<PushSdk> = lazy { OneSignalImp() }

    val sdk: PushSdk
        get() = sdkLazy.value

    fun serviceProvider(): IServiceProvider = sdk as IServiceProvider

    fun initSdk(context: Context): Boolean {
        return sdk.initWithContext(context = context, mode = null)
    }

}

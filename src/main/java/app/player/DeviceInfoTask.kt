/*
 * Gathers device details (carrier codes, display data, an advertising id, audio output types and
 * the active network's transport) and serialises them into a JSON string. The JSON text is written
 * into the shared result ref, and then a CallbackRunnable carrying the callback id and that ref is
 * posted to controller.w. The advertising-id lookup runs on a separate thread that this task
 * joins, so run blocks until that lookup finishes. AdActivityTask, also declared here, only
 * forwards an activity, a view and a string to an ad's a method.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.five_corp.ad.internal.view.I_2
import jp.obvanex.sdk.android.v2.ContextWrapper
import jp.obvanex.sdk.android.v2.device.Audio
import jp.obvanex.sdk.android.v2.device.AudioProvider
import jp.obvanex.sdk.android.v2.device.BuildProvider
import jp.obvanex.sdk.android.v2.device.Carrier
import jp.obvanex.sdk.android.v2.device.CarrierProvider
import jp.obvanex.sdk.android.v2.device.Device
import jp.obvanex.sdk.android.v2.device.DisplayProvider
import jp.obvanex.sdk.android.v2.device.IAudio
import jp.obvanex.sdk.android.v2.device.ICarrier
import jp.obvanex.sdk.android.v2.device.IfaProvider
import jp.obvanex.sdk.android.v2.device.NetworkConnectionProvider
import jp.obvanex.sdk.android.v2.device.NetworkConnectionType
import jp.obvanex.sdk.android.v2.player.PlayerEventController
import jp.obvanex.sdk.android.v2.player.`PlayerEventController$webViewCallbacks$1`
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import tasks.MergedRunnable

class DeviceInfoTask(private val outerCallbacks: `PlayerEventController$webViewCallbacks$1`, private val controller: PlayerEventController, private val result: Ref.ObjectRef<String>, private val callbackId: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        val context = controller.a
        val contextWrapper = ContextWrapper(context)
        val carrierProvider = CarrierProvider()
        // Both codes start empty, so the Carrier entry still gets strings when no operator code is
        // reported.
        carrierProvider.a = ""
        carrierProvider.b = ""
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperatorName: String = telephonyManager.networkOperatorName
        val networkOperator = telephonyManager.networkOperator
        // The operator code is the three-digit MCC followed by the MNC.
        if (networkOperator != "") {
            // For an operator code such as "44010", this gives an mcc of "440" and an mnc of "10";
            // the substring calls assume the code has at least three characters.
            carrierProvider.a = networkOperator.substring(0, 3)
            carrierProvider.b = networkOperator.substring(3, networkOperator.length)
        }
        // Only one carrier, the current network operator, is listed.
        val carriers: Array<ICarrier> = arrayOf(Carrier(networkOperatorName,
            carrierProvider.a,
            carrierProvider.b))
        val displayProvider = DisplayProvider(contextWrapper)
        val ifaProvider = IfaProvider()
        ifaProvider.a = ""
        // ifaProvider.a is cleared first, so ifa ends up as an empty string if the thread does not
        // set it; join makes this method wait for the thread before reading it.
        val thread = Thread(MergedRunnable(4, contextWrapper, ifaProvider))
        thread.start()
        thread.join()
        val ifa = ifaProvider.a
        val audioProvider = AudioProvider()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioDevices: Array<AudioDeviceInfo> =
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val audios = ArrayList<IAudio>()
        // Each output device contributes its numeric AudioDeviceInfo type as a string; for
        // example, a built-in speaker yields "2".
        for (deviceInfo in audioDevices) {
            val audioEntity = Audio(deviceInfo.type.toString())
            audios.add(audioEntity)
        }
        val audioPorts = audios.toTypedArray()
        audioProvider.a = audioPorts
        val networkConnectionProvider = NetworkConnectionProvider()
        networkConnectionProvider.a = NetworkConnectionType.None
        val connectivityManager =
            contextWrapper.b.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val network = connectivityManager.getNetworkCapabilities(activeNetwork)!!
            // Wi-Fi is checked before cellular, so a network reporting both transports is
            // classified as Wifi; any other transport, such as Ethernet, maps to None.
            val type = when {
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    NetworkConnectionType.Wifi
                }
                network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    NetworkConnectionType.Cellular
                }
                else -> {
                    NetworkConnectionType.None
                }
            }
            networkConnectionProvider.a = type
        } else {
            // Having no active network also yields None, the same value as the initial assignment.
            networkConnectionProvider.a = NetworkConnectionType.None
        }
        // The map below reads this Device's fields back, except ifa and networkType, which come
        // from the local values.
        val device = Device(BuildProvider().a,
            carriers,
            displayProvider.c,
            ifa,
            audioPorts,
            networkConnectionProvider.a)
        // JSONObject copies this map's entries into its own map when it is constructed.
        val deviceInfo = object : HashMap<String, Any?>() {}
        deviceInfo["deviceBrand"] = device.b
        deviceInfo["deviceName"] = device.a
        deviceInfo["osType"] = device.l.toString()
        deviceInfo["osVersion"] = device.c
        // userAgent is the literal string "userAgent", not a value read from the device.
        deviceInfo["userAgent"] = "userAgent"
        deviceInfo["language"] = device.d
        deviceInfo["ifa"] = ifa
        deviceInfo["networkType"] = networkConnectionProvider.a.toString()
        deviceInfo["displayWidth"] = device.g
        deviceInfo["displayHeight"] = device.h
        deviceInfo["displayResolution"] = device.i
        val deviceInfoJson = JSONObject(deviceInfo)
        val carrierArray = JSONArray()
        // Each carrier is cast back to Carrier to read its name, mcc and mnc, and every entry is
        // marked with isUsing set to true.
        for (obiCarrier in carriers) {
            val carrierJson = JSONObject()
            val carrier1 = obiCarrier as Carrier
            carrierJson.put("carrierName", carrier1.a)
            carrierJson.put("mcc", carrier1.b)
            carrierJson.put("mnc", carrier1.c)
            carrierJson.put("isUsing", true)
            carrierArray.put(carrierJson)
        }
        deviceInfoJson.put("carriers", carrierArray)
        val audioArray = JSONArray()
        // Audio ports are read from device.j rather than from the local audioPorts array, and each
        // one becomes an object with a single value key.
        for (audio in device.j) {
            val audioJson = JSONObject()
            audioJson.put("value", audio.value)
            audioArray.put(audioJson)
        }
        deviceInfoJson.put("audioPorts", audioArray)
        result.element = deviceInfoJson.toString()
        // The result ref is filled before posting so the callback sees the finished JSON; the 0 is
        // passed along unchanged.
        controller.w.post(CallbackRunnable(outerCallbacks, callbackId, 0, result))
    }
}

/**
 * A Runnable that forwards the stored activity, view and string to ad.a when it runs, so that the
 * call can be deferred.
 */
class AdActivityTask(
    private val ad: com.five_corp.ad.internal.ad.k_2,
    private val activity: Activity,
    private val view: I_2,
    private val value: String
) : Runnable {
    override fun run() {
        ad.a(activity, view, value)
    }
}

/*
 * Flattens build, carrier, display, audio and network inputs into one read-only record whose OS
 * type is fixed to android, and renders it as a multi-line text dump. Values from Build and
 * Display are copied once at construction, while the carrier and audio arrays are kept as the same
 * array objects passed in.
 */
package jp.obvanex.sdk.android.v2.device

class Device(
    build: Build,
    carriers: Array<ICarrier>,
    display: Display,
    ifa: String,
    audioPorts: Array<IAudio>,
    network: NetworkConnectionType
) {

    val deviceModel = build.deviceModel

    val deviceBrand = build.deviceBrand

    val osVersion = build.osVersion

    val language = build.language

    val ifa = ifa

    val carriers = carriers

    val displayWidth = display.width

    val displayHeight = display.height

    /**
     * Holds the display density from Display, not a pixel resolution.
     */
    val displayResolution = display.density

    val audioPorts = audioPorts

    val networkConnectionType = network
    val osType = OsType.android

    override fun toString(): String = "DEVICE \n" +
            "\n" +
            "deviceBrand='$deviceBrand'\n" +
            "osVersion=$osVersion\n" +
            "language=$language\n" +
            "ifa=$ifa\n" +
            "carrierName=${(carriers[0] as Carrier?)?.carrierName}\n" +
            "mcc=${(carriers[0] as Carrier?)?.mcc}\n" +
            "mnc=${(carriers[0] as Carrier?)?.mnc}\n" +
            "displayWidth=$displayWidth\n" +
            "displayHeight=$displayHeight\n" +
            "displayResolution=$displayResolution\n" +
            "audioPorts=${audioPorts.joinToString(",") { au -> au.value }}\n" +
            "networkConnectionType=$networkConnectionType\n" +
            "osType=$osType\n"
}

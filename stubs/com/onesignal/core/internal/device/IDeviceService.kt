// Stand-in for the OneSignal SDK (not served here): the device service, of which only the device
// type the backend requests carry is named (notifications.backend.NotificationBackend).
package com.onesignal.core.internal.device

interface IDeviceService {
    enum class DeviceType { Android }
}

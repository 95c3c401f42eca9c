// Stand-in for the OneSignal SDK (not served here): one notification being built, from which a
// channel is created (notification.NotificationChannelCallback). No member is called.
package com.onesignal.notifications.internal.common

class NotificationGenerationJob

// Stand-in for the Usercentrics consent SDK (not available here): initialization options.
package com.usercentrics.sdk

class UsercentricsOptions {
    var settingsId: String = ""
    var controllerId: String? = null
    var loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE
}

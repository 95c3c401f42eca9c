// Stand-in for the Usercentrics consent SDK (not available here): one service's consent.
package com.usercentrics.sdk

data class UsercentricsServiceConsent(val templateId: String, val status: Boolean, val dataProcessor: String)

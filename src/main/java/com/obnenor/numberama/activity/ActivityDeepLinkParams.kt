package com.obnenor.numberama.activity

import deeplink.DeepLinkSource
import deeplink.NotificationScreen

/**
 * Both fields are nullable, so either may be absent.
 */
data class ActivityDeepLinkParams(val source: DeepLinkSource?, val screen: NotificationScreen?)

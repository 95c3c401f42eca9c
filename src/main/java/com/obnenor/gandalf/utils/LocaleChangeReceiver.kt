/*
 * Broadcast receiver that reapplies the context's current locale through LocaleUpdater on each
 * broadcast it gets, and ignores a null context.
 */
package com.obnenor.gandalf.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.support.LocaleUtils

import localeupdater.LocaleUpdater

@Suppress("unused")
class LocaleChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        LocaleUpdater(context, LocaleUtils.currentLocale(context)).update()
    }
}

/*
 * Reads and writes SDK state kept in the "general.prefs" preferences file: the auth token, the
 * server environment, session counters, a set of free product ids and a product-to-Long map stored
 * as JSON. Readers fall back to defaults when a value is missing or unparseable: an empty string,
 * zero, an empty map or PROD. Parse failures are logged only when SDK logging is enabled.
 */
package com.talvotix.sdk.core

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.auth.Environment
import com.google.gson.reflect.TypeToken
import talvotix.internal.AppUtils
import prefs.PrefsStorage
import sdk.data.ChannelHolder
import sdk.data.JsonUtils
import sdk.data.TalvotixLog

class GeneralStorage(context: Context) : PrefsStorage(context, "general.prefs") {

    /** The store's preferences, as its callers name them. */
    val preferences get() = sharedPreferences
    val prefs get() = sharedPreferences

    fun clearAuthToken() {
        sharedPreferences.edit {
            remove("auth_token")
        }
    }

    fun getAuthToken(): String {
        // A missing token reads as an empty string, so callers get "" rather than null.
        return sharedPreferences.getString("auth_token", "")!!
    }

    internal val productsByDate: Map<String, Long>
        get() {
            // Missing or unparseable JSON, or a null parse result, all end as an empty map.
            val storedValue = sharedPreferences.getString("purch_products_with_date", "") ?: ""
            return try {
                JsonUtils.fromJsonType<Map<String, Long>>(storedValue, object : TypeToken<Map<String, Long>>() {}.type)
                    ?: emptyMap()
            } catch (e: Exception) {
                if (TalvotixLog.isEnabled) {
                    Log.e("[Talvotix]", "Can't parse json string: $storedValue", e)
                }
                emptyMap()
            }
        }

    internal fun addFreeProduct(productId: String) {
        // Copies the stored set before adding to it, because SharedPreferences forbids changing
        // its returned set in place; adding an id that is already there leaves the set unchanged.
        val set = sharedPreferences.getStringSet("free_products", setOf())!!.toMutableSet()
        set.add(productId)
        sharedPreferences.edit {
            putStringSet("free_products", set)
        }
    }

    @JvmField
    val booleanState = ChannelHolder<Boolean>()

    internal fun getEnvironment(): Environment {
        val envString = sharedPreferences.getString("environment", Environment.PROD.name)!!
        return try {
            // Matching is exact and case-sensitive, so a stored "prod" in lowercase throws and
            // falls back to PROD.
            Environment.valueOf(envString)
        } catch (e: Exception) {
            if (TalvotixLog.isEnabled) {
                Log.e("[Talvotix]", "Unknown environment value: $envString", e)
            }
            Environment.PROD
        }
    }

    /** The server environment in use (see getEnvironment). */
    internal fun current(): Environment = getEnvironment()

    fun getSessionCounter(): Int {
        return sharedPreferences.getInt("session_counter", 0)
    }

    internal fun getUserSessionCounter(): Int {
        // The counter is keyed by app version name, so it reads 0 again after the version changes.
        val key = "session_counter_${AppUtils.getAppVersionName(context)}"
        return sharedPreferences.getInt(key, 0)
    }

}

/*
 * Wraps the general.prefs shared preferences with typed reads for the auth token, environment,
 * session counters, purchase status and purchase dates, plus writes for free products and the
 * token. Missing keys fall back to defaults. Unknown environment names and unparsable JSON are
 * logged and replaced, so these reads return a default instead of throwing.
 */
package com.talvotix.sdk.core.storage

import android.content.Context
import androidx.core.content.edit
import app.auth.Environment
import com.talvotix.sdk.model.config.InAppStatus
import sdk.data.JsonUtils
import logging.Logger
import lh.Observable
import mh.getAppKey
import yg.BaseStorage

class GeneralStorage(context: Context) : BaseStorage(context, "general.prefs") {

  val boolEvents = Observable<Boolean>()

  fun addFreeProduct(productId: String) {
    // The stored set is copied into a new mutable set because the set returned by getStringSet
    // must not be modified. Adding an id that is already present leaves the set unchanged.
    val products = prefs.getStringSet("free_products", setOf())!!
      .toMutableSet()

    products.add(productId)

    prefs.edit {
      putStringSet("free_products", products)
    }
  }

  fun getAuthToken(
  ): String {
    return prefs.getString("auth_token", "")!!
  }

  fun getEnvironment(): Environment {
    val value = prefs.getString("environment", "PROD")!!
    return try {
      // valueOf is case-sensitive and throws on any name outside Environment. For example, a
      // stored "prod" is logged and mapped to PROD.
      Environment.valueOf(value)
    } catch (e: Exception) {
      Logger.error("Unknown environment value: $value", e)
      Environment.PROD
    }
  }

  fun getSessionCounter(): Int {
    return prefs.getInt("session_counter", 0)
  }

  fun getInAppStatus(): String {
    return prefs.getString("in_app_status", InAppStatus.NEVER_PURCHASED.stringValue)!!
  }

  fun getProductsByDate(): Map<String, Long> {
    val jsonString = prefs.getString("purch_products_with_date", "") ?: ""

    // A null parse result and a thrown parse error both end as an empty map, so an empty stored
    // string gives mapOf().
    return try {
      JsonUtils.fromJson<Map<String, Long>>(
        jsonString, ProductsByDateTypeToken().type
      )
    } catch (e: Exception) {
      Logger.error("Can't parse json string: $jsonString", e)
      mapOf()
    } ?: mapOf()
  }

  fun getSessionCounterForApp(): Int {
    // The key is session_counter_<appKey>, which gives each app key its own counter, separate from
    // the plain session_counter.
    val appKey = getAppKey(context)
    return prefs.getInt("session_counter_${appKey}", 0)
  }

  fun clearAuthToken(
  ) = prefs.edit {
    remove("auth_token")
  }
}

package app.support

import com.google.gson.Gson
import logging.Logger2

object JsonUtils2 {
    /**
     * Any parse failure is logged with the raw string and yields null instead of throwing.
     */
    fun <T> Gson.fromJsonOrNull(json: String, clazz: Class<T>): T? {
        return try {
            this.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger2.logMessage("Can't parse json string: $json", e)
            null
        }
    }
}

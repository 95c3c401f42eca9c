/*
 * Wraps JSON parsing and writing. fromJsonOrNull parses with a caller-supplied Gson and turns any
 * exception into a logged message and a null result, while the other methods delegate to the SDK's
 * JsonUtils.
 */
package app.support

import com.google.gson.Gson
import logging.Logger2
import sdk.data.JsonUtils
import java.lang.reflect.Type

object JsonUtils2 {
    fun <T> fromJsonOrNull(gson: Gson, json: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger2.logMessage("Can't parse json string: $json", e)
            null
        }
    }

    /** The campaigns SDK's parse (its Gson with the campaign and creative subtypes); null on failure. */
    fun <T> fromJson(json: String, clazz: Class<T>): T? = clazz.cast(JsonUtils.fromJson(json, clazz))

    /**
     * Same result as fromJson, whose clazz.cast throws ClassCastException if the parsed value is
     * not a clazz; null passes through.
     */
    fun <T> fromJson2(json: String, clazz: Class<T>): T? = fromJson(json, clazz)

    fun <T> fromJsonType(json: String, type: Type): T? = JsonUtils.fromJsonType(json, type)

    fun toJson(obj: Any?): String = JsonUtils.toJson(obj)
}

/**
 * Extension form, so a call reads gson.fromJsonOrNull(json, Foo::class.java).
 */
fun <T> Gson.fromJsonOrNull(json: String, clazz: Class<T>): T? = JsonUtils2.fromJsonOrNull(this, json, clazz)

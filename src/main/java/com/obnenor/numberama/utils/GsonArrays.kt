package com.obnenor.numberama.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException

/** A JSON array of strings (a remote config value), or null when the text is not one. */
fun Gson.parseJsonStringArray(json: String): List<String>? =
    try {
        fromJson<List<String>>(json, StringListTypeToken().type)
    } catch (e: JsonParseException) {
        null
    }

/*
 * A Gson type token that captures List<String> despite generic erasure.
 */
package com.obnenor.numberama.utils

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()

/*
 * Captures the generic type List<TimeLimitItem> at runtime so Gson can deserialize it.
 */
package com.obnenor.numberama.game.logic.time

import com.google.gson.reflect.TypeToken
import config.TimeLimitItem

class TimeLimitConfigListType : TypeToken<List<TimeLimitItem>>()

/*
 * Captures Map<String, Long> as a runtime Type so that Gson can deserialize the generic map.
 */
package com.talvotix.sdk.core.storage

import com.google.gson.reflect.TypeToken

class ProductsByDateTypeToken: TypeToken<Map<String, Long>>()

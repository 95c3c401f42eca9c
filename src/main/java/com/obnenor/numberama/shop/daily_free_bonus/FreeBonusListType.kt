/*
 * Keeps the generic List<List<FreeBonus>> type, which erasure would hide, for Gson parsing.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import com.google.gson.reflect.TypeToken

class FreeBonusListType : TypeToken<List<List<FreeBonus>>>()

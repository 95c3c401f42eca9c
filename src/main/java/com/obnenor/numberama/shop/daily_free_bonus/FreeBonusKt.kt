/*
 * Parses a remote-config JSON array of gifts into reward entries for the hint, undo, bomb and swap
 * boosters. An empty string or an empty array gives an empty list. Entries are sorted by type and
 * matched case-insensitively, and any other type is dropped.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import android.graphics.Point
import app.shop.RewardType
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import logging.Logger

internal fun createListFromJson(json: String): List<FreeDailyBonusData> {
    if (json.isEmpty()) {
        return emptyList()
    }

    // The TypeToken keeps the generic element type, so Gson builds FreeBonus objects rather than
    // untyped maps.
    val listType = object : TypeToken<List<FreeBonus>>() {}.type

    val list: List<FreeBonus> = Gson().fromJson(json, listType)
    if (list.isEmpty()) {
        return emptyList()
    }

    // sortedBy uses plain String order, which is case-sensitive: the types "hint" and "Undo" come
    // out as "Undo" then "hint", and that order carries into the returned list.
    val sortedList = list.sortedBy { it.type }

    val rewardList = mutableListOf<FreeDailyBonusData>()

    // Each entry of a known kind adds one FreeDailyBonusData with its quantity and a Point at (0,
    // 0). Repeated entries of the same kind are all kept.
    sortedList.forEach { bonus ->
        when (bonus.type.lowercase(Locale.ROOT)) {
            "Hint".lowercase(Locale.ROOT) ->
                BoosterType.HINT

            "Undo".lowercase(Locale.ROOT) ->
                BoosterType.UNDO

            "Bomb".lowercase(Locale.ROOT) ->
                BoosterType.BOMB

            "Swap".lowercase(Locale.ROOT) ->
                BoosterType.SWAP

            else -> null
        }?.let { type ->
            rewardList.add(FreeDailyBonusData(type, bonus.quantity, Point()))
        }
    }
    val hintReward =
        sortedList.firstOrNull { it.type == "Hint".lowercase(Locale.ROOT) }?.quantity
    val undoReward =
        sortedList.firstOrNull { it.type == "Undo".lowercase(Locale.ROOT) }?.quantity
    val bombReward =
        sortedList.firstOrNull { it.type == "Bomb".lowercase(Locale.ROOT) }?.quantity
    val swapReward =
        sortedList.firstOrNull { it.type == "Swap".lowercase(Locale.ROOT) }?.quantity

    val rewardType = when {
        hintReward != null && undoReward != null && bombReward != null -> RewardType.HINTS
        hintReward != null && swapReward != null && bombReward != null -> RewardType.HINTS
        hintReward != null && undoReward != null -> RewardType.HINTS
        hintReward != null && bombReward != null -> RewardType.HINTS
        hintReward != null && swapReward != null -> RewardType.HINTS
        undoReward != null && bombReward != null -> RewardType.HINTS
        swapReward != null && bombReward != null -> RewardType.HINTS
        hintReward != null -> RewardType.HINTS
        undoReward != null -> RewardType.HINTS
        bombReward != null -> RewardType.HINTS
        swapReward != null -> RewardType.HINTS
        else -> {
            Logger.d("wrong tool reward type")
            RewardType.HINTS
        }
    }

    return rewardList
}

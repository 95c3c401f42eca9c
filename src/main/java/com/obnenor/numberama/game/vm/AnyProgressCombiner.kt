/*
 * Combines two lists and two flags into one flag: true when either list has items, or when both
 * flags are true.
 */
package com.obnenor.numberama.game.vm

object AnyProgressCombiner : (List<*>, List<*>, Boolean, Boolean) -> Boolean {
  override fun invoke(
    achievements: List<*>,
    tleTasks: List<*>,
    showBadgeOnStart: Boolean,
    pairsMatched: Boolean,
  ): Boolean = achievements.isNotEmpty()
    || tleTasks.isNotEmpty()
    || (showBadgeOnStart && pairsMatched)
}

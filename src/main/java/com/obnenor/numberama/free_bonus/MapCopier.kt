/*
 * Returns a new read-only copy of a string-to-count map.
 */
package com.obnenor.numberama.free_bonus

internal object MapCopier : (Map<String, Int>) -> Map<String, Int> {
  override fun invoke(watches: Map<String, Int>) = watches.toMap()
}

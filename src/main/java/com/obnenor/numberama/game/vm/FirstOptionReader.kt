/*
 * Reads smallBombSize from a FeaturesRepository and returns it typed as Any?.
 */
package com.obnenor.numberama.game.vm

import remoteconfig.FeaturesRepository

object FirstOptionReader : (FeaturesRepository) -> Any? {
  override fun invoke(it: FeaturesRepository): Any? = it.smallBombSize
}

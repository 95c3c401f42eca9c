/*
 * Reads snowFlakesEnabled from a FeaturesRepository and returns it typed as non-null Any.
 */
package com.obnenor.numberama.game.vm

import remoteconfig.FeaturesRepository

object SixthOptionReader : (FeaturesRepository) -> Any {
  override fun invoke(repository: FeaturesRepository): Any {
    return repository.snowFlakesEnabled
  }
}

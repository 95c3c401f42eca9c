/*
 * Factory that builds a FieldHolder from a source and params; DEFAULT is one shared
 * DefaultHolderCreator.
 */
package app.tetris.holder

import params.HolderParams

interface HolderCreator {
    fun create(source: FieldSource, params: HolderParams): FieldHolder

    companion object {
        val DEFAULT: FieldHolder.DefaultHolderCreator = FieldHolder.DefaultHolderCreator()

    }
}

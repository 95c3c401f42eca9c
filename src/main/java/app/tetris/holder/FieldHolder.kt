/*
 * Pairs a FieldSource with creation parameters; the nested DefaultHolderCreator builds holders
 * directly and treats all its instances as equal.
 */
package app.tetris.holder

import params.HolderParams

class FieldHolder(val source: FieldSource, params: HolderParams) {
    class DefaultHolderCreator : HolderCreator {
        override fun create(source: FieldSource, params: HolderParams): FieldHolder {
            return FieldHolder(source, params)
        }

        override fun equals(other: Any?): Boolean {
            return other is DefaultHolderCreator
        }

        /**
         * Hashed by class, so all instances, which equals treats as equal, share one hash.
         */
        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }


    }

}

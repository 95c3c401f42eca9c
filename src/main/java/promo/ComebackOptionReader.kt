/*
 * Reads the comeback bonus switch from a FeaturesRepository passed as an untyped value; any other
 * input type throws.
 */
package promo

import remoteconfig.FeaturesRepository

class ComebackOptionReader private constructor() : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        return (value as FeaturesRepository).comebackBonusOption
    }

    companion object {
        /**
         * One shared instance; the class has no state.
         */
        val INSTANCE: ComebackOptionReader = ComebackOptionReader()
    }
}

/** Whether the comeback bonus is on (remote setting daily_bonus_enabled). */
val FeaturesRepository.comebackBonusOption: Boolean
    get() = dailyBonusEnabled

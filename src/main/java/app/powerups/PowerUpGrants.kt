/*
 * Plans where power-up rewards land on the number field, keyed by position. buildRewards reads
 * each reward's spacing from the features repository, skips hints and bombs while a subscription
 * is active, and merges the scatter results into one position-to-reward map. resolveTarget
 * separately finds the next bucket-aligned position after the last field element holding a given
 * reward. Rewards are matched by data-class equality, so the shared instances here match any equal
 * power-up placed on the field.
 */
package app.powerups

import game.logic.classic.ClassicFieldElement
import app.billing2.BillingManager
import remoteconfig.FeaturesRepository
import java.util.Random
import javax.inject.Inject

class PowerUpGrants @Inject constructor(
    private val featuresRepository: FeaturesRepository,
    val billingManager: BillingManager,
) {
    private val random = Random()

    val hint = PowerUp.Hint()
    val bomb   = PowerUp.Bomb()

    val points1000 = PowerUp.Points(PointsTier.POINTS_1000)
    val points2000 = PowerUp.Points(PointsTier.POINTS_2000)

    /**
     * Each count is the bucket width that scatter uses, and zero turns that reward off in
     * buildRewards.
     */
    val bombCount : Int get() = featuresRepository.bombPresentRarity
    val hintCount : Int get() = featuresRepository.hintPresentRarity
    val points1000Count : Int get() = featuresRepository.points1000PresentRarity
    val points2000Count : Int get() = featuresRepository.points2000PresentRarity

    fun scatter(
        reward: PowerUp,
        countRewards: Int,
        minOffset: Int,
        numsToFillField: Int,
    ) : Map<Int, PowerUp> {
        val rewards = mutableMapOf<Int, PowerUp>()
        // Puts one reward at a random spot in each bucket of width countRewards, starting at
        // minOffset; e.g. width 50, offset 100 and limit 260 give one key in each of [100,150),
        // [150,200), [200,250) and [250,300), so the last key can lie past the limit.
        var count = minOffset
        while (count < numsToFillField) {
            rewards[random.nextInt(countRewards) + count] = reward
            count += countRewards
        }
        return rewards.toMap()
    }

    companion object {
        /**
         * Takes the pos of the last element holding this reward, rounds it up to a multiple of
         * numChance, then returns at least numbersToAddCount; e.g. pos 130 with numChance 50 gives
         * 150. A match at pos 0 counts as no match and yields 100.
         */
        fun resolveTarget(
            listField: Iterable<*>,
            numbersToAddCount: Int,
            reward: PowerUp,
            numChance: Int,
        ) = maxOf(
            numbersToAddCount,
            when (val start =
                listField.filterIsInstance<ClassicFieldElement>()
                    .findLast { it.present == reward }?.pos ?: 0) {
                0 -> 100 // No previous reward → start at first bucket
                else -> when (start % numChance == 0) {
                    true -> start // Already aligned
                    else -> (start / numChance + 1) * numChance // Align to next bucket
                }
            }
        )

        fun buildRewards(
            gen: PowerUpGrants,
            numsToFillField: Int,
        ) = mutableMapOf<Int, PowerUp>().also { map ->
            if (!gen.billingManager.isSubscriptionActive) {
                // Scatter rewards once across [100, numsToFillField)
                map += gen.takeIf { it.hintCount != 0 }?.scatter(gen.hint, gen.hintCount, 100, numsToFillField) ?: mapOf()
                map += gen.takeIf { it.bombCount != 0 }?.scatter(gen.bomb, gen.bombCount, 100, numsToFillField) ?: mapOf()
            }
            // Points are scattered whatever the subscription state. Maps merge in this order, so a
            // later type replaces an earlier one at the same position, and the non-zero check
            // keeps nextInt from getting a zero bound, which it rejects.
            map += gen.takeIf { it.points1000Count != 0 }?.scatter(gen.points1000, gen.points1000Count, 100, numsToFillField) ?: mapOf()
            map += gen.takeIf { it.points2000Count != 0 }?.scatter(gen.points2000, gen.points2000Count, 100, numsToFillField) ?: mapOf()
        }.toMap()
    }
}

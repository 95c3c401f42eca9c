/*
 * Checks that BoosterLimitCombiner limits undo to the status's undo count for an unpaid player and
 * lifts the limit for an ActivePaid subscription. The other counts all differ from 2, so
 * Limited(2) can only come from undos.
 */
package app.booster

import app.factories.BoosterStatus
import com.obnenor.billing.data.BillingState
import org.junit.Assert.assertEquals
import org.junit.Test

class BoosterLimitCombinerTest {

    private val combiner = BoosterLimitCombiner<BillingState, BoosterStatus, BoosterLimit>()
    private val status = BoosterStatus(hints = 3, undos = 2, bombs = 1, swaps = 1, addNumbers = 0)

    @Test
    fun undoIsLimitedByTheUndosLeftUnlessPremium() {
        val unpaid = BillingState(BillingState.Status.Inactive, null, null)
        val premium = BillingState(BillingState.Status.ActivePaid, null, null)

        assertEquals(BoosterLimit.Limited(2), combiner.apply(unpaid, status))
        assertEquals(BoosterLimit.Unlimited, combiner.apply(premium, status))
    }
}

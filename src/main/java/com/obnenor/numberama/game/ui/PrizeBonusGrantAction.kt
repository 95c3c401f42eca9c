/*
 * Handles a granted prize reward. It starts the prize dialog's close animation and passes the
 * reward and image location to the view model. Bonus animation restore is then scheduled on the
 * main looper.
 */
package com.obnenor.numberama.game.ui

import android.os.Handler
import android.os.Looper
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeRewardData

class PrizeBonusGrantAction(
    private val prizeDialog: GetPrizeDialogFragment,
    private val fragment: GameFragment<*, *, *>
) : Function1<GetPrizeRewardData, Unit> {

    override fun invoke(value: GetPrizeRewardData) {
        // The returned value is the restore delay, which postDelayed takes in milliseconds.
        val closeDelay = prizeDialog.closeWithAnimation()
        with(fragment) {
            viewModel.onEndPrizeBonusGranted(value.reward, value.mainImageLocation)
            //Ждем окончания анимации закрытия диалога и только потом восстанавливаем анимацию бонусов
            Handler(Looper.getMainLooper()).postDelayed(::restoreBonusAnimation, closeDelay)
        }
    }
}

/*
 * Does one of two jobs, chosen by kind: 0 schedules ExpireBonusesAction on a BonusRepository and
 * returns Unit, while any other kind returns the BannerDialog's uiState, or BOTH when something is
 * null.
 */
package app.factories

import app.consent3.BannerDialog
import app.consent3.UiState

class ToolStatusAction(private val x: Any, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        if (kind == 0) {
            val objr = x as BonusRepository
            objr.runInBackground(ExpireBonusesAction(objr))
            return Unit
        } else {
            val objr = x as BannerDialog
            return objr.config?.generalStyleSettings?.uiState ?: UiState.BOTH
        }
    }
}

package com.obnenor.numberama.activity

import popup.PopupType
import screen.Screen

interface LoginBonusGiver {

    /**
     * dialogActivity is nullable, so implementations must handle having no screen.
     */
    fun giveBonusesForLogin(fromLogin: Boolean, dialogActivity: Screen?, popupType: PopupType, hideAll: Boolean)
}

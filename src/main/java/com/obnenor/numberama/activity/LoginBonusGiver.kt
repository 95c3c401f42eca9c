/*
 * Single-method contract for granting login bonuses, given the origin flag, an optional screen, a
 * popup type and a hideAll flag.
 */
package com.obnenor.numberama.activity

import popup.PopupType
import navigation.Screen

interface LoginBonusGiver {

    fun giveBonusesForLogin(fromLogin: Boolean, dialogActivity: Screen?, popupType: PopupType, hideAll: Boolean)
}

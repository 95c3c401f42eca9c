/*
 * Returns a new SettingsDialogFragment on every call, never a shared one.
 */
package com.obnenor.numberama.menu

import com.obnenor.numberama.settings.SettingsDialogFragment

object SettingsDialogFactory : () -> SettingsDialogFragment {

    override fun invoke(): SettingsDialogFragment = SettingsDialogFragment()
}

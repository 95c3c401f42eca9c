/*
 * Writes the stats screen arguments into a Bundle. A null source is stored as -1, and any other
 * source as its enum ordinal.
 */
package com.obnenor.numberama.stats

import android.os.Bundle
import popup.PopupType

class StatsArgumentsInitializer(val showFriends: Boolean, val source: PopupType?) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("arg_show_friends", showFriends)
        bundle.putInt("StatsScreenSource", source?.ordinal ?: -1)
    }

}

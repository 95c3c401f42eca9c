/*
 * Holds one NewLeagueDialogFragment reference in a wrapper class that has no behavior of its own.
 */
package league.dialog

import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment

@StabilityInferred(parameters = 0)
internal class LeagueDialogFragmentHolder(
    val fragment: NewLeagueDialogFragment,
)

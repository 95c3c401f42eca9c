/*
 * Wraps a playable in-app fragment so LazyProvider can read its arguments.
 */
package app.provider

import com.obnenor.numberama.activity.campaigns.inapps.playable.MultiPlayableInAppFragment

class FragmentHolder(val fragment: MultiPlayableInAppFragment)

package app.wordle

import android.app.Application
import app.di.FragmentModule
import com.obnenor.numberama.base.getCampaignType
import javax.inject.Provider

/**
 * The provided value depends on caseIndex. Index 0 builds WordlePreferences from the provided
 * Application. Any other index reads the campaign type from the fragment's arguments, and
 * requireArguments throws if the fragment has none.
 */
class WordleDependencyProvider(
    val source: Any,
    val caseIndex: Int,
) : Provider<Any> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> WordlePreferences((this.source as Provider<Application>).get())
            else -> (this.source as FragmentModule).fragment.requireArguments().getCampaignType()
        }
    }
}

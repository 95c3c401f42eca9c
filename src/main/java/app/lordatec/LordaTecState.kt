/*
 * Loads idle-hint counters from preferences once, at construction, and decides whether another
 * idle hint may be shown.
 */
package app.lordatec

import app.store.AppInfoRepository
import prefs.PreferenceEntry

class LordaTecState(appInfoRepository: AppInfoRepository) {
    private val hintsShownPref: PreferenceEntry<Int> = appInfoRepository.preferences.intPreference(0, "hintWhenIdleShown")
    private val addNumbersPref: PreferenceEntry<Int> = appInfoRepository.preferences.intPreference(0, "addNumbersCount")
    private val allSpentPref: PreferenceEntry<Boolean> = appInfoRepository.preferences.booleanPreference("isAllLordaTecSpent", false)

    var hintsShown: Int = hintsShownPref.get()

    var addNumbersCount: Int = addNumbersPref.get()

    var allLordaTecSpent: Boolean = allSpentPref.get()

    /**
     * Example: with maxHints 2, hintsShown 1 and addNumbersCount 2, this returns true.
     * addNumbersCount 3, hintsShown 2 or allLordaTecSpent makes it false, and so does the default
     * maxHints of 0.
     */
    fun canShowHint(hintsConfig: LordaTecConfig): Boolean = !allLordaTecSpent && addNumbersCount < 3 && hintsShown < hintsConfig.maxHints

}

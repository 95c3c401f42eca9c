package app.store

import game.GameMode
import preferences.AppPreferences
import com.f2prateek.rx.preferences2.Preference
import prefs.PreferenceEntry
import app.support.ValueHolder
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppInfoRepository @Inject constructor(val preferences: AppPreferences) {

    init {
        // Generate a client id on first launch
        val uuid = clientIdPref().get()
        // A stored empty string counts as no id and is replaced too.
        if (uuid.isEmpty()) {
            clientIdPref().set(UUID.randomUUID().toString())
        }
    }

    /**
     * Each booster type has its own stored counter, defaulting to 0. These key strings are
     * persisted, so renaming one loses saved counts.
     */
    fun toolsLeftPref(type: BoosterType): PreferenceEntry<Int> {
        val key = when (type) {
            BoosterType.HINT -> "hints_left"
            BoosterType.UNDO -> "undos_left"
            BoosterType.BOMB -> "bombs_left"
            BoosterType.SWAP -> "swaps_left"
            BoosterType.ADD_NUMBERS -> "adds_left"
        }
        return preferences.intEntry(0, key)
    }

    val storage: AppPreferences
        get() = preferences

    fun clientIdPref(): PreferenceEntry<String> {
        return preferences.stringEntry("client_id")
    }

    /**
     * The ads SDK user id is the client id made on first launch.
     */
    val appLovinUserId: PreferenceEntry<String>
        get() = clientIdPref()

    fun lastIncompleteGameModePref(): PreferenceEntry<ValueHolder<GameMode?>> {
        return preferences.entry(
            "lastIncompleteGameMode",
            ValueHolder(null),
            PreferenceConverter,
        )
    }

    /**
     * The game mode to resume at start; LaunchRouter reads it.
     */
    fun savedGameMode() = lastIncompleteGameModePref()

    fun shouldHideAdsPref(): PreferenceEntry<Boolean> {
        return preferences.booleanEntry("should_hide_ads", false)
    }

    /**
     * Music and sound default to enabled, while ads default to not hidden.
     */
    fun isMusicEnabledPref(): PreferenceEntry<Boolean> {
        return preferences.booleanEntry("isMusicEnabled", true)
    }

    fun isSoundEnabledPref(): PreferenceEntry<Boolean> {
        return preferences.booleanEntry("isSoundEnabled", true)
    }

    /**
     * Session counters: the app's own and the one reported to attribution; both start at 0.
     */
    fun getStartSessionValue(): PreferenceEntry<Int> = preferences.intEntry(0, "start_session_count")

    fun getAdjustSessionValue(): PreferenceEntry<Int> = preferences.intEntry(0, "adjust_session_count")

    /** The leagues whose new-league dialog was already shown, by their value string. */
    fun getRewardedLeagues(): PreferenceEntry<Set<String>> = preferences.getStringSet("rewarded_leagues", emptySet())

    /** Ads removed by the remote config rather than by a purchase. */
    val noAdsPreference: PreferenceEntry<Boolean>
        get() = preferences.booleanEntry("no_ads_by_config", false)

    /** When the app was first opened, in epoch ms; 0 until App.onCreate stores it. */
    fun getInstallTimestamp(): Long = preferences.longEntry(0L, "install_timestamp").get()

    fun setInstallTimestamp(ms: Long) = preferences.longEntry(0L, "install_timestamp").set(ms)

    fun getFirstOpenTracked(): Boolean = preferences.booleanEntry("first_open_tracked", false).get()

    fun setFirstOpenTracked(v: Boolean) = preferences.booleanEntry("first_open_tracked", false).set(v)

    /** Rewarded videos watched so far. */
    val rewardsWatchedCounter: PreferenceEntry<Int>
        get() = preferences.intEntry(0, "rewards_watched")

    /** When the GDPR screen was accepted, in epoch ms as GdprViewModel stores it; 0 before. */
    val gdprAcceptionDate: Long
        get() = preferences.longEntry(0L, "gdpr_accept_date").get()

    /** Event names already sent once (EventTracker.addOneShotEvent writes them). */
    val oneShotEvents: Set<String>
        get() = preferences.getStringSet("oneShotEvents", emptySet()).get()

    /** The same preferences store, by the names its callers use. */
    val settings: AppPreferences
        get() = preferences

    val store: AppPreferences
        get() = preferences

    val prefs: AppPreferences
        get() = preferences

    /** Each booster's stored count (the counter of toolsLeftPref). */
    fun boosterCounter(type: BoosterType): PreferenceEntry<Int> = toolsLeftPref(type)

    /** The game mode being played, by the names the game view models use for it. */
    fun getGameType() = lastIncompleteGameModePref()

    fun currentGamePreference() = lastIncompleteGameModePref()

    val focusCellIndex: PreferenceEntry<ValueHolder<GameMode?>>
        get() = lastIncompleteGameModePref()

    fun musicPreference() = isMusicEnabledPref()

    fun soundPreference() = isSoundEnabledPref()

    /** How many times the tip with this key was shown. */
    fun tipShownCountEntry(tipKey: String): PreferenceEntry<Int> = preferences.intEntry(0, "tip_shown_count_$tipKey")

    /** The id of the last banner campaign the player tapped; empty for none. */
    fun tappedBannerId(): PreferenceEntry<String> = preferences.stringEntry("tapped_banner_id")

    // Stores the game mode by its key; an absent mode is stored as an empty string
    object PreferenceConverter : Preference.Converter<ValueHolder<GameMode?>> {
        override fun deserialize(serialized: String): ValueHolder<GameMode?> {
            return ValueHolder(GameMode.fromKey(serialized))
        }

        override fun serialize(value: ValueHolder<GameMode?>): String {
            // A null mode is written as an empty string, which deserialize later hands back to
            // GameMode.fromKey.
            return value.value?.key ?: ""
        }
    }
}

/*
 * Exposes typed settings that are controlled remotely, read from the state holder that
 * TalvotixClient supplies. Most values are Kotlin delegated properties whose delegate looks the
 * key up on every read, so nothing is cached and a change in the store shows on the next access.
 * The Boolean, Double and Object delegates, the menu order and the bonus maps try remote values
 * first, then local values, and otherwise report the key and return a fixed default; Long and Int
 * delegates go through getLong. observeOption turns any such read into an Observable that
 * recomputes on each store change, and a block of aliases exposes the same values under further
 * names.
 */
package remoteconfig

import app.achievements.Achievement
import client.TalvotixClient
import com.obnenor.numberama.consent.ConsentRequestConfig
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.game.logic.add.AddNumbersLimitConfig
import com.obnenor.numberama.menu.GameType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import game.GameMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import features.StateHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import logging.Logger
import sdk.data.JsonUtils
import timelimit.TimeLimitConfig
import app.tle.TleAchievementConfig

/**
 * As a singleton, one instance serves every caller, but because each read goes back to talvotix,
 * the instance keeps no option values of its own.
 */
@Singleton
class FeaturesRepository @Inject constructor(
    private val talvotix: TalvotixClient
) {

    val gson = Gson()

    /**
     * Emits once per store change, moved onto the Android main thread; the emitted Unit carries no
     * data, so subscribers have to read the options again themselves.
     */
    private fun observeOnMain(repo: FeaturesRepository): Observable<Unit> {
        return    repo.talvotix
            .getStateHolder()
            .stateChanges
            .observeOn(AndroidSchedulers.mainThread())
    }


    val enableSoundsByDefault by BooleanOption(SettingKey.ENABLE_SOUND_BY_DEFAULT)
    val smallBombSize by BooleanOption(SettingKey.USE_SMALL_BOMB_SIZE)
    val tipMinShowTimeSec by LongOption(SettingKey.TIP_MIN_SHOW_TIME)
    val tipMaxShowTimeSec by LongOption(SettingKey.TIP_MAX_SHOW_TIME)
    val tipShowDelaySec by LongOption(SettingKey.TIP_SHOW_DELAY)
    val tipShowLimit by IntOption(SettingKey.TIP_SHOW_LIMIT)

    val snowFlakesEnabled by BooleanOption(SettingKey.SNOWFLAKES_ENABLED)

    /**
     * Reads the seconds through a local delegate on each access and widens them to Long before
     * scaling, so 5 gives 5000 ms and large values cannot overflow Int.
     */
    val ltoBadgeAnimationInterval: Long
        get() {
            val timeInSeconds by IntOption(SettingKey.LTO_BADGE_ANIMATION_INTERVAL)
            return timeInSeconds * 1000L
        }

    /**
     * When neither remote nor local values hold a map for this key, the key is reported and
     * TleAchievementConfig(null) is returned.
     */
    val tleConfig by ObjectOption(SettingKey.TLE_CONFIG, TleAchievementConfig::class.java, TleAchievementConfig(null))

    val showAdsBanner by BooleanOption(SettingKey.SHOW_ADS_BANNER)

    val showBannerStartMinutes by LongOption(SettingKey.SHOW_BANNER_AFTER_N_MINUTES)

    val limitAddNumbersConfig by ObjectOption(
        SettingKey.LIMITED_ADD_NUMBERS,
        AddNumbersLimitConfig::class.java,
        AddNumbersLimitConfig(null, null)
    )

    val addNumbersStart by IntOption(SettingKey.ADD_NUMBERS_DEFAULT_ON_START)

    val hintsStart by IntOption(SettingKey.HINTS_DEFAULT_ON_START)
    val undoStart by IntOption(SettingKey.UNDO_DEFAULT_ON_START)
    val bombsStart by IntOption(SettingKey.BOMBS_DEFAULT_ON_START)
    val swapsStart by IntOption(SettingKey.SWAPS_DEFAULT_ON_START)

    val bombPremiumCooldownSeconds by LongOption(SettingKey.BOMB_PREMIUM_COOLDOWN_SECONDS)

    val swapPremiumCooldownSeconds by LongOption(SettingKey.SWAP_PREMIUM_COOLDOWN_SECONDS)

    val tetrisLivesAmount by IntOption(SettingKey.TETRIS_LIVES_AMOUNT)

    val takeHintWhenNoPairs by BooleanOption(SettingKey.REMOVE_HINT_WHEN_NO_PAIRS)

    val gameShuffleFieldFullness by DoubleOption(SettingKey.FIELD_FULLNESS)

    /**
     * Looks up this achievement's entry under achievement_bonuses and maps its booster names to
     * BoosterType, dropping unknown names, so {"bombs":1,"coins":5} gives {BOMB:1}. Only an entry
     * that is missing or is not a map falls back to the default of three hints; a map holding only
     * unknown names gives an empty map, not the default. The unchecked cast does not inspect the
     * values, so a non-Int value passes through here unnoticed.
     */
    fun getAchievementBonuses(achievement: Achievement): Map<BoosterType, Int> {
        val config = talvotix.getStateHolder()

        @Suppress("UNCHECKED_CAST")
        return (config.get("achievement_bonuses").get(achievement.key) as?  Map<String, Int>)?.let { map ->
            map.mapKeys { (key, _) ->
                when (key) {
                    "bombs" -> BoosterType.BOMB
                    "hints" -> BoosterType.HINT
                    "swaps" -> BoosterType.SWAP
                    "undos" -> BoosterType.UNDO
                    else -> null
                }
            }.filterNotNullKeys()
        } ?: achievementBonusesDefault
    }

    val gameShuffleRowsNumber by IntOption(SettingKey.MIN_ROWS_TO_SHUFFLE)

    val swapJumpIntervalSeconds by LongOption(SettingKey.SHUFFLE_BUTTON_JUMP_INTERVAL_SECONDS)

    val hintPresentRarity by IntOption(SettingKey.HINT_PRESENT_RARITY)

    val bombPresentRarity by IntOption(SettingKey.BOMB_PRESENT_RARITY)

    val points1000PresentRarity by IntOption(SettingKey.POINTS_1000_PRESENT_RARITY)

    val points2000PresentRarity by IntOption(SettingKey.POINTS_2000_PRESENT_RARITY)

    /**
     * Follows the same renaming and fallback rules as getAchievementBonuses, but reads one
     * top-level map and falls back to two hints.
     */
    fun getNewLeagueAllBoostersBonus(): Map<BoosterType, Int> {
        val config = talvotix.getStateHolder()

        @Suppress("UNCHECKED_CAST")
        return (config.get("new_league_all_boosters_bonus") as? Map<String, Int>)?.let { map ->
            map.mapKeys { (key, _) ->
                when (key) {
                    "bombs" -> BoosterType.BOMB
                    "hints" -> BoosterType.HINT
                    "swaps" -> BoosterType.SWAP
                    "undos" -> BoosterType.UNDO
                    else -> null
                }
            }.filterNotNullKeys()
        } ?: newLeagueBoostersBonusDefault
    }

    val useInAppUpdate by BooleanOption(SettingKey.USE_IN_APP_UPDATE)

    val classicInitialLines by IntOption(SettingKey.CLASSIC_INITIAL_LINES)
    val dynamicInitialLines by IntOption(SettingKey.DYNAMIC_INITIAL_LINES)
    val challengeInitialLines by IntOption(SettingKey.CHALLENGE_INITIAL_LINES)

    val showHintTimes by IntOption(SettingKey.SHOW_HINT_TIMES)

    val dailyBonusEnabled by BooleanOption(SettingKey.DAILY_BONUS_ENABLED)

    /** Days a comeback bonus lasts. */
    val dailyBonusExpirePeriod by IntOption(SettingKey.DAILY_BONUS_EXPIRE_PERIOD)

    /** Initial lines of the tetris field, read on each access. */
    val tetrisCellCount by IntOption(SettingKey.TETRIS_CELL_COUNT)

    val showLoginForGuests by BooleanOption(SettingKey.START_LOGIN_POPUP_ENABLED)
    val showLoginFullScreenForGuests by BooleanOption(SettingKey.START_LOGIN_FULLSCREEN_ENABLED)
    val showLoginOption by BooleanOption(SettingKey.LOGIN_UI_ENABLED)

    /**
     * Converts the configured seconds to milliseconds on each read, as ltoBadgeAnimationInterval
     * does, so 3 becomes 3000.
     */
    val rewardLoadingCancelTime: Long
        get() {
            val timeInSeconds by IntOption(SettingKey.REWARD_LOADING_CANCEL_TIME)
            return timeInSeconds * 1000L
        }

    /**
     * Also returns milliseconds, computed from a seconds value that is read again on every access.
     */
    val showHintNoMovesTime: Long
        get() {
            val timeInSeconds by IntOption(SettingKey.SHOW_HINT_NO_MOVES)
            return timeInSeconds * 1000L
        }

    val undoToolEnabled by BooleanOption(SettingKey.UNDO_TOOL_ENABLED)

    val showHintHelpTimeSec by LongOption(SettingKey.SHOW_HINT_HELP_TIME)
    val showSwapHelpTimeSec by LongOption(SettingKey.SHOW_SWAP_HELP_TIME)

    val codeNumbersAmount by IntOption(SettingKey.CODE_NUMBERS_AMOUNT)
    val codeAttemptsAmount by IntOption(SettingKey.CODE_ATTEMPTS_AMOUNT)
    val codeSameNumbers by BooleanOption(SettingKey.CODE_SAME_NUMBERS)

    val wordleLocalsEnabled by BooleanOption(SettingKey.WORDLE_LOCALS_ENABLED)

    val returnLocalTime by IntOption(SettingKey.RETURN_LOCAL_TIME)

    val adsLoaderTimeout by LongOption(SettingKey.ADS_LOADER_TIMEOUT)

    val addButtonMinMatches by IntOption(SettingKey.ADD_BUTTON_MIN_MATCHES)
    val addButtonMaxLines by IntOption(SettingKey.ADD_BUTTON_MAX_LINES)
    val isAddButtonLimitsEnabled by BooleanOption(SettingKey.IS_ADD_BUTTON_LIMITS_ENABLED)

    val playableLoadingTimeSec by IntOption(SettingKey.PLAYABLE_LOAD_TIMEOUT)

    fun getMenuModesOrder(): ArrayList<GameType> {
        val config = talvotix.getStateHolder()

        // getLimits is called before the lookup, as the Boolean, Double and Object delegates also
        // do for their keys.
        config.getLimits("menu_modes_order")
        // A remote value that is not a String is skipped rather than converted, so the local
        // string is used. If neither place has a string, the key is reported and the empty string
        // leads to an empty list.
        val modesString = config.remoteValues?.get("menu_modes_order") as? String
            ?: config.localValues?.get("menu_modes_order") as? String
            ?: run {
                StateHolder.report("menu_modes_order", "String")
                ""
            }

        // Splits on commas, trims, and drops unknown names while keeping duplicates and order.
        // "classic, promo,foo" gives [CLASSIC, EXTRA]. An empty string gives an empty list.
        return modesString
            .split(",")
            .map { it.trim() }
            .mapNotNullTo(ArrayList()) {
                when (it) {
                    "classic" -> GameType.CLASSIC
                    "dynamic" -> GameType.DYNAMIC
                    "survival" -> GameType.SURVIVAL
                    "promo" -> GameType.EXTRA
                    else -> null
                }
            }

    }

    val undoConvertEnabled by BooleanOption(SettingKey.UNDO_CONVERT_FLOW_ENABLED)

    val violetGiftCdHours by LongOption(SettingKey.FREE_VIOLET_GIFT_COUNTDOWN_HRS)

    val goldenGiftCdHours by LongOption(SettingKey.FREE_GOLDEN_GIFT_COUNTDOWN_HRS)

    val firstVioletGiftCdMinutes by LongOption(SettingKey.FIRST_FREE_VIOLET_GIFT_COUNTDOWN_MINS)

    val firstGoldenGiftCdMinutes by LongOption(SettingKey.FIRST_FREE_GOLDEN_GIFT_COUNTDOWN_MINS)

    val sausageLeagueScore by IntOption(SettingKey.SAUSAGE_LEAGUE_START_SCORES)

    val isDiagonalMatchEnabled by BooleanOption(SettingKey.DIAGONAL_MATCH)

    val showMenuTutorial by BooleanOption(SettingKey.SHOW_MENU_TUTORIAL)

    /**
     * Kept private; isTutorialEnabled below is the only accessor shown.
     */
    private val tutorialEnabled by BooleanOption(SettingKey.IS_TUTORIAL_ENABLED)

    /** Whether the in-game tutorial steps run. */
    fun isTutorialEnabled() = tutorialEnabled

    /**
     * Accepts any Number, so a remote Int 3 reads as 3.0. A remote value of another type falls
     * through to localValues, and if neither holds a number the key is reported as Double and 0.0
     * is returned.
     */
    inner class DoubleOption(private val option: SettingKey) : ReadOnlyProperty<FeaturesRepository, Double> {
        override fun getValue(thisRef: FeaturesRepository, property: KProperty<*>): Double {
            val store = talvotix.getStateHolder()
            val key = option.key
            store.getLimits(key)
            return (store.remoteValues?.get(key) as? Number)?.toDouble()
                ?: (store.localValues?.get(key) as? Number)?.toDouble()
                ?: run {
                    StateHolder.report(key, "Double")
                    0.0
                }
        }
    }

    /**
     * Only a real Boolean counts: a remote string "true" is ignored and the local value decides. A
     * key missing in both places is reported and reads as false, so an unset flag turns its
     * feature off.
     */
    inner class BooleanOption(private val option: SettingKey) : ReadOnlyProperty<FeaturesRepository, Boolean> {
        override fun getValue(thisRef: FeaturesRepository, property: KProperty<*>): Boolean {
            val store = talvotix.getStateHolder()
            val key = option.key
            store.getLimits(key)
            return store.remoteValues?.get(key) as? Boolean
                ?: store.localValues?.get(key) as? Boolean
                ?: run {
                    StateHolder.report(key, "Boolean")
                    false
                }
        }
    }

    /**
     * Unlike the Boolean and Double delegates, this delegate calls neither getLimits nor its own
     * fallback; the lookup and any default are left to the state holder's getLong.
     */
    inner class LongOption(private val option: SettingKey) : ReadOnlyProperty<FeaturesRepository, Long> {
        override fun getValue(thisRef: FeaturesRepository, property: KProperty<*>): Long =
            talvotix.getStateHolder().getLong(option.key)
    }

    /**
     * Typed for Any? so it can also back the local delegated variables inside the getters above.
     * toInt keeps only the low 32 bits, so a stored 4294967297 reads as 1.
     */
    inner class IntOption(private val option: SettingKey) : ReadOnlyProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
            talvotix.getStateHolder().getLong(option.key).toInt()
    }

    /**
     * Builds objectClass from the stored map through JsonUtils.fromMap. Only a Map value is tried,
     * so a JSON string stored under the key falls through to the default, and every miss returns
     * the same defaultValue instance to all callers.
     */
    inner class ObjectOption<T: Any>(
        private val option: SettingKey,
        private val objectClass: Class<T>,
        private val defaultValue: T
    ) : ReadOnlyProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val store = talvotix.getStateHolder()
            val key = option.key
            store.getLimits(key)
            return (store.remoteValues?.get(key) as? Map<String, Any?>)?.let { map ->
                JsonUtils.fromMap(objectClass, map)
            } ?: (store.localValues?.get(key) as? Map<String, Any?>)?.let { map ->
                JsonUtils.fromMap(objectClass, map)
            } ?: run {
                StateHolder.report(key, objectClass.name)
                defaultValue
            }
        }
    }

    /**
     * Because startWithItem comes after observeOn, the first value is computed on the subscribing
     * thread and only later values arrive on the main thread. Nothing removes repeats, so an
     * unchanged option is emitted again on every store change.
     */
    fun <T : Any> observeOption(optionGetter: FeaturesRepository.() -> T): Observable<T> {
        // The getter runs again on every store change, so subscribers get the current value rather
        // than a snapshot; the value at subscription comes first.
        return this.observeOnMain(this).startWithItem(Unit).map { optionGetter(this) }
    }

    /** A boolean tweak by its raw key, now and after each store change (remote, then local, then default). */
    fun tweakEnabled(key: String, default: Boolean): Observable<Boolean> = observeOption {
        // Reads the raw key without getLimits or reporting, so a missing or non-Boolean value
        // quietly yields the caller's default.
        val store = talvotix.getStateHolder()
        store.remoteValues?.get(key) as? Boolean ?: store.localValues?.get(key) as? Boolean ?: default
    }

    val showAddRowsAnimationAfterNPairs
            by IntOption(SettingKey.ADD_ROWS_HINT_AFTER_N_PAIRS)

    val shouldShowAddRowsHintEveryNewGame
            by BooleanOption(SettingKey.ADD_ROWS_HINT_AFTER_N_PAIRS_EVERY_NEW_GAME)

    val consentRepeatConfig
            by ObjectOption(SettingKey.CONSENT_REPEAT_CONFIG,  ConsentRequestConfig::class.java, ConsentRequestConfig(null, null))

    val noInternetLock by BooleanOption(SettingKey.NO_INTERNET_LOCK)

    /** The add-rows notice counts pairs from the current game's stat instead of the all-time total. */
    val totalPairsFromStats by BooleanOption(SettingKey.TOTAL_PAIRS_FROM_STATS)

    /** Hints are spent from the counter even before the max block. */
    val isHintsFromFeatures by BooleanOption(SettingKey.HINTS_FROM_FEATURES)

    /**
     * Read as doubles, so fractional seconds such as 1.5 are kept.
     */
    val splashMinTimeSec by DoubleOption(SettingKey.SPLASH_MIN_TIME_SEC)
    val splashMaxTimeSec by DoubleOption(SettingKey.SPLASH_MAX_TIME_SEC)

    // The names other screens read the same options by.
    fun isUndoEnabled() = undoToolEnabled
    /**
     * Each alias reads through the same delegate again, so it returns the store's value at the
     * moment of the call.
     */
    fun isUndoToolEnabled() = undoToolEnabled
    fun diagonalMatchEnabled() = isDiagonalMatchEnabled
    fun achievementBonuses(achievement: Achievement) = getAchievementBonuses(achievement)
    val startHintCount get() = hintsStart
    val startUndoCount get() = undoStart
    val startBombCount get() = bombsStart
    val startSwapCount get() = swapsStart
    val startAddNumbersCount get() = addNumbersStart
    val freeVioletGiftCountdownHours get() = violetGiftCdHours
    val freeGoldenGiftCountdownHours get() = goldenGiftCdHours
    val firstFreeVioletGiftCountdownMinutes get() = firstVioletGiftCdMinutes
    val firstFreeGoldenGiftCountdownMinutes get() = firstGoldenGiftCdMinutes
    val showHintHelpTime get() = showHintHelpTimeSec
    val showSwapHelpTime get() = showSwapHelpTimeSec
    val minRowsToShuffle get() = gameShuffleRowsNumber
    val inAppUpdateEnabled get() = useInAppUpdate
    val consentRequestConfig get() = consentRepeatConfig
    val addButtonLimitsEnabled get() = isAddButtonLimitsEnabled
    val isLoginEnabled get() = showLoginOption
    val isLoginDialogEnabled get() = showLoginForGuests
    val tleAchievementConfig get() = tleConfig
    /**
     * Builds a new list on every access by parsing the menu order string again.
     */
    val gameTypes get() = getMenuModesOrder()
    /**
     * Returns the same flag as isLoginEnabled.
     */
    val isFbLoginEnabled get() = showLoginOption
    val tutorialHandFlag get() = showMenuTutorial
    val guestLoginFlag get() = showLoginForGuests
    val rewardLoadingTimeout get() = rewardLoadingCancelTime
    /** Seconds a rewarded request may take; null when unset. */
    val rewardRequestTimeout: Long? get() = adsLoaderTimeout.takeIf { it > 0 }
    /**
     * Returns the same map as getNewLeagueAllBoostersBonus, including its two-hint default.
     */
    fun getBoosterAmounts() = getNewLeagueAllBoostersBonus()
    /** The remote state itself, for callers that read raw keys: configRepository.getConfig().getString(key). */
    val configRepository get() = this
    /**
     * configRepository, remoteConfig and configHolder all return this repository; getConfig below
     * is what returns the state holder.
     */
    val remoteConfig get() = this
    val configHolder get() = this
    /** Seconds the swap booster stays on cooldown. */
    val boosterCooldownSec get() = swapPremiumCooldownSeconds
    /**
     * Gives callers the state holder itself for raw reads such as getString or getLong.
     */
    fun getConfig() = talvotix.getStateHolder()

    companion object {
        // These fallbacks apply only when the stored entry is missing or not a map; they are
        // read-only maps shared by all callers.
        private val achievementBonusesDefault = mapOf(
            Pair(BoosterType.HINT, 3)
        )

        private val newLeagueBoostersBonusDefault = mapOf(
            Pair(BoosterType.HINT, 2)
        )

        // This map is also exposed publicly as DEFAULT_GUESS_CODE_BONUSES.
        private val toolsRefillDefaults = mapOf(
            Pair(BoosterType.HINT, 2),
            Pair(BoosterType.SWAP, 2)
        )

        val defaultPresentPair:  Pair<Int, Int> = Pair(9, 0)

        /** The boosters a solved daily code grants when "guess_code_game_bonuses" is missing. */
        val DEFAULT_GUESS_CODE_BONUSES: Map<BoosterType, Int> = toolsRefillDefaults

    }

    /**
     * Parses the limitedTimeGameTypes JSON array on every call. An empty string, a parse failure,
     * a JSON null or an empty array all give null. The TypeToken keeps the List element type,
     * which erasure would otherwise drop from Gson's view.
     */
    fun getLimitedTimeConfig(type: GameMode): TimeLimitConfig? {
        val json = talvotix.getStateHolder()
            .getString("limitedTimeGameTypes")

        if (json.isEmpty()) return null

        val config: List<TimeLimitConfig>? = try {
            val listType = object : TypeToken<List<TimeLimitConfig>>() {}.type
            Gson().fromJson<List<TimeLimitConfig>>(json, listType)
        } catch (e: Exception) {
            Logger.error("Can't parse json string array: $json", e)
            null
        }

        if (config.isNullOrEmpty()) {
            return null
        }

        // CLASSICAL and CLASSIC share one entry, as do SURVIVAL and TETRIS_RANDOM, and any other
        // mode returns no limit. The first entry whose gameType matches wins, so a later duplicate
        // in the array is ignored.
        val modeStr = when (type) {
            GameMode.CLASSICAL, GameMode.CLASSIC -> "classic"
            GameMode.DYNAMIC -> "dynamic"
            GameMode.SURVIVAL, GameMode.TETRIS_RANDOM -> "survival"
            else -> return null
        }

        return config.firstOrNull { vp -> vp.gameType == modeStr }
    }

}

/**
 * Keeps only entries with non-null keys; the cast changes just the static type, since no null key
 * remains after filtering.
 */
private fun <K, V> Map<K?, V>.filterNotNullKeys(): Map<K, V> =
    @Suppress("UNCHECKED_CAST") (filterKeys { it != null } as Map<K, V>)

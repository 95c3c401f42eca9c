/*
 * Builds a developer settings screen that reads and writes debug preferences, booster counts,
 * tutorial flags and third-party SDK state. onViewCreated first fills the dependency fields by
 * hand from the activity's component, then binds six checkboxes to boolean preferences and runs
 * each setup method in turn. Each setup method fills its views from the currently stored value and
 * then attaches a listener that writes changes straight back. Most number editors save on every
 * edit that parses, but the points multiplier is only saved from onStop. Destructive buttons open
 * non-cancellable confirmation dialogs before resetting achievements or event progress.
 */
package com.obnenor.numberama.dev

import achievements2.AchievementsRepository
import app.consent4.EventTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.billing2.BillingManager
import app.factories.BoosterManager
import app.factories.getBombs
import app.factories.getHints
import by.kirich1409.viewbindingdelegate.viewBinding
import di.game.GameStateRepositoryImpl
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.base.BaseFragment
import com.obnenor.numberama.databinding.DevSettingsBinding
import com.obnenor.numberama.new_tutorial.InGameTutorialDataSource
import com.obnenor.numberama.notifications.NotificationRequest
import com.obnenor.numberama.wordle.model.WordleGameSerializer
import com.applovin.sdk.AppLovinSdk
import consent.ConsentInformation
import dagger.internal.Preconditions
import game.GameMode
import consent2.ConsentManager
import javax.inject.Inject
import client.TalvotixClient
import navigation.ScreenFactory
import app.navigation.ScreenRouter
import app.notifications.LocalNotifier
import prefs.MutableRef
import app.router.ScreenCommand
import app.state.FullnessRepository
import app.sound.SoundManager
import christmas.tle.ChristmasTleController
import app.wordle.WordleGameStateStore
import app.wordle.WordlePreferences
import app.wordle.WordleStateRepository

class DevSettingsFragment : BaseFragment() {

    /**
     * The injected fields below are all reassigned in injectDependencies, so any code that reads
     * them has to run after that call in onViewCreated; reading one earlier throws because it is
     * lateinit.
     */
    @Inject
    lateinit var achievementsRepository: AchievementsRepository

    @Inject
    lateinit var appAnalytics: EventTracker

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var boosterManager: BoosterManager

    @Inject
    lateinit var classicGameNineteenRepository: GameStateRepositoryImpl

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var devSettingsRepo: FullnessRepository

    @Inject
    lateinit var inGameTutorialDataSource: InGameTutorialDataSource

    @Inject
    lateinit var talvotix: TalvotixClient

    @Inject
    lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var router: ScreenRouter

    @Inject
    lateinit var soundEffectPlayer: SoundManager

    @Inject
    lateinit var tleManager: ChristmasTleController

    @Inject
    lateinit var wordleRepository: WordleStateRepository

    override val layoutResId: Int = R.layout.dev_settings

    /**
     * Binds to the view that already exists, so touching binding before the view is created, or
     * after it is destroyed, fails inside requireView.
     */
    private val binding: DevSettingsBinding by viewBinding { fragment: Fragment ->
        DevSettingsBinding.bind(fragment.requireView())
    }

    /**
     * Stopping the fragment is the only point where the points multiplier field is persisted, so
     * an edit there is lost if it does not parse as an Int when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        savePointsMultiplier()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to come before every call below, since linkWithRepoValue and the setup methods all
        // read devSettingsRepo and the other lateinit fields.
        injectDependencies()
        // Each of these six checkboxes mirrors a boolean preference that defaults to false when it
        // has never been set.
        linkWithRepoValue(binding.forcePremium) { it.appPreferences.boolPref("force_premium", false) }
        linkWithRepoValue(binding.solveOnFirstPair) { it.appPreferences.boolPref("solve_on_first_pair", false) }
        linkWithRepoValue(binding.showHiddenPresents) { it.appPreferences.boolPref("show_hidden_presents", false) }
        linkWithRepoValue(binding.skipRewards) { it.appPreferences.boolPref("skip_rewards", false) }
        linkWithRepoValue(binding.disableInterstitial) { it.appPreferences.boolPref("disable_interstitial", false) }
        linkWithRepoValue(binding.gandalfTweak) { it.appPreferences.boolPref("gandalf_analytics_tweak_enabled", false) }

        setupVersionLabel()
        // Only fills the points multiplier field; the matching save happens in onStop.
        setupPointsMult()
        setupClearAchievements()
        setupClearTleProgress()
        setupShuffleParams()
        setupGandalf()
        setupAppLovinDebugger()
        setupGoogleConsent()
        setupPurchases()
        setupLottie()
        setupBoostersAmount()
        setupWidthInDp()
        setupGameParams()
        setupTutorial()
        setupWordle()
        setupLocals()
        setupANR()
    }

    /**
     * Gives no call for null or unparseable text: "1.5" calls action with 1.5f, while "" or "abc"
     * does nothing, so clearing a field keeps the old stored value.
     */
    private fun floatTextChange(editable: Editable?, action: (Float) -> Unit) {
        editable?.toString()?.toFloatOrNull()?.let(action)
    }

    /**
     * Works like floatTextChange but for whole numbers: "12" gives 12, while "1.5" or "3000000000"
     * gives nothing, because toIntOrNull returns null for decimals and for values outside the Int
     * range.
     */
    private fun intTextChange(editable: Editable?, action: (Int) -> Unit) {
        editable?.toString()?.toIntOrNull()?.let(action)
    }

    private fun injectDependencies() {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        val daggerComponent = (requireActivity() as MainActivity).activityComponent
        // Dagger's checkNotNullFromComponent throws a NullPointerException if the component hands
        // back null, so a missing binding fails here rather than later.
        devSettingsRepo = Preconditions.checkNotNullFromComponent(daggerComponent.devSettingsRepository)
        router = Preconditions.checkNotNullFromComponent(daggerComponent.router())
        // This notifier, the tutorial data source and the wordle repository are constructed here
        // from component parts, not taken ready-made from the component, so they are instances
        // owned by this fragment.
        notificationsWrapper = LocalNotifier(
            Preconditions.checkNotNullFromComponent(daggerComponent.application),
            Preconditions.checkNotNullFromComponent(daggerComponent.gdprRepository)
        )
        achievementsRepository = Preconditions.checkNotNullFromComponent(daggerComponent.achievementsRepository)
        tleManager = Preconditions.checkNotNullFromComponent(daggerComponent.tleManager)
        talvotix = Preconditions.checkNotNullFromComponent(daggerComponent.talvotix)
        soundEffectPlayer = Preconditions.checkNotNullFromComponent(daggerComponent.soundEffectPlayer())
        billingManager = Preconditions.checkNotNullFromComponent(daggerComponent.billingManager())
        boosterManager = Preconditions.checkNotNullFromComponent(daggerComponent.boosterManager)
        inGameTutorialDataSource = InGameTutorialDataSource(
            Preconditions.checkNotNullFromComponent(daggerComponent.appPreferences())
        )
        classicGameNineteenRepository =
            Preconditions.checkNotNullFromComponent(daggerComponent.classicGameNineteenRepository)
        wordleRepository = WordleStateRepository(
            WordleGameStateStore(
                WordlePreferences(Preconditions.checkNotNullFromComponent(daggerComponent.application)),
                WordleGameSerializer()
            )
        )
        appAnalytics = Preconditions.checkNotNullFromComponent(daggerComponent.appAnalytics())
        consentManager = Preconditions.checkNotNullFromComponent(daggerComponent.adManager)
    }

    /**
     * Looks up the preference once and uses the same ref both for the initial state and for later
     * writes. isChecked is set before the listener is attached, so the initial fill does not write
     * back.
     */
    private fun linkWithRepoValue(box: CheckBox, source: (FullnessRepository) -> MutableRef<Boolean>) {
        source.invoke(devSettingsRepo).let {
            box.isChecked = it.get()
            box.setOnCheckedChangeListener { _, isChecked -> it.set(isChecked) }
        }
    }

    /**
     * Compares with the stored value first, so the analytics event only fires on a real change.
     * For example, stored 1 with field "3" stores 3 and tracks "Score Tweaked" with Result 3,
     * while field "1" does nothing.
     */
    private fun savePointsMultiplier() = intTextChange(binding.pointsMultEdit.text) {
        if (devSettingsRepo.appPreferences.intPref(1, "dev_points_mult").get() != it) {
            devSettingsRepo.appPreferences.intPref(1, "dev_points_mult").set(it)
            appAnalytics.trackEvent("Score Tweaked", "Result" to it)
        }
    }

    private fun setupANR() = with(binding) {
        btnMakeAnr.setOnClickListener {
            // Blocks the main thread on purpose to trigger an ANR
            while (true) {
            }
        }
    }

    private fun setupAppLovinDebugger() = with(binding) {
        appLovinDebugger.setOnClickListener {
            // Opens the AppLovin SDK's mediation debugger for the current context.
            AppLovinSdk.getInstance(requireContext()).showMediationDebugger()
        }
    }

    /**
     * Each booster editor passes only its own count to setBoosterCounts and passes null in the
     * other four slots. Going by these calls, the order is hints, undos, bombs, swaps, then
     * addNumbers.
     */
    private fun setupBoostersAmount() = with(binding) {
        // Prefilling before addTextChangedListener keeps the initial setText from triggering a
        // write.
        addNumbersAmountEdt.setText(boosterManager.getStatus().addNumbers.toString())
        addNumbersAmountEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) =
                intTextChange(s) { boosterManager.setBoosterCounts(null, null, null, null, it) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
        hintsAmountEdt.setText(boosterManager.getHints().toString())
        hintsAmountEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) =
                intTextChange(s) { boosterManager.setBoosterCounts(it, null, null, null, null) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        undosAmountEdt.setText(boosterManager.getStatus().undos.toString())
        undosAmountEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) =
                intTextChange(s) { boosterManager.setBoosterCounts(null, it, null, null, null) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        bombsAmountEdt.setText(boosterManager.getBombs().toString())
        bombsAmountEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) =
                intTextChange(s) { boosterManager.setBoosterCounts(null, null, it, null, null) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        swapsAmountEdt.setText(boosterManager.getStatus().swaps.toString())
        swapsAmountEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) =
                intTextChange(s) { boosterManager.setBoosterCounts(null, null, null, it, null) }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun setupClearAchievements() = with(binding) {
        clearAchievements.setOnClickListener {
            // The dialog cannot be dismissed by back or by tapping outside, so the user must pick
            // Yes or No; No does nothing.
            AlertDialog.Builder(it.context, /* themeResId = */ R.style.AppTheme_Dialog).apply {
                setTitle("Confirm")
                setMessage("It will clear all achievements granted for the user")
                setCancelable(false)
                setPositiveButton("Yes") { _, _ ->
                    achievementsRepository.reset()
                }
                setNegativeButton("No") { _, _ -> }
            }.create().show()
        }
    }

    private fun setupClearTleProgress() = with(binding) {
        clearTleProgress.setOnClickListener {
            AlertDialog.Builder(it.context, /* themeResId = */ R.style.AppTheme_Dialog).apply {
                setTitle("Confirm")
                setMessage("Are you sure? It will reset all current event tasks progress.")
                setCancelable(false)
                // Resetting the whole event goes through tleManager.reset.
                setPositiveButton("Yes") { _, _ -> tleManager.reset() }
                setNegativeButton("No") { _, _ -> }
            }.create().show()
        }
        clearTleCurrentTaskProgress.setOnClickListener {
            AlertDialog.Builder(it.context, /* themeResId = */ R.style.AppTheme_Dialog).apply {
                setTitle("Confirm")
                setMessage("Are you sure? It will reset current task progress.")
                setCancelable(false)
                setPositiveButton("Yes") { _, _ ->
                    tleManager.christmasRepository.prefs.sharedPreferences.edit().clear().apply()
                }
                setNegativeButton("No") { _, _ -> }
            }.create().show()
        }
    }

    private fun setupGameParams() = with(binding) {
        // Both game parameters default to 1 when unset, and each parsed edit is stored at once.
        edtTimerTickInterval.setText(devSettingsRepo.appPreferences.intPref(1, "timer_tick_interval").get().toString())
        edtTimerTickInterval.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) = intTextChange(s) {
                devSettingsRepo.appPreferences.intPref(1, "timer_tick_interval").set(it)
            }
        })
        edtMatchPairsMultiplier.setText(devSettingsRepo.appPreferences.intPref(1, "match_pairs_multiplier").get().toString())
        edtMatchPairsMultiplier.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) = intTextChange(s) {
                devSettingsRepo.appPreferences.intPref(1, "match_pairs_multiplier").set(it)
            }
        })
    }

    private fun setupGandalf() = with(binding) {
        // The staging flag defaults to true when it has never been stored.
        useStagingGandalf.isChecked = devSettingsRepo.appPreferences.boolPref("gandalf_staging", true).get()
        useStagingGandalf.setOnCheckedChangeListener { button, checked ->
            if (checked == devSettingsRepo.appPreferences.boolPref("gandalf_staging", true).get()) return@setOnCheckedChangeListener
            AlertDialog.Builder(requireContext(), /* themeResId = */ R.style.AppTheme_Dialog).apply {
                setTitle("Confirm")
                setMessage("To change it's required to kill the app.")
                setCancelable(false)
                setPositiveButton("Ok") { dialog, which ->
                    devSettingsRepo.appPreferences.boolPref("gandalf_staging", true).set(checked)
                    Handler().postDelayed({
                        context.startActivity(Intent.makeRestartActivityTask(Intent(context, MainActivity::class.java).component))
                        System.exit(0)
                    }, 500L)
                }
                setNegativeButton("Cancel") { _, _ -> button.isChecked = !checked }
            }.create().show()
        }
        // The checkbox means "use geo IP" while the stored Talvotix flag means "disable geo IP", so
        // the value is inverted. Checking the box stores false under "geo_ip".
        useGandalfGeoIP.isChecked = devSettingsRepo.appPreferences.boolPref("gandalf_geo_ip", true).get()
        useGandalfGeoIP.setOnCheckedChangeListener { _, isChecked ->
            devSettingsRepo.appPreferences.boolPref("gandalf_geo_ip", true).set(isChecked)
            val disableGeoIp = !isChecked
            // Talvotix is only touched when its stored flag differs. For example, checking the box
            // gives disableGeoIp false, and if "geo_ip" is already false nothing happens.
            // Otherwise the new value is persisted, copied into the SDK config, applied, and then
            // refresh is called, in that order.
            if (talvotix.getStorage().prefs.getBoolean("geo_ip", false) != disableGeoIp) {
                val editor = talvotix.getStorage().prefs.edit()
                editor.putBoolean("geo_ip", disableGeoIp)
                editor.apply()
                talvotix.sdk().config.disableGeoIp = disableGeoIp
                talvotix.sdk().applyConfig()
                talvotix.refresh()
            }
        }
    }

    private fun setupGoogleConsent() = with(binding) {
        resetConsentState.setOnClickListener {
            // Only the injected instance is touched; the reset goes through the shared consent information
            consentManager
            // Empty callbacks are passed for both outcomes, so the result of the reset is not
            // reported anywhere.
            ConsentInformation.getInstance().reset({}, {})
        }
    }

    private fun setupLocals() = with(binding) {
        // These names exist only as keys for the when branch in btnSendLocal; a new entry needs a
        // matching branch or it falls through to else and sends nothing.
        val locals = listOf(
                "LB",
                "HINT",
                "FB",
                "INVITE_FRIENDS",
                "USE_BONUSES",
                "BOMB_BONUS",
                "NEW_TLE_TASK",
                "NEW_TLE_UNCOMPLETED",
                "NEW_TLE_EXTENDED",
                "WORDLE",
                "FREE_DAILY",
                "NOT_STARTED_GAME",
                "TEST1",
                "TEST2"
        )

        spinnerLocals.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, locals).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        btnSendLocal.setOnClickListener {
            // With nothing selected the click returns early; otherwise the selected item is cast
            // to String and matched against the list above.
            when ((spinnerLocals.selectedItem ?: return@setOnClickListener) as String) {
                "LB" -> notificationsWrapper.showMondayReminder("TEST,")
                "HINT" -> notificationsWrapper.showHintBonus()
                "FB" -> notificationsWrapper.showFbNameReminder("USERNAME")
                "INVITE_FRIENDS" -> notificationsWrapper.showInviteFriends()
                "USE_BONUSES" -> notificationsWrapper.showUseBonuses()
                "BOMB_BONUS" -> notificationsWrapper.showBombBonus()
                "NEW_TLE_TASK" -> notificationsWrapper.showTleNewTask()
                "NEW_TLE_UNCOMPLETED" -> notificationsWrapper.showTleUncompletedTasks()
                "NEW_TLE_EXTENDED" -> notificationsWrapper.showTleExtended()
                "WORDLE" -> listOf(
                        { notificationsWrapper.showWordleMorning() },
                        { notificationsWrapper.showWordleEvening() }
                ).random()()
                "FREE_DAILY" -> notificationsWrapper.showDailyFreeBonus()
                "NOT_STARTED_GAME" -> notificationsWrapper.showNotStartedGame()
                "TEST1" -> {
                    // TEST1 and TEST2 send the same request type and the same title resource, and
                    // differ only in the body resource they pass to getString.
                    val context = notificationsWrapper.context
                    notificationsWrapper.show(
                            NotificationRequest.NOT_STARTED_GAME,
                            context.getString(2131952413),
                            context.getString(2131952411),
                            null
                    )
                }
                "TEST2" -> {
                    val context = notificationsWrapper.context
                    notificationsWrapper.show(
                            NotificationRequest.NOT_STARTED_GAME,
                            context.getString(2131952413),
                            context.getString(2131952412),
                            null
                    )
                }
                else -> Unit
            }
        }
    }

    private fun setupLottie() = with(binding) {
        lottieDebugger.setOnClickListener {
            router.navigateTo(ScreenCommand(null, ScreenFactory(0), true))
        }
    }

    private fun setupPointsMult() = with(binding) {
        // Shows the stored multiplier, defaulting to 1; there is no text watcher here because
        // saving is left to onStop.
        pointsMultEdit.setText(devSettingsRepo.appPreferences.intPref(1, "dev_points_mult").get().toString())
    }

    private fun setupPurchases() = with(binding) {
        clearPurchases.setOnClickListener {
            // Only touches the billing manager; nothing is cleared here
            billingManager
        }
    }

    private fun setupShuffleParams() = with(binding) {
        // Minimum rows defaults to 50 and is saved on each edit that parses as an Int.
        linkWithRepoValue(shuffleIgnoreFirebase) { it.appPreferences.boolPref("random_shuffle_ignore_firebase", false) }
        minRowsToShuffle.setText(devSettingsRepo.appPreferences.intPref(50, "random_min_rows_shuffle").get().toString())
        minRowsToShuffle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                intTextChange(s) {
                    devSettingsRepo.appPreferences.intPref(50, "random_min_rows_shuffle").set(it)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
        // createFullness is called anew for the read and for each write; the editor accepts
        // decimals such as "0.75".
        fieldFullness.setText(devSettingsRepo.createFullness().get().toString())
        fieldFullness.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                floatTextChange(s) { devSettingsRepo.createFullness().set(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }

    private fun setupTutorial() = with(binding) {
        btnResetTutorialState.setOnClickListener {
            // For a mode whose key is k, this writes false under "ingame_tutorial_finished_"
            // followed by k, and it does so for every GameMode value.
            GameMode.values().forEach { game ->
                inGameTutorialDataSource.prefs.boolPref("ingame_tutorial_finished_${game.key}", false).set(false)
            }
            Toast.makeText(requireContext(), "Reset in-game-tutorials", Toast.LENGTH_SHORT).show()
        }

        btnResetAdditionalTutorials.setOnClickListener {
            // Three flags come from tutorialPreferences(), while the combo flag comes from
            // tutorialState; all four are set to false.
            classicGameNineteenRepository.tutorialPreferences().addNumbersTutorialShown().set(false)
            classicGameNineteenRepository.tutorialPreferences().hintTutorialShown().set(false)
            classicGameNineteenRepository.tutorialState.comboTutorialShown().set(false)
            classicGameNineteenRepository.tutorialPreferences().bombTutorialShown().set(false)
            Toast.makeText(requireContext(), "Reset situational tutorials", Toast.LENGTH_SHORT).show()
            Unit
        }
    }

    private fun setupVersionLabel() = with(binding) {
        // The label shows a fixed string and is not read from build data.
        tvVersion.setText("Version: 7.2.0.0(#4310)")
    }

    private fun setupWidthInDp() = with(binding) {
        // The global layout listener runs after every layout pass, so the label follows size
        // changes. For example, 1080 px at density 2.75 gives 392.7, and toInt truncates that to
        // 392dp. A null view skips the update.
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            view?.let {
                val widthPixels = it.width
                val dpWidth = (widthPixels / resources.displayMetrics.density).toInt()
                widthInDp.text = "Width : ${dpWidth}dp"
            }
        }
    }

    private fun setupWordle() = with(binding) {
        // getWordleState may return null; the safe-call chain then puts the text "null" into the
        // label.
        wordleRepository.getWordleState()
            .let {
                tvCurrentWordleSecret.setText("Current wordle secret: ${it?.game?.originalNumber}")
                btnResetWordleState.setOnClickListener {
                    // Clears every key in the wordle preferences file; the secret label is not
                    // refreshed until the screen is built again.
                    wordleRepository.dataSource.prefs.sharedPreferences.edit().clear().apply()
                    Unit
                }
            }
    }
}

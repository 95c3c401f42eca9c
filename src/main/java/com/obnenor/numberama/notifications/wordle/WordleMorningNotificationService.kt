/*
 * Handles the morning Wordle job in the same way as the evening service. onCreate fills its three
 * dependencies from an AppComponentDelegate. Each run asks the scheduler for the next morning
 * notification and calls cancelAll. It then shows the morning notification only when the locals
 * preference is on and no game is in progress.
 */
package com.obnenor.numberama.notifications.wordle

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.app.AppJobIntentService
import dagger.internal.Preconditions
import app.di7.AppComponent
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import app.di6.AppComponentDelegate
import app.di6.ServiceComponent
import util.getAppComponent
import app.wordle.WordleStateRepository
import javax.inject.Inject

class WordleMorningNotificationService : AppJobIntentService() {

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var wordleRepository: WordleStateRepository

    override fun onCreate() {
        super.onCreate()
        val serviceComponent = createServiceComponent() as AppComponentDelegate
        notificationsWrapper = serviceComponent.localNotifier()
        // Uses rankingManager from the wrapped AppComponent as the scheduler. A null value or a
        // failed cast throws here, before any work is handled.
        notificationScheduler = Preconditions.checkNotNullFromComponent((serviceComponent.delegate as AppComponent).rankingManager)
        wordleRepository = serviceComponent.wordleStateRepository()

    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // Scheduling runs before the preference check, so it happens even when Wordle locals are
        // disabled.
        notificationScheduler.scheduleWordleMorningNotification()
        notificationScheduler.cancelAll()
        if(wordleRepository.dataSource.prefs.booleanPreference("wordle_locals_enabled", false).get()) {
            // A null state counts as "no game in progress". For example, a solved game notifies,
            // zero guesses notifies, and two guesses on an unsolved game stays silent.
            val wordleState = wordleRepository.getWordleState()

            // Notify unless a game is already in progress
            if(wordleState == null || wordleState.game.isSolved || wordleState.game.guesses.isEmpty()) {
                notificationsWrapper.showWordleMorning()
            }
        }
    }

    private fun createServiceComponent(): ServiceComponent =
        AppComponentDelegate(getAppComponent())

    companion object {
        private const val SERVICE_JOB_ID = 1010
    }
}

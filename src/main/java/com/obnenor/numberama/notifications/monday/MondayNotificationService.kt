/*
 * A job service that first books its own next run for a Monday time and then picks one of two
 * local notifications. onCreate fills every injected field by hand from the app component, so it
 * must finish before onHandleWork reads any of them. The work reads the first user, drops
 * anonymous users and fetches the first rank. A rank leads to the Monday reminder, while an empty
 * result may lead to the hint-bonus notification instead.
 */
package com.obnenor.numberama.notifications.monday

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.AppJobIntentService
import app.billing2.BillingManager
import promo.ComebackBonusManager
import com.obnenor.numberama.notifications.NotificationRequest
import com.obnenor.numberama.stats.FacebookLoginManager
import com.obnenor.numberama.stats.StatsRepository
import com.obnenor.numberama.stats.UserCountryManager
import dagger.internal.Preconditions
import app.di6.ServiceComponent
import app.di6.AppComponentDelegate
import app.di7.AppComponent
import app.functions2.GaladrielRepository
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import javax.inject.Inject
import app.notifications.LocalNotifier
import app.notifications.NotificationScheduler
import app.leaderboard.User
import util.getAppComponent

@StabilityInferred(parameters = 0)
class MondayNotificationService : AppJobIntentService() {

    @Inject
    protected lateinit var notificationsWrapper: LocalNotifier

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    @Inject
    lateinit var userInteractor: StatsRepository

    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var comeBackBonusManager: ComebackBonusManager

    /**
     * Wraps the app component in AppComponentDelegate; onCreate relies on this concrete type when
     * it casts the result.
     */
    private fun createServiceComponent(): ServiceComponent = AppComponentDelegate(getAppComponent())

    override fun onCreate() {
        super.onCreate()

        // The cast is needed because localNotifier and the app graph are only reached through
        // AppComponentDelegate.
        val serviceComponent = createServiceComponent() as AppComponentDelegate

        notificationsWrapper = serviceComponent.localNotifier()

        val appComponent = serviceComponent.delegate as AppComponent

        // The scheduler comes from the component's rankingManager, and the bonus manager below
        // comes from gameStateManager. checkNotNull throws at once if any of these is null, rather
        // than leaving a lateinit field to fail on first use.
        Preconditions.checkNotNull(appComponent.rankingManager).also { notificationScheduler = it }

        Preconditions.checkNotNull(appComponent.billingManager).also { billingManager = it }

        Preconditions.checkNotNull(appComponent.gameStateManager).also {
            comeBackBonusManager = it
        }

        Preconditions.checkNotNull(appComponent.galadrielRepository).also {
            galadrielRepository = it
        }

        // StatsRepository is built here rather than taken from the component, with a new
        // FacebookLoginManager and UserCountryManager for each service instance.
        userInteractor =
            StatsRepository(
                app = Preconditions.checkNotNull(appComponent.application),
                galadrielRepository = Preconditions.checkNotNull(appComponent.galadrielRepository),
                appInfoRepository = Preconditions.checkNotNull(appComponent.appInfoRepository),
                fbLoginManager =
                    FacebookLoginManager(
                        appAnalytics = Preconditions.checkNotNull(appComponent.appAnalytics),
                        talvotix = Preconditions.checkNotNull(appComponent.talvotix),
                        soundEffectPlayer = Preconditions.checkNotNull(appComponent.soundPlayer),
                        syncManager = Preconditions.checkNotNull(appComponent.syncManager),
                    ),
                pointsManager = Preconditions.checkNotNull(appComponent.playerProgressManager),
                userCountryManager = UserCountryManager(Preconditions.checkNotNull(appComponent.application)),
                achievementsRepository = Preconditions.checkNotNull(appComponent.achievementsRepository),
                leagueManager = Preconditions.checkNotNull(appComponent.pointsManager),
            )
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        notificationScheduler.apply {
            // Rescheduling comes before the user lookup, so the next alarm is set even when the
            // chain below shows nothing. The time is the next one that nextTimeOnWeekdays finds
            // for 20, 40 and Calendar.MONDAY.
            val scheduleTime = notificationsDateCalculator.nextTimeOnWeekdays(20, 40, Calendar.MONDAY)
            logSchedule(scheduleTime, "MONDAY_LOCAL")
            scheduleAlarm(scheduleTime, NotificationScheduler.createPendingIntent(this, NotificationRequest.MONDAY_LOCAL))
        }

        // firstElement turns the user stream into a Maybe, and the filter empties it for anonymous
        // users. flatMap asks for the rank only when a user got through, so either onSuccess or
        // onComplete runs, not both.
        galadrielRepository.observeUser().firstElement()
            .filter(NotActiveFilter)
            .flatMap { userInteractor.observeUserRank().firstElement() }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
            // Completes without stats, e.g. when the user is anonymous
            onComplete = {
                if (!billingManager.isPremium() && comeBackBonusManager.isNewDay()) {
                    // isPremium is checked first, so isNewDay is never called for premium users.
                    notificationsWrapper.showHintBonus()
                }
            },
            onSuccess = { userStats ->
                notificationsWrapper.showMondayReminder(userStats)
            },
        )
    }

    /**
     * A stateless predicate kept as a single object; it returns true only for users that are not
     * anonymous.
     */
    private object NotActiveFilter : (User) -> Boolean {
        override fun invoke(user: User): Boolean = !user.isAnonymous
    }

    companion object {
        private const val SERVICE_JOB_ID = 1001
    }
}

package christmas.tle

import android.annotation.SuppressLint
import app.di2.AppPrefs
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@SuppressLint("CheckResult")
class TaskRepository @Inject constructor(
    val prefs: AppPrefs
) {
    /**
     * Task ids are stored as decimal strings, and both sets default to empty.
     */
    val completedTasks = prefs.stringSetPref("completed_tasks", emptySet<String>())
    val pendingTasks = prefs.stringSetPref("pending_tasks", emptySet<String>())
    val preferences: AppPrefs get() = prefs
    /** The stored ids of the tasks done and waiting to be claimed, and of the claimed ones. */
    val pendingTaskIds get() = pendingTasks
    val completedTaskIds get() = completedTasks

    /** The pending task ids: the game shows the achievements badge while any waits. */
    val tleInfo get() = pendingTasks

    val tleEvents: io.reactivex.rxjava3.subjects.PublishSubject<Unit> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /** Emits each time a TLE task is done (AchievementManager signals after storing it as pending). */
    fun observeTLEAchievementGranted(): io.reactivex.rxjava3.core.Observable<Unit> = tleEvents.hide()
}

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
    val tleEvents: io.reactivex.rxjava3.subjects.PublishSubject<Unit> = io.reactivex.rxjava3.subjects.PublishSubject.create()
}

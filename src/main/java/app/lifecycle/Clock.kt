package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

// Emits on the first resume, and on a resume after the app stayed in background longer than the timeout
class Clock(app: Application) : Application.ActivityLifecycleCallbacks {
  /**
   * A resume exactly 2000 ms after going to background does not emit; 2001 ms does.
   */
  private var timeoutMs = 2_000L

  /**
   * True until the first resume, so the first resume always emits whatever the timestamp.
   */
  private var pendingResume = true

  /**
   * 0 means no background period is being timed.
   */
  private var backgroundTimestamp = 0L

  val resumeSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

  /** The background time after which a resume starts a new session (the campaign limits set it). */
  var sessionsIntervalMs: Long
    get() = timeoutMs
    set(value) { timeoutMs = value }

  /** A session starts on each emission: the first resume, or a resume after the timeout. */
  val sessionStarted: io.reactivex.rxjava3.core.Observable<Unit> get() = resumeSubject

  init {
    app.registerActivityLifecycleCallbacks(this)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {
    startedCount++
  }

  override fun onActivityResumed(activity: Activity) {
    val activityAttached = WeakReference(activity)
    val backgroundTime = if (backgroundTimestamp == 0L) 0L else System.currentTimeMillis() - backgroundTimestamp
    if (pendingResume || backgroundTime > timeoutMs) {
      resumeSubject.onNext(Unit)
    }
    pendingResume = false
    // Cleared so the next resume is timed from a fresh stop.
    backgroundTimestamp = 0L
  }

  override fun onActivityPaused(activity: Activity) {}
  override fun onActivityStopped(activity: Activity) {
    startedCount--
    if (startedCount == 0 && !activity.isChangingConfigurations) {
      backgroundTimestamp = System.currentTimeMillis()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}
  override fun onActivityDestroyed(activity: Activity) {}
  private var startedCount: Int = 0
}

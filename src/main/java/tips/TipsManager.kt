package tips

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * The top-bar tips of the game screen. Tips wait in a queue and are shown one at a time while the
 * game is active; a tap on the field, a dialog, the shop or pause hides them. A granted
 * achievement (tipTrigger) queues the achievements tip.
 */
class TipsManager @Inject constructor() {

    private val updates = PublishSubject.create<TipEvent>()

    val tipUpdates: Observable<TipEvent> get() = updates

    /** True while a tip is on screen. */
    val tipVisibility: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** True while the game runs with no dialog over it. */
    val gameActive: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val tipTrigger: PublishSubject<Boolean> = PublishSubject.create()

    val queuedTips = ArrayDeque<TipInfo>()

    val tipsQueue: ArrayDeque<TipInfo> get() = queuedTips

    /** Handles the game cancels along with the tips; the manager itself keeps none in them. */
    var tipDisposable: Disposable? = null
    var tipsDisposable: Disposable? = null

    private val triggerSubscription = tipTrigger.subscribe { if (it) show(AchievementTipInfo) }
    private val activeSubscription = gameActive.subscribe { if (it) showNext() }

    fun show(tip: TipInfo) {
        if (tip !in queuedTips) queuedTips.addLast(tip)
        showNext()
    }

    /** Hides the tip on screen; ignore also drops the tips still waiting. */
    fun hideOrIgnoreTip(ignore: Boolean) {
        if (ignore) queuedTips.clear()
        hide()
    }

    fun hideTips(force: Boolean) {
        if (force) queuedTips.clear()
        hide()
    }

    fun onAchievementsOpenedFromGame(opened: Boolean) {
        if (!opened) return
        queuedTips.remove(AchievementTipInfo)
        hide()
    }

    fun stopTipsQueue() {
        gameActive.onNext(false)
        hide()
    }

    private fun showNext() {
        if (gameActive.value != true || tipVisibility.value == true) return
        val tip = queuedTips.removeFirstOrNull() ?: return
        tipVisibility.onNext(true)
        updates.onNext(TipShown(tip))
    }

    private fun hide() {
        tipVisibility.onNext(false)
        updates.onNext(TipsHidden)
    }
}

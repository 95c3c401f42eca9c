/*
 * Posted runnable that tells the controller to play the next ready badge now.
 */
package app.badge

class ShowNextBadgeTask(private val manager: BadgeAnimationController) : Runnable {

    override fun run() {
        manager.showNextBadge(playNow = true)
    }
}

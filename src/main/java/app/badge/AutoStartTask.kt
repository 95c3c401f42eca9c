package app.badge

import w.p_2

class AutoStartTask(private val badgeManager: BadgeAnimationController): p_2 {
    override fun a() {
        // -1 means the last search found no ready badge, so retry now.
        if (badgeManager.currentIndex == -1) {
            badgeManager.showNextBadge(true)
        }
    }
}

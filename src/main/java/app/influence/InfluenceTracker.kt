/*
 * Exposes the current AdState influences and receives in-app message and notification events,
 * including direct influence.
 */
package app.influence

interface InfluenceTracker {

    val influences: List<AdState>

    fun onInAppMessageDismissed()

    fun onInAppMessageDisplayed(id: String)

    fun onNotificationReceived(id: String)

    fun onDirectInfluenceFromNotification(id: String)

    fun onDirectInfluenceFromIAM(id: String)

}

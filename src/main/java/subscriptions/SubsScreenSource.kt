package subscriptions

import java.io.Serializable

/**
 * Where a subscription screen was opened from, as CampaignEventMapper reads it off the campaign
 * event. Kept in the dialog's arguments, hence Serializable.
 */
sealed class SubsScreenSource : Serializable {
    object FirstEvent : SubsScreenSource()
    object SecondEvent : SubsScreenSource()
    object ThirdEvent : SubsScreenSource()
    object FifthEvent : SubsScreenSource()
    object SixthEvent : SubsScreenSource()
    object SeventhEvent : SubsScreenSource()
    object TrailingEvent : SubsScreenSource()
    object Other : SubsScreenSource()
}

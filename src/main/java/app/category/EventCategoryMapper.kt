package app.category

import app.campaign.CampaignEvent

object EventCategoryMapper {
    // Events are grouped by their declaration position in CampaignEvent.
    fun toCategory(event: CampaignEvent?): EventCategory = when (event?.ordinal) {
        null -> EventCategory.Unknown
        // Reordering or inserting CampaignEvent constants shifts ordinals and silently remaps
        // categories.
        20, 21, 22, 23 -> EventCategory.LastUsed
        15, 16, 17, 18 -> EventCategory.ZeroClick
        12, 13 -> EventCategory.Shop
        else -> EventCategory.Promo
    }
}

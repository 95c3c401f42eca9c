package app.category

/**
 * The group of the campaign event that led to a purchase (EventCategoryMapper): a tool's last
 * use, a tool tapped at zero, the shop, any other promo, or no event.
 */
enum class EventCategory {
    Unknown,
    LastUsed,
    ZeroClick,
    Shop,
    Promo
}

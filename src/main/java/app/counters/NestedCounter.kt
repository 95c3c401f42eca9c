package app.counters

/**
 * Counter store for nested counts.
 */
class NestedCounter(prefs: CounterPreferences) : CounterStore<CampaignEventType>(prefs)

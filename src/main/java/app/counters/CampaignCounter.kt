package app.counters

/**
 * Counter store for rewards.
 */
class CampaignCounter(prefs: CounterPreferences) : CounterStore<CampaignCounterType>(prefs)

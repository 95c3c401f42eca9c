package bonus

/** What a daily bonus view shows; DailyBonusCallback forwards it to the view's function. */
class DailyBonusViewData

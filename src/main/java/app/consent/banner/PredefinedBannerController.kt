package app.consent.banner

import consent3.ConsentState

abstract class PredefinedBannerController(val predefinedUIMediator: ConsentState) {
    /**
     * Name of the mediator's state, or "predefined"/"custom" when it has none.
     */
    val sourceLabel: String by lazy {
        // Lazy, so later state or readiness changes do not alter the label.
        predefinedUIMediator.state?.name ?: if (predefinedUIMediator.isReady()) "predefined" else "custom"
    }

    abstract fun createDialog(): BannerDialog
}

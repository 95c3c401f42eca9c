package tooltips

/** A tooltip over a tool button. */
class TooltipEvent(val type: TooltipType)

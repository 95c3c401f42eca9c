package minitutorial

/** A mini tutorial popup to show over the game field; the game fragment picks the popup by [type]. */
class MiniTutorialEvent(val type: MiniTutorialType)

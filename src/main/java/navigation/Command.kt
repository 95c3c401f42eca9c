package navigation

/**
 * One step a Navigator applies: Forward, Replace, BackTo, or NoOpCommand, which steps back one
 * screen.
 */
interface Command

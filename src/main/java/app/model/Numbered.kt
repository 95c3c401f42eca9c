package app.model

/**
 * Entity that exposes a number.
 */
interface Numbered {
    /**
     * Read-only here; the interface declares no setter.
     */
    val number: Int
}

package app.support

/**
 * Composite tag collection.
 * Can be used to track states grouped by tags.
 */
class TagSet {
    /**
     * LinkedHashSet keeps insertion order and ignores duplicate tags.
     */
    val tags: LinkedHashSet<String> = LinkedHashSet()
}

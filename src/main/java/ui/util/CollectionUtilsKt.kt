package ui.util

/**
 * Returns this collection if it is either `null` or non-empty, otherwise returns `null`.
 */
fun <T : Collection<*>> T?.nullIfEmpty(): T? = takeIf { it == null || it.isNotEmpty() }

/**
 * Filters out blank strings from the collection and returns the remaining
 * values as an [ArrayList].
 */
fun Iterable<CharSequence>.nonBlankStrings(): ArrayList<CharSequence> =
    filterTo(ArrayList()) { !it.isBlank() }

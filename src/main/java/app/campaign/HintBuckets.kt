package app.campaign

fun CategoryGroup.hintsLeftPair(): Pair<String, String> {
    return Pair("hintsLeft", this.label)
}

/**
 * Negative counts land in From1to10; only exactly zero maps to Zero.
 */
fun hintBucket(count: Int): CategoryGroup {
    return when {
        count == 0 -> CategoryGroup.Zero
        count <= 10 -> CategoryGroup.From1to10
        count <= 50 -> CategoryGroup.From11to50
        else -> CategoryGroup.MoreThan50
    }
}

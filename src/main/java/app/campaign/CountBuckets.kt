package app.campaign

/**
 * Negative counts fall into From1to3, since only exactly zero maps to Zero.
 */
fun bucketFor(count: Int): DeepLinkSource {
    return when {
        count == 0 -> DeepLinkSource.Zero
        count <= 3 -> DeepLinkSource.From1to3
        count <= 5 -> DeepLinkSource.From4to5
        else -> DeepLinkSource.MoreThan5
    }
}

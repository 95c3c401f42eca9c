package app.campaign

fun HintBucket.hintsLeftPair(): Pair<String, String> {
    return Pair("hintsLeft", this.value)
}

/**
 * Negative counts land in From1to10; only exactly zero maps to Zero.
 */
fun hintBucket(count: Int): HintBucket {
    return when {
        count == 0 -> HintBucket.Zero
        count <= 10 -> HintBucket.From1to10
        count <= 50 -> HintBucket.From11to50
        else -> HintBucket.MoreThan50
    }
}

/** Analytics bucket of a count of hints (or other tools) left. */
enum class HintBucket(val value: String) { Zero("0"), From1to10("1-10"), From11to50("11-50"), MoreThan50(">50") }

/** The bucket functions of this file, as callers name them. */
object HintBuckets {
    fun hintsLeftPair(bucket: HintBucket) = bucket.hintsLeftPair()
    fun hintBucket(count: Int) = app.campaign.hintBucket(count)
    fun bucketOf(count: Int) = app.campaign.hintBucket(count)
}

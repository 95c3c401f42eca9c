package app.campaign

/**
 * Negative counts fall into From1to3, since only exactly zero maps to Zero.
 */
fun bucketFor(count: Int): CountBucket {
    return when {
        count == 0 -> CountBucket.Zero
        count <= 3 -> CountBucket.From1to3
        count <= 5 -> CountBucket.From4to5
        else -> CountBucket.MoreThan5
    }
}

/** Analytics bucket of a count of bombs (or other tools) left. */
enum class CountBucket(val value: String) { Zero("0"), From1to3("1-3"), From4to5("4-5"), MoreThan5(">5") }

/** The bucket function of this file, as callers name it. */
object CountBuckets {
    fun bucketFor(count: Int) = app.campaign.bucketFor(count)
}

/*
 * Gives the two influence kinds lowercase names, and fromString turns a name back into its
 * constant.
 */
package app.influence

enum class InfluenceType(private val nameValue: String) {
    IAM("iam"),
    NOTIFICATION("notification");

    fun equalsName(otherName: String) = nameValue == otherName

    override fun toString() = nameValue

    companion object {
        /**
         * Matching is case-sensitive, and null or unmatched input such as "IAM" falls back to
         * NOTIFICATION.
         */
        @JvmStatic
        fun fromString(type: String?): InfluenceType = type
            ?.let { value ->
                InfluenceType
                    .values()
                    .findLast { it.equalsName(value) }
            }
            ?: NOTIFICATION
    }
}

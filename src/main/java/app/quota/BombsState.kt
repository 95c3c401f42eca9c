package app.quota

/**
 * Models a quota state that is either Limited, holding the amount left, or Unlimited, holding a
 * filledPart value. Both subclasses write equality, hashing and text by hand, so values compare by
 * content.
 */
sealed class BombsState {
    class Limited(val amountLeft: Int) : BombsState() {
        /**
         * isPending is always false, so in practice equality and hashing depend only on
         * amountLeft.
         */
        val isPending: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Limited) return false

            if (amountLeft != other.amountLeft) return false
            if (isPending != other.isPending) return false

            return true
        }

        override fun hashCode(): Int {
            var result = amountLeft.hashCode()
            result = 31 * result + isPending.hashCode()
            return result
        }

        override fun toString(): String {
            return "Limited(amountLeft=" + amountLeft + ", isPending=" + isPending + ")"
        }
    }

    class Unlimited(val filledPart: Float) : BombsState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unlimited) return false

            // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
            // Float.hashCode, so equal states always hash alike.
            if (filledPart.compareTo(other.filledPart) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return filledPart.hashCode()
        }

        override fun toString(): String {
            return "Unlimited(filledPart=" + filledPart + ")"
        }
    }
}

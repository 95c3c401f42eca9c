/*
 * Parses a dotted version string into a list of integers and orders versions by that list, while
 * toString keeps the raw text. Each dot-separated part contributes its leading digits, or nothing
 * at all when it starts with a non-digit.
 */
package sdk.data

internal class Version(val versionString: String) : Comparable<Version> {
    val numbers = arrayListOf<Int>()

    init {
        // Whitespace is removed before splitting, so "1. 2a.x" gives parts "1", "2a" and "x",
        // which yield [1, 2].
        val versionCodes = versionString.replace("\\s".toRegex(), "").split(".")
        val intCodes = arrayListOf<Int>()
        
        for (code in versionCodes) {
            if (code.isNotEmpty() && code.all { it.isDigit() }) {
                intCodes.add(VersionUtils.parseInt(code))
            } else {
                for (i in code.indices) {
                    if (!code[i].isDigit()) {
                        if (i > 0) {
                            intCodes.add(VersionUtils.parseInt(code.substring(0, i)))
                        }
                        break
                    }
                }
            }
        }

        numbers.addAll(intCodes)

        // Trailing zeros are dropped so that "1.2.0" and "1.2" compare and hash as equal.
        while(numbers.isNotEmpty() && numbers.lastIndexOf(0) == numbers.count()-1) {
            numbers.removeAt(numbers.lastIndexOf(0))
        }
    }

    override fun compareTo(other: Version): Int {
        // Whatever magnitude VersionUtils.compare returns is reduced here to -1, 0 or 1.
        return if(VersionUtils.compare(numbers, other.numbers) == 0)
            0
        else if(VersionUtils.compare(numbers, other.numbers) < 0)
            -1
        else
            1
    }

    override fun equals(other: Any?): Boolean {
        if (other is Version && VersionUtils.compare(numbers, other.numbers) == 0) return true
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashing is based on the normalized numbers, which keeps it consistent with equals.
        return numbers.hashCode() + 31
    }

    override fun toString(): String {
        return versionString
    }
}

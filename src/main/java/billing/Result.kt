/*
 * Base outcome shared by billing results: success flag, message and exception.
 */
package billing

open class Result(
    val exception: Exception?,
    val message: String?,
    val success: Boolean
)

/*
 * A Result with a success flag and an optional message, never an exception.
 */
package billing

class EmptyResult(
    success: Boolean,
    message: String? = null
) : Result(null, message, success)

/*
 * Checks event parameters against conditions. match looks up the input value under name, then
 * sends it to a matcher chosen by type. Each matcher converts both the input and the expected
 * value and applies the operation string. Any conversion that fails, and any unknown type or
 * operation, gives false.
 */
package com.obnenor.gandalf.model.internal

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Writes epoch-millisecond inputs as yyyy-MM-dd in the default time zone, so they can be compared
 * as text in matchDate.
 */
val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

@Throws
internal fun EventParam.match(input: Map<String, Any>): Boolean {

    // An input that lacks this key never matches.
    val value = input[name] ?: return false

    return when (type) {
        "bool" -> matchBool(value)
        "int" -> matchInt(value)
        "float" -> matchFloat(value)
        "string" -> matchString(value)
        "date" -> matchDate(value)
        "datetime" -> matchDateTime(value)
        "choice" -> matchChoice(value)
        else -> false
    }

}

private fun EventParam.matchBool(value: Any): Boolean {

    val realValue = value as? Boolean ?: return false
    val expectedValue = this.value as? Boolean ?: return false

    return when (operation) {
        "is" -> expectedValue == realValue
        "isnot" -> expectedValue != realValue
        else -> false
    }

}

private fun EventParam.matchInt(value: Any): Boolean {

    // toInt truncates the decimals, so an input of 3.9 with "=" and an expected value of 3
    // matches.
    val realValue = (value as? Number)?.toInt() ?: return false
    val expectedValue = (this.value as? Number)?.toInt() ?: return false

    return when (operation) {
        "<" -> realValue < expectedValue
        ">" -> realValue > expectedValue
        "<=" -> realValue <= expectedValue
        ">=" -> realValue >= expectedValue
        "=" -> realValue == expectedValue
        "!=" -> realValue != expectedValue
        else -> false
    }

}

private fun EventParam.matchFloat(value: Any): Boolean {

    val realValue = (value as? Number)?.toFloat() ?: return false
    val expectedValue = (this.value as? Number)?.toFloat() ?: return false

    return when (operation) {
        "<" -> realValue < expectedValue
        ">" -> realValue > expectedValue
        "<=" -> realValue <= expectedValue
        ">=" -> realValue >= expectedValue
        "=" -> realValue == expectedValue
        "!=" -> realValue != expectedValue
        else -> false
    }

}

private fun EventParam.matchString(value: Any): Boolean {

    val realValue = value as? String ?: return false
    val expectedValue = this.value as? String ?: return false

    // "match" needs the regex to cover the whole string. An invalid pattern makes Regex throw, and
    // that exception leaves match.
    return when (operation) {
        "=" -> realValue == expectedValue
        "!=" -> realValue != expectedValue
        "match" -> Regex(expectedValue).matches(realValue)
        else -> false
    }

}

private fun EventParam.matchDate(value: Any): Boolean {

    val expectedValue = this.value as? String ?: return false
    val realValue = when (value) {
        is String -> value
        is Number -> dateFormatter.format(value.toLong())
        else -> return false
    }

    // The comparison is by text. It works because zero-padded yyyy-MM-dd keeps calendar order, so
    // "2024-03-05" < "2024-11-01".
    return when (operation) {
        "<" -> realValue < expectedValue
        ">" -> realValue > expectedValue
        "<=" -> realValue <= expectedValue
        ">=" -> realValue >= expectedValue
        "=" -> realValue == expectedValue
        "!=" -> realValue != expectedValue
        else -> false
    }

}

private fun EventParam.matchDateTime(value: Any): Boolean {

    val expectedValue = (this.value as? Number)?.toLong() ?: return false
    // input is in milliseconds, expected value in seconds
    val realValue = ((value as? Number)?.toLong() ?: return false) / 1000

    return when (operation) {
        "<" -> realValue < expectedValue
        ">" -> realValue > expectedValue
        "<=" -> realValue <= expectedValue
        ">=" -> realValue >= expectedValue
        "=" -> realValue == expectedValue
        "!=" -> realValue != expectedValue
        else -> false
    }

}

private fun EventParam.matchChoice(value: Any): Boolean {

    val realValue = value as? String ?: return false
    // contains uses equals, so only list elements that are Strings can match.
    val possibleValues = this.value as? List<*> ?: return false

    return when (operation) {
        "in" -> possibleValues.contains(realValue)
        "notin" -> !possibleValues.contains(realValue)
        else -> false
    }

}

/*
 * Tests an EventParam condition against a map of event values. match fetches the value stored
 * under the parameter's name and dispatches on the type string to a comparator. That comparator
 * casts both sides and applies the operation string. A missing key, failed cast, or unknown type
 * or operation gives false. int_counter reuses the int comparator or the array comparator,
 * depending on its operation.
 */
package com.talvotix.sdk.model.internal

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shared by matchDate. It formats in the JVM default time zone, so the day that a millisecond
 * timestamp maps to depends on that zone.
 */
internal val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

internal fun EventParam.match(input: Map<String, Any>): Boolean {
    // An absent or null value fails every operation, even negated ones such as isnot and notin.
    val targetValue: Any = input[name] ?: return false
    return when (type) {
        "bool" -> matchBool(this, targetValue)
        "choice" -> matchChoice(this, targetValue)
        "int_counter" -> matchIntCounter(this, targetValue)
        "int" -> matchInt(this, targetValue)
        "float" -> matchFloat(this, targetValue)
        "string" -> matchString(this, targetValue)
        "date" -> matchDate(this, targetValue)
        "datetime" -> matchDateTime(this, targetValue)
        "array" -> matchArray(this, targetValue)
        else -> false
    }
}

private fun matchBool(param: EventParam, targetValue: Any): Boolean {
    val targetBool = targetValue as? Boolean ?: return false
    val paramBool = param.value as? Boolean ?: return false
    return when (param.operation) {
        "is" -> paramBool == targetBool
        "isnot" -> paramBool != targetBool
        else -> false
    }
}

private fun matchChoice(param: EventParam, targetValue: Any): Boolean {
    val targetString = targetValue as? String ?: return false
    // Containment uses equals, so only String list elements can match. A non-String target fails
    // even for notin.
    val targetArray = param.value as? List<*> ?: return false
    return when (param.operation) {
        "in" -> targetArray.contains(targetString)
        "notin" -> !targetArray.contains(targetString)
        else -> false
    }
}

private fun matchIntCounter(param: EventParam, targetValue: Any): Boolean {
    return when (param.operation) {
        "=", ">", "<", ">=", "<=",  "!=", "//" -> matchInt(param, targetValue)
        "in", "notin" -> matchArray(param, targetValue)
        else -> false
    }
}

private fun matchInt(param: EventParam, targetValue: Any): Boolean {
    // Both sides are truncated to Int, so 3.9 compares as 3.
    val targetInt = (targetValue as? Number)?.toInt() ?: return false
    val paramInt = (param.value as? Number)?.toInt() ?: return false
    return when (param.operation) {
        "=" -> targetInt == paramInt
        ">" -> targetInt > paramInt
        "<" -> targetInt < paramInt
        ">=" -> targetInt >= paramInt
        "<=" -> targetInt <= paramInt
        "!=" -> targetInt != paramInt
        "//" -> matchPosition(targetInt, paramInt, param.valueFrom, param.valueTo)
        else -> false
    }
}

// True when the value is the lower limit or lies a whole number of steps above it, not past the upper limit.
private fun matchPosition(targetValue: Int, step: Int, from: Int?, to: Int?): Boolean {
    val upperLimit = to
    if (upperLimit != null && targetValue > upperLimit) {
        return false
    }

    // Without from, the sequence starts at the step itself. With step 5, 5, 10 and 15 match, while
    // 0 and 7 do not. With from 2, the matches are 2, 7 and 12.
    val lowerLimit = from ?: step

    return when {
        targetValue == lowerLimit -> true
        targetValue < lowerLimit -> false
        // Guards the modulo against division by zero; with step 0, only the lower limit matches.
        step == 0 -> false
        else -> (targetValue - lowerLimit) % step == 0
    }
}

private fun matchFloat(param: EventParam, targetValue: Any): Boolean {
    // Both sides become Float, so doubles are rounded before comparing.
    val targetFloat = (targetValue as? Number)?.toFloat() ?: return false
    val paramFloat = (param.value as? Number)?.toFloat() ?: return false
    return when (param.operation) {
        "=" -> targetFloat == paramFloat
        ">" -> targetFloat > paramFloat
        "<" -> targetFloat < paramFloat
        ">=" -> targetFloat >= paramFloat
        "<=" -> targetFloat <= paramFloat
        "!=" -> targetFloat != paramFloat
        else -> false
    }
}

private fun matchString(param: EventParam, targetValue: Any): Boolean {
    val targetString = targetValue as? String ?: return false
    val paramString = param.value as? String ?: return false
    return when (param.operation) {
        "=" -> targetString == paramString
        "!=" -> targetString != paramString
        "match" -> {
            // The pattern is recompiled on each call. find succeeds on a match anywhere in the
            // target, and an invalid pattern throws PatternSyntaxException.
            val matcher = Pattern.compile(paramString).matcher(targetString)
            matcher.find()
        }
        else -> false
    }
}

private fun matchDate(param: EventParam, targetValue: Any): Boolean {
    val paramDate = param.value as? String ?: return false

    // A number is taken as epoch milliseconds and formatted as yyyy-MM-dd; a string is used
    // unchanged.
    val targetDate = when (targetValue) {
        is Number -> dateFormatter.format(targetValue.toLong())
        is String -> targetValue
        else -> return false
    }

    // Comparison is lexicographic, which for zero-padded yyyy-MM-dd text follows calendar order.
    return when (param.operation) {
        "=" -> targetDate == paramDate
        ">" -> targetDate > paramDate
        "<" -> targetDate < paramDate
        ">=" -> targetDate >= paramDate
        "<=" -> targetDate <= paramDate
        "!=" -> targetDate != paramDate
        else -> false
    }
}

private fun matchDateTime(param: EventParam, targetValue: Any): Boolean {
    val paramDateTime = (param.value as? Number)?.toLong() ?: return false
    // The target is in milliseconds, the parameter in seconds.
    val targetDateTime = (targetValue as? Number)?.toLong()?.div(1000) ?: return false
    // Integer division truncates, so a target of 1999 ms equals a parameter of 1 s.
    return when (param.operation) {
        "=" -> targetDateTime == paramDateTime
        ">" -> targetDateTime > paramDateTime
        "<" -> targetDateTime < paramDateTime
        ">=" -> targetDateTime >= paramDateTime
        "<=" -> targetDateTime <= paramDateTime
        "!=" -> targetDateTime != paramDateTime
        else -> false
    }
}

private fun matchArray(param: EventParam, targetValue: Any): Boolean {
    val targetArrayValue = (targetValue as? Number)?.toInt() ?: return false
    // Entries are not trimmed, and those that fail toIntOrNull are dropped. For example, "1, 2,3"
    // yields [1, 3].
    val paramArrayValue = (param.value as? String)?.split(",")?.mapNotNull {
        it.toIntOrNull()
    } ?: return false
    return when (param.operation) {
        "in" -> paramArrayValue.contains(targetArrayValue)
        "notin" -> !paramArrayValue.contains(targetArrayValue)
        else -> false
    }
}

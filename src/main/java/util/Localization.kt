package util

import android.content.Context

/** True when the app's current language is English (the game screen's background art has English text). */
fun Context.isEnLocalization(): Boolean = resources.configuration.locales[0].language == "en"

/** Drops the entries whose key is null. */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K?, V>.filterNotNullKeys(): Map<K, V> = filterKeys { it != null } as Map<K, V>

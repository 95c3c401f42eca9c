/*
 * Rebuilds one keyboard key from stored JSON, taking the first character of key_char and the
 * status whose ordinal is key_char_eq.
 */
package com.obnenor.numberama.wordle.model

import org.json.JSONObject

class KeyParser(val serializer: WordleGameSerializer) : (JSONObject) -> Keyboard.Key {
    override fun invoke(json: JSONObject) = Keyboard.Key(
        button = json.optString("key_char").toCharArray().first(),
        equalityStatus = json.optInt("key_char_eq").let { EqualityStatus.values()[it] },
    )
}

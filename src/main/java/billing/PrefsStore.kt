/*
 * Opens one private preferences file lazily from the context and turns purchase tokens into keys
 * as uppercase SHA-1 hex.
 */
package billing

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest

class PrefsStore(val context: Context) {

    companion object {
        /**
         * The key a purchase token is stored under: its SHA-1.
         */
        fun keyFor(purchaseToken: String): String = sha1Hex(purchaseToken)

        /**
         * Hashes the UTF-8 bytes; the 20-byte digest becomes 40 characters, high nibble first.
         */
        fun sha1Hex(s: String): String {
            val md = MessageDigest.getInstance("SHA-1")
            val digest = md.digest(s.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            val HEX = "0123456789ABCDEF"
            for (b in digest) {
                // Bytes are signed, so the mask is needed: -1 becomes 255 and prints FF.
                val v = b.toInt() and 0xFF
                sb.append(HEX[v ushr 4 and 0x0F])
                sb.append(HEX[v and 0x0F])
            }
            return sb.toString()
        }
    }

    val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("ghkkggkgj235m42", Context.MODE_PRIVATE);
    }
}

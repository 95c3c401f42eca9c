/*
 * Validates a purchase. If the key, the signed data or the signature is empty, it returns true
 * only when some SKU is one of four static test ids. Otherwise it checks the Base64 signature over
 * the data against the Base64 X.509 RSA key, using SHA1withRSA.
 */
package app.billing

import android.text.TextUtils
import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

fun isValidPurchase(
    base64PublicKey: String,
    signedData: String,
    signature: String,
    skus: List<String>
): Boolean {
    return if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(
            signature
        )
    ) {
        // Without signature data only the static test product ids count as valid
        skus.any {
            // An empty skus list yields false here.
            it == "android.test.purchased" ||
                    it == "android.test.canceled" ||
                    it == "android.test.refunded" ||
                    it == "android.test.item_unavailable"
        }
    } else {
        // Any exception from decoding, key parsing or verification returns false instead of
        // propagating.
        try {
            val publicKeyBytes: ByteArray = Base64.decode(base64PublicKey, Base64.DEFAULT)
            val publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(publicKeyBytes))
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            val sig = java.security.Signature.getInstance("SHA1withRSA").also {
                it.initVerify(publicKey)
                it.update(signedData.toByteArray())
            }
            sig.verify(signatureBytes)
        } catch (e: Exception) {
            false
        }
    }
}

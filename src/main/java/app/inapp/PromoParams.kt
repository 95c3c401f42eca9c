package app.inapp

import java.io.Serializable

/**
 * Serializable, so instances can go into a Bundle or other Java serialization.
 */
class PromoParams : Serializable {
    @t7.c("type")
    private var type: String? = null
}

/*
 * Holds one type string that Gson fills from the JSON key type; the class is Serializable.
 */
package app.inapp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PromoParams : Serializable {
    @SerializedName("type")
    private var type: String? = null
}

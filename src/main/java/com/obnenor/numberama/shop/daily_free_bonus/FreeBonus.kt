/*
 * A Gson-mapped bonus entry with a type string and a quantity; a missing key keeps its default.
 * Equality and hash use both fields, so entries with the same type and quantity are equal.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import com.google.gson.annotations.SerializedName

class FreeBonus {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("quantity")
    var quantity: Int = 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreeBonus) return false
        if (type != other.type) return false
        return quantity == other.quantity
    }

    override fun hashCode(): Int = type.hashCode() * 31 + quantity.hashCode()

    override fun toString(): String = "FreeBonus(type=$type, quantity=$quantity)"
}

/*
 * Sealed, serializable base type of the shop entries that toProductIds handles.
 */
package app.shop

import java.io.Serializable

sealed class ShopProduct : Serializable

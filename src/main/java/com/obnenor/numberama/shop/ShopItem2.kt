/*
 * Declares an empty marker interface that InappItem implements alongside ShopListItem.
 */
package com.obnenor.numberama.shop

interface ShopItem2

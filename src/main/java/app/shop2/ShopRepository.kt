/*
 * Reads and watches product price info stored as JSON under info_<productId> preference keys, and
 * substitutes a bare ProductInfo when nothing parses. The injected ShopBadgeStore's preferences
 * also back the owned_<productId> flags and the in-game badge. isLoaded and isRefillRequested are
 * in-memory flags on this singleton, changed only through their setters.
 */
package app.shop2

import io.reactivex.rxjava3.core.Observable
import app.store.AppInfoRepository
import com.obnenor.numberama.shop.repository.ProductInfo
import app.mapping.ArrayToListMapper
import io.reactivex.BackpressureStrategy

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopRepository @Inject constructor(
    val prefsDataSource: ShopBadgeStore,
    val appInfoRepository: AppInfoRepository
) {
    /**
     * A fallback is always produced, so the one-id map is never empty here.
     */
    fun getProductInfo(productId: String): ProductInfo {
        return getProductInfosById(listOf(productId)).values.first()
    }

    fun getProductInfosById(productIdList: List<String>): LinkedHashMap<String, ProductInfo> {
        // Keys keep request order, repeated ids collapse to one entry, and stored JSON with a
        // different id is keyed by that stored id.
        return productIdList.map { productId ->
            val productInfoString = prefsDataSource.prefs.stringEntry("info_$productId").get()
            ProductInfoParser.parse(productInfoString) ?: ProductInfo(productId)
        }.associateByTo(LinkedHashMap()) { it.productId }
    }

    /**
     * Emits a fresh map whenever any watched preference changes, but only after every id has
     * emitted once, and parsing runs on the io scheduler.
     */
    fun observeProductInfos(productIdList: ArrayList<String>): Observable<Map<String, ProductInfo>> {
        return productIdList
            .map { id ->
                Observable.fromPublisher(prefsDataSource.prefs.stringEntry("info_$id")
                    .asObservable().toFlowable(BackpressureStrategy.LATEST))
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .map { ProductInfoFallback(id, 0)(it) as ProductInfo }
            }
            .let { Observable.combineLatest(it) { values: Array<Any?> -> ArrayToListMapper().apply(values) } }
            .map { infos -> infos.map { it as ProductInfo }.associateBy { it.productId } }
    }

    /** Whether the shop's items are loaded; opening the shop resets it, the add-numbers refill forces it on. */
    var isLoaded = false
        private set

    fun setLoaded(value: Boolean) {
        isLoaded = value
    }

    fun forceEnable() = setLoaded(true)

    /** Set when the add-numbers flow asks the shop for a refill. */
    var isRefillRequested = false
        private set

    fun setRefillRequested(value: Boolean) {
        isRefillRequested = value
    }

    /** Whether a non-consumable product was bought here (InAppScreenController records it). */
    fun isProductOwned(productId: String): Boolean = ownedPref(productId).get()

    fun setProductOwned(productId: String) = ownedPref(productId).set(true)

    /**
     * Ownership flags default to false until setProductOwned writes true, and nothing here clears
     * them.
     */
    private fun ownedPref(productId: String) = prefsDataSource.prefs.booleanEntry("owned_$productId", false)

    fun setShopBadgeInGame(value: Boolean) {
        prefsDataSource.shopBadgeInGame.set(value)
    }
}

package app.shop2

import io.reactivex.rxjava3.core.Observable as p_2
import app.store.AppInfoRepository
import com.obnenor.numberama.shop.repository.ProductInfo
import app.mapping.ArrayToListMapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopRepository @Inject constructor(
    val prefsDataSource: ShopBadgeStore,
    val appInfoRepository: AppInfoRepository
) {
    fun getProductInfo(productId: String): ProductInfo {
        // Never empty for one id, because a missing stored info falls back to an empty
        // ProductInfo.
        return getProductInfosById(listOf(productId)).values.first()
    }

    fun getProductInfosById(productIdList: List<String>): LinkedHashMap<String, ProductInfo> {
        return productIdList.map { productId ->
            val productInfoString = prefsDataSource.prefs.getString("info_$productId").get()
            // Keyed by the parsed productId, keeping input order; repeated ids collapse into one
            // entry.
            ProductInfoParser.parse(productInfoString) ?: ProductInfo(productId)
        }.associateByTo(LinkedHashMap()) { it.productId }
    }

    /**
     * combineLatest waits for a first value from every id, then re-emits the whole map on any
     * change.
     */
    fun observeProductInfos(productIdList: ArrayList<String>): p_2<Map<String, ProductInfo>> {
        return productIdList
            .map { id ->
                prefsDataSource.prefs.getString("info_$id")
                    .asObservable()
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .map(ProductInfoFallback(id, 0))
            }
            .let { p_2.combineLatest(it, ArrayToListMapper()) }
            .map(ProductInfoMapper)
    }

    fun setShopBadgeInGame(value: Boolean) {
        // Writes through the shared preference handle, so later reads see it.
        prefsDataSource.shopBadgeInGame.set(value)
    }
}

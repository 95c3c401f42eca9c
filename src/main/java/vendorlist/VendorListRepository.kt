/*
 * Declares suspending loaders for the vendor list and for declarations in a given language, with
 * each result wrapped in Result.
 */
package vendorlist

import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList

interface VendorListRepository {
    suspend fun getVendorList(): Result<VendorList>
    suspend fun getDeclarations(language: String): Result<Declarations>
}

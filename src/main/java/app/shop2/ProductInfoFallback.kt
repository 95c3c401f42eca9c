package app.shop2

import com.obnenor.numberama.shop.repository.ProductInfo
import android.database.sqlite.SQLiteDatabase

// id 0 parses a stored product info and falls back to an empty one for the captured product id,
// any other id queries the raw_json rows for the captured set of ids.
class ProductInfoFallback(
    val captured: Any,
    val id: Int
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return when (id) {
            // An empty stored string parses to null, so an empty info for the captured id is
            // returned.
            0 -> ProductInfoParser.parse(p1 as String)
                ?: ProductInfo(captured as String)
            else -> {
                val reader = p1 as SQLiteDatabase
                reader.rawQuery(
                    "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " +
                        (captured as Set<*>).joinToString("', '", "('", "')") {
                            // Single quotes are doubled so each id stays one SQL literal, e.g. {a,
                            // b'c} gives IN ('a', 'b''c').
                            it.toString().replace("'", "''")
                        },
                    arrayOf<String>()
                )
            }
        }
    }
}

package data.sql

import android.content.ContentValues

/**
 * Database operations shaped like Android's SQLite calls, using table names, ContentValues, and
 * where clauses with argument arrays.
 */
interface SqlDatabase {
    fun insert(table: String, nullColumnHack: String?, values: ContentValues?)

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?)

    fun insertOrThrow(table: String, nullColumnHack: String?, values: ContentValues?)

    /**
     * Results are handed to callback as a RowCursor, not returned, and every filter parameter
     * defaults to null.
     */
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        callback: (RowCursor) -> Unit
    )

    /**
     * Only update has a result, an Int.
     */
    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int
}

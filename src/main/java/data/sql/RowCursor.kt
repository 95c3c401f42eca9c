/*
 * Gives read access to query rows by column name. Opt getters return nullable values, and
 * moveToFirst and moveToNext move the current row.
 */
package data.sql

interface RowCursor {
    val count: Int
    fun getLong(columnName: String): Long
    fun getOptLong(columnName: String): Long?
    fun getInt(columnName: String): Int
    fun getOptInt(columnName: String): Int?
    fun getFloat(columnName: String): Float
    fun getOptFloat(columnName: String): Float?
    fun getOptString(columnName: String): String?
    fun getString(columnName: String): String

    fun moveToFirst(): Boolean

    fun moveToNext(): Boolean
}

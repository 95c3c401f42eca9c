/*
 * Exposes one SqlDatabase through the property os.
 */
package data.sql

interface DatabaseProvider {
    val os: SqlDatabase
}

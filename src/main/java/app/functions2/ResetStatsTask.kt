/*
 * Empties both the users table and the global users table through the DAO.
 */
package app.functions2

class ResetStatsTask(private val owner: GaladrielRepository) : Runnable {
    override fun run() {
        owner.dbDataSource.dao.clearUsers()
        owner.dbDataSource.dao.clearGlobalUsers()
    }
}

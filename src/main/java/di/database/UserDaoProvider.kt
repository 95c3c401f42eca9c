/*
 * Supplies GaladrielUserDao by asking the database provider for an AppDatabase on each get(). It
 * throws through checkNotNullFromProvides if userDao() returns null.
 */
package di.database

import dagger.internal.Preconditions
import app.database.GaladrielUserDao
import com.obnenor.numberama.database.AppDatabase
import javax.inject.Provider

class UserDaoProvider(
    private val module: DatabaseModule,
    private val databaseProvider: Provider<AppDatabase>
): Provider<GaladrielUserDao> {

    override fun get(): GaladrielUserDao {
        val dao = databaseProvider.get().userDao()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
    }
}

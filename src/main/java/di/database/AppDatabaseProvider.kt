/*
 * Builds the Room AppDatabase stored as "galadriel_db", with migrations that take schema versions
 * 0 through 4 straight to 5 and then 5 to 6. It checks that the result is non-null before
 * returning it.
 */
package di.database

import dagger.internal.Preconditions
import android.app.Application
import androidx.room.Room
import app.database.BoosterBonusMigration
import app.database.GaladrielMigration
import com.obnenor.numberama.database.AppDatabase
import javax.inject.Provider

class AppDatabaseProvider(
    private val module: DatabaseModule,
    private val applicationProvider: Provider<Application>
): Provider<AppDatabase> {

    override fun get(): AppDatabase {
        // Each get() runs the builder again and returns a new database object. For example, a
        // version 3 database is moved by GaladrielMigration(3, 5) and then by MIGRATION_5_6.
        val database = Room.databaseBuilder(applicationProvider.get(),
            AppDatabase::class.java, "galadriel_db")
            .addMigrations(GaladrielMigration(0, 5),
                GaladrielMigration(1, 5),
                GaladrielMigration(2, 5),
                GaladrielMigration(3, 5),
                GaladrielMigration(4, 5),
                BoosterBonusMigration.MIGRATION_5_6)
            .build()
        Preconditions.checkNotNullFromProvides(database)
        return database
    }
}

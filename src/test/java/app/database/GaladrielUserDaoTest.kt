/*
 * Builds an in-memory AppDatabase, writes users through userDao twice and reads them back from
 * observeUsers. Writing a1 again with 150 leaves one row with the new score, and b2 is added
 * beside it.
 */
package app.database

import androidx.room.Room
import app.storage.LeaderboardPlayer
import com.obnenor.numberama.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The users table through the hand-written Room classes: replaceUsers stores the list, and the
// same id stored again replaces its row.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GaladrielUserDaoTest {
    @Test
    fun storesAndReadsUsers() {
        // In memory, so nothing is kept between runs; main-thread queries let the test call the
        // DAO directly.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val dao = db.userDao()
        dao.replaceUsers(arrayListOf(LeaderboardPlayer("a1", "Ann", 120, "DE")))
        dao.replaceUsers(arrayListOf(LeaderboardPlayer("a1", "Ann", 150, "DE"), LeaderboardPlayer("b2", "Bo", 90, "FR")))

        val users = dao.observeUsers().blockingFirst()
        // Compared as id and score pairs in the order observeUsers returns them.
        assertEquals(listOf("a1" to 150, "b2" to 90), users.map { it.id to it.score })
        db.close()
    }
}

/*
 * Removes every row of GaladrielDBUser as a shared statement that clearUsers acquires, runs and
 * releases.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GaladrielUserDeleteAllStatement extends SharedSQLiteStatement {
    public GaladrielUserDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM GaladrielDBUser";
    }
}

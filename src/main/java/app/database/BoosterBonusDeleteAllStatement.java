/*
 * Removes every row of BoosterBonus as a shared compiled statement that a caller acquires,
 * executes and then releases.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BoosterBonusDeleteAllStatement extends SharedSQLiteStatement {
    public BoosterBonusDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM BoosterBonus";
    }
}

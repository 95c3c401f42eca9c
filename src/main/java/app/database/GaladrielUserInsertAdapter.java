/*
 * Writes one plain leaderboard player into GaladrielDBUser, replacing any row with the same key;
 * the batch insert calls bind once per player.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.LeaderboardPlayer;

public final class GaladrielUserInsertAdapter extends EntityInsertionAdapter<LeaderboardPlayer> {
    public GaladrielUserInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Four placeholders, bound in the column order listed here.
        return "INSERT OR REPLACE INTO `GaladrielDBUser` (`id`,`name`,`score`,`country`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull LeaderboardPlayer value) {
        // An absent id, name or country becomes SQL NULL, because bindString rejects null.
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getName());
        }
        // Score is always bound as a number.
        statement.bindLong(3, value.getScore());
        if (value.getCountry() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getCountry());
        }
    }
}

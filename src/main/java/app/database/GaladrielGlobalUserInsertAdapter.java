/*
 * Writes one ranked leaderboard player into GaladrielGlobalDBUser, replacing any row with the same
 * key. The user DAO's batch insert calls bind once per player in the list.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.RankedLeaderboardPlayer;

public final class GaladrielGlobalUserInsertAdapter extends EntityInsertionAdapter<RankedLeaderboardPlayer> {
    public GaladrielGlobalUserInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Placeholders 1 to 7 follow this column list, and bind must fill them in exactly this
        // order.
        return "INSERT OR REPLACE INTO `GaladrielGlobalDBUser` (`id`,`name`,`score`,`rank`,`country`,`smallAvatarUrl`,`bigAvatarUrl`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull RankedLeaderboardPlayer value) {
        // Each nullable text field is bound as SQL NULL when absent, because bindString rejects
        // null.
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
        // Score and rank are plain ints and are always bound as numbers.
        statement.bindLong(3, value.getScore());
        statement.bindLong(4, value.getRank());
        if (value.getCountry() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getCountry());
        }
        if (value.getSmallAvatarUrl() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getSmallAvatarUrl());
        }
        if (value.getBigAvatarUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getBigAvatarUrl());
        }
    }
}

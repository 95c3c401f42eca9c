/*
 * Deletes a booster bonus row by matching only its id, for the delete methods of the booster bonus
 * DAO.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.BoosterBonusEntity;

public final class BoosterBonusDeleteAdapter extends EntityDeletionOrUpdateAdapter<BoosterBonusEntity> {
    public BoosterBonusDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // An id not in the table deletes nothing; no other column is compared.
        return "DELETE FROM `BoosterBonus` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull BoosterBonusEntity value) {
        statement.bindLong(1, value.getId());
    }
}

/*
 * Room queries for the single stored user.
 */
package co.altaria.education.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.altaria.education.data.local.model.User;

@Dao
public interface UserDao {

    /**
     * Returns null while the table is empty; insert with REPLACE overwrites a stored user that has
     * the same id.
     */
    @Query("SELECT * FROM users LIMIT 1")
    User get();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);
}

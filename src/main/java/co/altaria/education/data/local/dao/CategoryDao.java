/*
 * Room queries that replace the whole category list by deleting every row and then inserting the
 * new ones.
 */
package co.altaria.education.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.altaria.education.data.local.model.Category;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("SELECT * FROM categories")
    List<Category> getAll();

    /**
     * The default conflict strategy aborts on an id already present, so deleteAll runs first.
     */
    @Insert
    void insert(List<Category> categories);

    @Query("DELETE FROM categories")
    void deleteAll();
}

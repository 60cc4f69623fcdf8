/*
 * Room queries for stored articles: the full list, lookups by local or remote id, a bulk upsert,
 * and in-place updates of the user's bookmark, like, read count and rating.
 */
package co.altaria.education.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.altaria.education.data.local.model.Article;

import java.util.List;

@Dao
public interface ArticleDao {

    @Query("SELECT * FROM articles ORDER BY createdAt DESC")
    List<Article> getAll();

    @Query("SELECT * FROM articles WHERE localId = :localId")
    Article get(int localId);

    @Query("SELECT * FROM articles WHERE remoteId = :remoteId")
    Article getByRemoteId(int remoteId);

    /**
     * REPLACE also fires on the unique remoteId index and deletes the old row, so callers carry
     * the old localId and user state over, as ArticleRepository.store does.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Article> articles);

    @Query("UPDATE articles SET userBookmarked = :bookmarked WHERE localId = :localId")
    void setBookmarked(int localId, boolean bookmarked);

    @Query("UPDATE articles SET liked = :liked WHERE localId = :localId")
    void setLiked(int localId, boolean liked);

    /**
     * The increment happens in SQL, so no read-modify-write round trip is needed.
     */
    @Query("UPDATE articles SET readCount = readCount + 1 WHERE localId = :localId")
    void addRead(int localId);

    @Query("UPDATE articles SET rating = :rating WHERE localId = :localId")
    void setRating(int localId, int rating);
}

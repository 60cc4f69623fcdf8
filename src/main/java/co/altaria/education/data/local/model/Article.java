/*
 * Maps one article both from the backend's JSON through Gson and onto a Room row. It has two ids,
 * a generated localId for the row and the backend's id as a unique remoteId, and it splits the
 * bookmark into the server's flag and the user's nullable choice, which isBookmarkedAgg combines.
 * List fields go through Converters as JSON text.
 */
package co.altaria.education.data.local.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import co.altaria.education.model.ClimateRecommendation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An article as the backend sends it (remote "id") and as stored; liked, userBookmarked and rating are
 * the user's own state and survive a network reload.
 */
@Entity(tableName = "articles", indices = @Index(value = "remoteId", unique = true))
public class Article {

    /**
     * A value of 0 before the first insert lets Room generate the key; ArticleRepository.store
     * copies the stored value in so a reload keeps the same row.
     */
    @PrimaryKey(autoGenerate = true)
    private int localId;
    /**
     * Filled from the JSON id and unique in the table, so it identifies one article across
     * reloads.
     */
    @SerializedName("id")
    private int remoteId;
    private String title;
    private String content;
    private String gist;
    private String featuredImageUrl;
    private List<Integer> categoryIds;
    private int hideFromHome;
    /**
     * Kept as text, so ArticleDao orders articles by the text of this field, not by time.
     */
    private String createdAt;
    /**
     * On reload, ArticleRepository keeps the larger of the stored count and the server's count.
     */
    private int readCount;
    private List<ClimateRecommendation> climateRecommendations;
    @SerializedName("bookmarked")
    private boolean serverBookmarked;
    /**
     * Boxed so that null can mean the user never chose; ArticleDao.setBookmarked writes only this
     * column.
     */
    private Boolean userBookmarked;
    private boolean liked;
    private int rating;
    /**
     * Room does not store these two fields, so they are null on every article read from the
     * database.
     */
    @Ignore
    private Boolean likedLocal;
    @Ignore
    private Boolean bookmarkedLocal;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGist() {
        return gist;
    }

    public void setGist(String gist) {
        this.gist = gist;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public int getHideFromHome() {
        return hideFromHome;
    }

    public void setHideFromHome(int hideFromHome) {
        this.hideFromHome = hideFromHome;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public List<ClimateRecommendation> getClimateRecommendations() {
        return climateRecommendations;
    }

    public void setClimateRecommendations(List<ClimateRecommendation> climateRecommendations) {
        this.climateRecommendations = climateRecommendations;
    }

    public boolean isServerBookmarked() {
        return serverBookmarked;
    }

    public void setServerBookmarked(boolean serverBookmarked) {
        this.serverBookmarked = serverBookmarked;
    }

    /** The user's bookmark, null while the user never set it. */
    public Boolean getUserBookmarked() {
        return userBookmarked;
    }

    public void setUserBookmarked(Boolean userBookmarked) {
        this.userBookmarked = userBookmarked;
    }

    public boolean isBookmarked() {
        // Looks only at the user's choice, and null counts as false.
        return Boolean.TRUE.equals(userBookmarked);
    }

    /** The user's bookmark when set, else the server's. */
    public boolean isBookmarkedAgg() {
        // For example, user null with server true gives true, and user false with server true
        // gives false.
        return userBookmarked != null ? userBookmarked : serverBookmarked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public Boolean isLikedLocal() {
        return likedLocal;
    }

    public void setLikedLocal(Boolean likedLocal) {
        this.likedLocal = likedLocal;
    }

    public Boolean isBookmarkedLocal() {
        return bookmarkedLocal;
    }

    public void setBookmarkedLocal(Boolean bookmarkedLocal) {
        this.bookmarkedLocal = bookmarkedLocal;
    }
}

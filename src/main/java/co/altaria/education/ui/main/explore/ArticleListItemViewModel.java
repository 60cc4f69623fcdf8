/*
 * Holds immutable data for one article row: every field is final and set by the constructor, so a
 * change such as a new bookmark state needs a new instance. ExploreFragment reads isBookmarked to
 * choose between adding and removing a bookmark.
 */
package co.altaria.education.ui.main.explore;

public class ArticleListItemViewModel {

    private final int id;
    private final String title;
    private final String featuredImageUrl;
    private final String gist;
    private final String categories;
    private final boolean bookmarked;
    private final String createdAt;
    /**
     * This is the base of the share link; ExploreFragment appends a slash and a lowercase,
     * hyphenated form of the title.
     */
    private final String shareUrl;
    private final String content;

    public ArticleListItemViewModel(int id, String title, String featuredImageUrl, String gist, String categories,
                                    boolean bookmarked, String createdAt, String shareUrl, String readCount,
                                    String content, int categoryId) {
        this.id = id;
        this.title = title;
        this.featuredImageUrl = featuredImageUrl;
        this.gist = gist;
        this.categories = categories;
        this.bookmarked = bookmarked;
        this.createdAt = createdAt;
        this.shareUrl = shareUrl;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public String getGist() {
        return gist;
    }

    public String getCategories() {
        return categories;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Wraps one loaded article for the article screen. It joins the category titles into one
 * comma-separated string and derives a reading time from the content's plain text. It also keeps
 * read count, liked and bookmarked as mutable copies, which ArticlePresenter changes after
 * repository writes succeed.
 */
package co.altaria.education.ui.article;

import android.text.TextUtils;

import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * An article as the article screen shows it. Liked and bookmarked follow the user's actions.
 */
public class ArticleViewModel {

    /**
     * getShareUrl appends the remote id, so remote id 42 gives this prefix followed by 42.
     */
    static final String SHARE_URL = "https://app.articles.example/education/article/";
    private static final int WORDS_PER_MINUTE = 200;

    private final Article article;
    private final String categories;
    private int readCount;
    private boolean liked;
    private boolean bookmarked;

    public ArticleViewModel(ArticleWithCategory articleWithCategory) {
        article = articleWithCategory.getArticle();
        List<String> titles = new ArrayList<>();
        // With no categories the list stays empty, and categories becomes an empty string.
        if (articleWithCategory.getCategories() != null) {
            for (Category category : articleWithCategory.getCategories()) {
                titles.add(category.getTitle());
            }
        }
        categories = TextUtils.join(", ", titles);
        readCount = article.getReadCount();
        // A non-null local value overrides the article's other flag. The bookmarked line below
        // follows the same rule.
        liked = article.isLikedLocal() != null ? article.isLikedLocal() : article.isLiked();
        bookmarked = article.isBookmarkedLocal() != null ? article.isBookmarkedLocal() : article.isBookmarkedAgg();
    }

    public int getId() {
        return article.getLocalId();
    }

    public String getTitle() {
        return article.getTitle();
    }

    public String getCategories() {
        return categories;
    }

    public String getGist() {
        return article.getGist();
    }

    public String getContent() {
        // Null content becomes an empty string, so neither Jsoup nor the view receives null.
        return article.getContent() == null ? "" : article.getContent();
    }

    public String getCreatedAt() {
        return DateTimeUtil.format(article.getCreatedAt(), "dd MMM yyyy");
    }

    public int getReadingTimeInMinutes() {
        // Words are counted in the HTML's visible text only, so tags do not count, and the result
        // is at least 1. Example: 500 words gives 2.5, which rounds to 3. 90 words gives 0.45,
        // which rounds to 0 and is then raised to 1.
        String text = Jsoup.parse(getContent()).text().trim();
        // Empty text is checked first because splitting an empty string gives one element, which
        // would count as one word.
        int words = text.isEmpty() ? 0 : text.split("\\s+").length;
        return Math.max(1, Math.round(words / (float) WORDS_PER_MINUTE));
    }

    public String getReadCount() {
        return String.valueOf(readCount);
    }

    void addRead() {
        readCount++;
    }

    public String getShareUrl() {
        return SHARE_URL + article.getRemoteId();
    }

    public String getFeaturedImageUrl() {
        return article.getFeaturedImageUrl();
    }

    public boolean isLiked() {
        return liked;
    }

    void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}

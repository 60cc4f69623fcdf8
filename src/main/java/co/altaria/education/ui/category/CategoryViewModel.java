/*
 * Holds one category's id, title, article count and article rows, exactly as the caller passes
 * them; only the title and the count can be read back.
 */
package co.altaria.education.ui.category;

import co.altaria.education.ui.main.explore.ArticleListItemViewModel;

import java.util.List;

public class CategoryViewModel {

    private final int id;
    private final String title;
    /**
     * Passed in separately from articles; nothing here derives it from that list.
     */
    private final int articleCount;
    private final List<ArticleListItemViewModel> articles;

    public CategoryViewModel(int id, String title, int articleCount, List<ArticleListItemViewModel> articles) {
        this.id = id;
        this.title = title;
        this.articleCount = articleCount;
        this.articles = articles;
    }

    public String getTitle() {
        return title;
    }

    public int getArticleCount() {
        return articleCount;
    }
}

/*
 * Pairs an article with the categories its categoryIds resolve to, as ArticleRepository builds it;
 * ids that have no stored category are left out of the list.
 */
package co.altaria.education.data.local.model;

import java.util.List;

public class ArticleWithCategory {

    private final Article article;
    private final List<Category> categories;

    public ArticleWithCategory(Article article, List<Category> categories) {
        this.article = article;
        this.categories = categories;
    }

    public Article getArticle() {
        return article;
    }

    public List<Category> getCategories() {
        return categories;
    }
}

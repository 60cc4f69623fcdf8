/*
 * Serves articles joined with their categories from Room as live streams, refreshes them from the
 * backend, and records the user's bookmarks, likes, reads and ratings. Network loads pass through
 * store, which merges each article into the stored row of the same remote id. Reads built on
 * DbObservable re-emit whenever the articles or categories table changes.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.DbObservable;
import co.altaria.education.data.local.dao.ArticleDao;
import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.remote.ApiService;
import co.altaria.education.data.remote.RemoteApi;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class ArticleRepository {

    private final AppDatabase db;
    private final ArticleDao dao;
    private final RemoteApi api;

    @Inject
    public ArticleRepository(AppDatabase db, RemoteApi api) {
        this.db = db;
        this.dao = db.articleDao();
        this.api = api;
    }

    public Observable<List<ArticleWithCategory>> getAll() {
        // Each run loads every category once into a map and resolves all articles against it,
        // instead of querying categories per article.
        return DbObservable.of(db, () -> {
            Map<Integer, Category> categories = categoriesById();
            List<ArticleWithCategory> result = new ArrayList<>();
            for (Article article : dao.getAll()) {
                result.add(withCategories(article, categories));
            }
            return result;
        }, "articles", "categories");
    }

    /**
     * With fromNetwork the articles are fetched, stored, then streamed from the database; a
     * network failure, NetworkNotAvailableException included, ends the stream with an error and no
     * local list.
     */
    public Observable<List<ArticleWithCategory>> getAll(boolean fromNetwork) {
        if (!fromNetwork) {
            return getAll();
        }
        return api.call(ApiService::getArticles).flatMapObservable(articles -> {
            store(articles);
            return getAll();
        });
    }

    public Observable<List<ArticleWithCategory>> filterByCategory(int categoryId) {
        // Filters in memory on each emission; articles whose categoryIds is null never match.
        return getAll().map(list -> {
            List<ArticleWithCategory> result = new ArrayList<>();
            for (ArticleWithCategory item : list) {
                List<Integer> ids = item.getArticle().getCategoryIds();
                if (ids != null && ids.contains(categoryId)) {
                    result.add(item);
                }
            }
            return result;
        });
    }

    /** The article holding a lesson's content: the lesson id is the article's remote id. */
    public Observable<ArticleWithCategory> getArticleForRecommendation(int id) {
        return getArticleByRemoteId(id).toObservable();
    }

    public Maybe<ArticleWithCategory> getArticle(int localId) {
        // A missing row makes the callable return null, which Maybe.fromCallable turns into an
        // empty result.
        return Maybe.fromCallable(() -> withCategories(dao.get(localId)));
    }

    /** The stored article, else the one loaded from the backend (then stored); none when the backend has none. */
    public Maybe<ArticleWithCategory> getArticleByRemoteId(int remoteId) {
        Maybe<ArticleWithCategory> stored = Maybe.fromCallable(() -> withCategories(dao.getByRemoteId(remoteId)));
        // The same stored Maybe is subscribed again after storing, so it reads the freshly
        // inserted row with its localId.
        return stored.switchIfEmpty(api.call(service -> service.getArticle(remoteId)).flatMapMaybe(article -> {
            store(Collections.singletonList(article));
            return stored;
        }).onErrorResumeNext(e -> e instanceof HttpException && ((HttpException) e).code() == 404
                ? Maybe.empty() : Maybe.error(e)));
    }

    public Completable addBookmark(int localId) {
        // Like the other write methods, this does nothing until subscribed; it sets userBookmarked
        // only, and the DbObservable streams then re-emit.
        return Completable.fromAction(() -> dao.setBookmarked(localId, true));
    }

    public Completable removeBookmark(int localId) {
        return Completable.fromAction(() -> dao.setBookmarked(localId, false));
    }

    public Completable addLike(int localId) {
        return Completable.fromAction(() -> dao.setLiked(localId, true));
    }

    public Completable removeLike(int localId) {
        return Completable.fromAction(() -> dao.setLiked(localId, false));
    }

    public Completable addRead(int localId) {
        return Completable.fromAction(() -> dao.addRead(localId));
    }

    public Completable addRating(int localId, int value) {
        return Completable.fromAction(() -> dao.setRating(localId, value));
    }

    private void store(List<Article> articles) {
        // The lookups and the insert run in one transaction, so the batch is written whole or not
        // at all.
        db.runInTransaction(() -> {
            for (Article article : articles) {
                Article stored = dao.getByRemoteId(article.getRemoteId());
                if (stored != null) {
                    // Copying localId makes REPLACE reuse the row id. Like, user bookmark and
                    // rating carry over, and readCount keeps the larger value, so stored 5 and
                    // server 3 store 5.
                    article.setLocalId(stored.getLocalId());
                    article.setLiked(stored.isLiked());
                    article.setUserBookmarked(stored.getUserBookmarked());
                    article.setRating(stored.getRating());
                    article.setReadCount(Math.max(stored.getReadCount(), article.getReadCount()));
                }
            }
            dao.insert(articles);
        });
    }

    private Map<Integer, Category> categoriesById() {
        Map<Integer, Category> map = new HashMap<>();
        for (Category category : db.categoryDao().getAll()) {
            map.put(category.getId(), category);
        }
        return map;
    }

    private ArticleWithCategory withCategories(Article article) {
        // A null article stays null, which the Maybe callers see as empty.
        return article == null ? null : withCategories(article, categoriesById());
    }

    private static ArticleWithCategory withCategories(Article article, Map<Integer, Category> categories) {
        List<Category> list = new ArrayList<>();
        if (article.getCategoryIds() != null) {
            for (Integer id : article.getCategoryIds()) {
                // Ids with no stored category are skipped, and the list follows the order of
                // categoryIds.
                if (categories.containsKey(id)) {
                    list.add(categories.get(id));
                }
            }
        }
        return new ArticleWithCategory(article, list);
    }
}

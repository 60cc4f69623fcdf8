/*
 * Serves the category list from the local Room database and, on request, refreshes it from the
 * backend first. Both paths end in the same getAll() stream, so callers receive stored rows and
 * never the raw response; the network path only swaps the table contents before handing over that
 * stream.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.DbObservable;
import co.altaria.education.data.local.dao.CategoryDao;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.remote.ApiService;
import co.altaria.education.data.remote.RemoteApi;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CategoryRepository {

    private final AppDatabase db;
    private final CategoryDao dao;
    private final RemoteApi api;

    @Inject
    public CategoryRepository(AppDatabase db, RemoteApi api) {
        this.db = db;
        this.dao = db.categoryDao();
        this.api = api;
    }

    public Observable<List<Category>> getAll() {
        return DbObservable.of(db, dao::getAll, "categories", "articles");
    }

    public Observable<List<Category>> getAll(boolean fromNetwork) {
        if (!fromNetwork) {
            return getAll();
        }
        // A failed backend call ends the stream with its error before this lambda runs, so the
        // stored rows stay untouched.
        return api.call(ApiService::getCategories).flatMapObservable(categories -> {
            // Delete and insert share one transaction, so categories missing from the response are
            // dropped, and a failed insert leaves the old rows in place.
            db.runInTransaction(() -> {
                dao.deleteAll();
                dao.insert(categories);
            });
            return getAll();
        });
    }
}

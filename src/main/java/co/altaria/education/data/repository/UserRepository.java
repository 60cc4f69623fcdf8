/*
 * Wraps an Rx chain behind a callback API for the single user record, caching the backend's answer
 * in the user table.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.dao.UserDao;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.remote.ApiService;
import co.altaria.education.data.remote.RemoteApi;
import co.altaria.education.util.RxSchedulers;

import io.reactivex.Maybe;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserRepository {

    private final UserDao dao;
    private final RemoteApi api;
    private final RxSchedulers rxSchedulers;

    @Inject
    public UserRepository(AppDatabase db, RemoteApi api, RxSchedulers rxSchedulers) {
        this.dao = db.userDao();
        this.api = api;
        this.rxSchedulers = rxSchedulers;
    }

    /** The stored user, else the backend's (then stored); the callback runs on the main thread. */
    public void getUser(RepositoryCallback<User> callback) {
        // Maybe.fromCallable completes empty when the DAO returns null, which switches to the
        // backend call; doOnSuccess inserts the fetched user before it reaches the callback, and a
        // backend error goes to onFailure.
        Maybe.fromCallable(dao::get)
                .switchIfEmpty(api.call(ApiService::getUser).doOnSuccess(dao::insert))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }
}

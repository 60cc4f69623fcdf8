/*
 * Keeps crops and their weather in local tables. The crop list is optionally replaced from the
 * backend before the stored list is streamed. Weather is fetched for a given set of crops and
 * written over the whole weather table, which loadWeatherInfo streams back.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.DbObservable;
import co.altaria.education.data.local.dao.CropDao;
import co.altaria.education.data.remote.ApiService;
import co.altaria.education.data.remote.RemoteApi;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.Crop;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CropRepository {

    private final AppDatabase db;
    private final CropDao dao;
    private final RemoteApi api;

    @Inject
    public CropRepository(AppDatabase db, RemoteApi api) {
        this.db = db;
        this.dao = db.cropDao();
        this.api = api;
    }

    public Observable<List<Crop>> getCrops() {
        return DbObservable.of(db, dao::getCrops, "crops");
    }

    public Observable<List<Crop>> getCrops(boolean fromNetwork) {
        if (!fromNetwork) {
            return getCrops();
        }
        // Delete and insert run in one transaction; a failed backend call ends the stream before
        // any row changes.
        return api.call(ApiService::getCrops).flatMapObservable(crops -> {
            db.runInTransaction(() -> {
                dao.deleteCrops();
                dao.insertCrops(crops);
            });
            return getCrops();
        });
    }

    public Completable loadWeatherForCrops(List<Crop> crops) {
        // The id list is built when this method is called, not on subscribe: crops 5, 9 and 12
        // give "5,9,12", and an empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (Crop crop : crops) {
            ids.append(ids.length() == 0 ? "" : ",").append(crop.getId());
        }
        return api.call(service -> service.getWeather(ids.toString()))
                .flatMapCompletable(weather -> Completable.fromAction(() -> db.runInTransaction(() -> {
                    dao.deleteWeather();
                    dao.insertWeather(weather);
                })));
    }

    public Observable<List<WeatherInfo>> loadWeatherInfo() {
        return DbObservable.of(db, dao::getWeather, "weather");
    }
}

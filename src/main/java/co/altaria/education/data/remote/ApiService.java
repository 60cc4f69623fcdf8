/*
 * Retrofit definition of the backend endpoints; each returns an RxJava Single that callers run
 * through RemoteApi.call.
 */
package co.altaria.education.data.remote;

import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.local.model.Course;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.Crop;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The content server's API, relative to PrefManager.getBaseUrl(). */
public interface ApiService {

    @GET("categories")
    Single<List<Category>> getCategories();

    @GET("articles")
    Single<List<Article>> getArticles();

    /**
     * Takes the remote id; ArticleRepository treats an HTTP 404 from this call as no article.
     */
    @GET("articles/{id}")
    Single<Article> getArticle(@Path("id") int remoteId);

    /** Courses, each with its "lessons". */
    @GET("courses")
    Single<List<Course>> getCourses();

    @GET("crops")
    Single<List<Crop>> getCrops();

    /** Forecasts of the crops whose ids are given, comma separated. */
    @GET("weather")
    Single<List<WeatherInfo>> getWeather(@Query("ids") String cropIds);

    @GET("user")
    Single<User> getUser();

    /**
     * An absolute URL passed here replaces the base URL, and the body comes back raw for the
     * caller to parse.
     */
    @GET
    Single<ResponseBody> get(@Url String url);
}

/*
 * Hands each request an ApiService built for the base URL stored in PrefManager, rebuilds it
 * whenever that setting changes, and checks connectivity at subscription time.
 */
package co.altaria.education.data.remote;

import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.repository.exception.NetworkNotAvailableException;
import co.altaria.education.util.NetworkUtil;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Runs requests against the base URL currently set, failing with NetworkNotAvailableException when offline. */
@Singleton
public class RemoteApi {

    private final PrefManager prefManager;
    private final NetworkUtil networkUtil;
    private final Gson gson;
    /**
     * One client is shared by every rebuilt Retrofit instance, so its connection pool survives a
     * base URL change.
     */
    private final OkHttpClient client = new OkHttpClient();
    private String serviceUrl;
    /**
     * The cached service and the normalized URL it was built for; both are read and written only
     * inside the synchronized service().
     */
    private ApiService service;

    @Inject
    public RemoteApi(PrefManager prefManager, NetworkUtil networkUtil, Gson gson) {
        this.prefManager = prefManager;
        this.networkUtil = networkUtil;
        this.gson = gson;
    }

    public <T> Single<T> call(Function<ApiService, Single<T>> request) {
        // defer moves the connectivity check and the service lookup to each subscription, so a
        // retried Single sees the current state.
        return Single.defer(() -> networkUtil.isNetworkAvailable()
                ? request.apply(service())
                : Single.<T>error(new NetworkNotAvailableException()));
    }

    private synchronized ApiService service() {
        String url = prefManager.getBaseUrl();
        // Retrofit rejects a base URL whose path lacks a trailing slash, so host/api becomes
        // host/api/.
        if (!url.endsWith("/")) {
            url += "/";
        }
        // The comparison uses the normalized form, so host/api and host/api/ share one service.
        if (!url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}

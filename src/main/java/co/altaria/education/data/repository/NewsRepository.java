/*
 * Downloads the RSS feed whose address PrefManager holds and maps each item element to a NewsItem;
 * nothing is stored locally.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.remote.RemoteApi;
import co.altaria.education.model.NewsItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/** The items of the RSS feed at PrefManager.getNewsFeedUrl(). */
@Singleton
public class NewsRepository {

    private final PrefManager prefManager;
    private final RemoteApi api;

    @Inject
    public NewsRepository(PrefManager prefManager, RemoteApi api) {
        this.prefManager = prefManager;
        this.api = api;
    }

    public Observable<List<NewsItem>> getAll() {
        return api.call(service -> service.get(prefManager.getNewsFeedUrl())).map(body -> {
            List<NewsItem> items = new ArrayList<>();
            // try-with-resources closes the response body even when reading or parsing throws;
            // such an error ends the stream.
            try (ResponseBody feed = body) {
                for (Element item : Jsoup.parse(feed.string(), "", Parser.xmlParser()).select("item")) {
                    // Jsoup's text() gives an empty string, not null, when an item lacks a title
                    // or link tag.
                    items.add(new NewsItem(item.select("title").text(), item.select("link").text()));
                }
            }
            return items;
        }).toObservable();
    }
}

/*
 * Keeps settings in one private SharedPreferences file: the server base URL, a news feed URL
 * derived from it, the chosen zone and level, and quiz results as Gson JSON under one key per
 * survey. Setters write with apply, so later reads see the value at once while the disk write
 * happens in the background.
 */
package co.altaria.education.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import co.altaria.education.data.remote.model.QuizResult;
import co.altaria.education.util.baseUrl;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The app's settings. */
@Singleton
public class PrefManager {

    private static final String BASE_URL = "base_url";
    private static final String NEWS_FEED_URL = "news_feed_url";
    private static final String CLIMATE_IMPACT_ZONE = "climate_impact_zone";
    private static final String ADAPTATION_LEVEL = "adaptation_level";
    /**
     * Prefix of the per-survey keys: survey id 7 gives the key quiz_result_7.
     */
    private static final String QUIZ_RESULT = "quiz_result_";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("education_settings", Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        // Falls back to the PRODUCTION entry of baseUrl until setBaseUrl has stored a value.
        return preferences.getString(BASE_URL, baseUrl.PRODUCTION.getUrl());
    }

    public void setBaseUrl(String url) {
        preferences.edit().putString(BASE_URL, url).apply();
    }

    /** The news feed (RSS); by default "news.rss" under the base URL. */
    public String getNewsFeedUrl() {
        String base = getBaseUrl();
        // A stored feed URL wins. Otherwise a base that ends in a slash gets news.rss appended
        // directly, and any other base gets a slash first, so both forms yield exactly one
        // separator.
        return preferences.getString(NEWS_FEED_URL, base + (base.endsWith("/") ? "" : "/") + "news.rss");
    }

    public int getClimateImpactZone() {
        // -1 means no zone was chosen yet; getAdaptationLevel uses the same default.
        return preferences.getInt(CLIMATE_IMPACT_ZONE, -1);
    }

    public void setClimateImpactZone(int zoneId) {
        preferences.edit().putInt(CLIMATE_IMPACT_ZONE, zoneId).apply();
    }

    public int getAdaptationLevel() {
        return preferences.getInt(ADAPTATION_LEVEL, -1);
    }

    public void setAdaptationLevel(int level) {
        preferences.edit().putInt(ADAPTATION_LEVEL, level).apply();
    }

    public QuizResult getQuizResult(String surveyId) {
        String json = preferences.getString(QUIZ_RESULT + surveyId, null);
        // Null when no result was ever saved for this survey id.
        return json == null ? null : gson.fromJson(json, QuizResult.class);
    }

    public void saveQuizResult(String surveyId, QuizResult result) {
        preferences.edit().putString(QUIZ_RESULT + surveyId, gson.toJson(result)).apply();
    }
}

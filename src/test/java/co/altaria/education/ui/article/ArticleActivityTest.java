/*
 * Drives ArticleActivity under Robolectric against the app's own database, seeded before each test
 * with two articles, one of them carrying a climate recommendation. The tests cover reading and
 * liking with the zone and level prompt, the rating dialog shown on leaving, opening by share
 * link, handling new intents, and audio playback, including a file that cannot be played. One test
 * checks the recommendation filter on its own. Database access goes through background because
 * Room will not run it on the main thread, and screen changes are awaited with waitFor.
 */
package co.altaria.education.ui.article;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.local.dao.ArticleDao;
import co.altaria.education.data.local.model.Article;
import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.impactzones.ClimateMapActivity;
import co.altaria.education.util.ClimateZoneUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.*;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * ShadowMediaPlayer looks media up by data source, so this must equal the address the activity
     * gives the player for the seeded article.
     */
    private static final String AUDIO = "https://content.example/media/posts/audio/post-audio-1538553536-9.mp3";

    private final ArticleDao dao = app().getAppComponent().database().articleDao();
    private int localId;

    @Before
    public void seed() throws Exception {
        Article article = article(7, "Mulching maize", "<p>Cover the soil with straw.</p>");
        article.setClimateRecommendations(Collections.singletonList(recommendation(2, 3, "Sow early")));
        // The insert and the lookup run on a worker thread; the intents below identify the article
        // by the local id the database assigned.
        localId = background(() -> {
            dao.insert(Arrays.asList(article, article(8, "Terracing slopes", "<p>Build steps.</p>")));
            return dao.getByRemoteId(7).getLocalId();
        });
    }

    @Test
    public void opensLikesAndAsksForRatingOnLeaving() throws Exception {
        ActivityController<ArticleActivity> controller = open();
        ArticleActivity activity = controller.get();
        // The article body reaches the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("Cover the soil with straw."));

        // Before any zone or level is saved, the setup prompt is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setup_adaptation_level_views_parent).getVisibility());
        activity.findViewById(R.id.card_view_set_adaptation_zone).performClick();
        // Tapping the prompt must start the climate map screen; the test then saves zone 2 and
        // level 3 itself.
        assertEquals(ClimateMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PrefManager prefManager = app().getAppComponent().prefManager();
        prefManager.setClimateImpactZone(2);
        prefManager.setAdaptationLevel(3);
        // Pausing and resuming makes the activity read the saved zone and level again, after which
        // the seeded zone 2, level 3 recommendation appears and the prompt is hidden.
        controller.pause().resume();
        waitFor(() -> activity.findViewById(R.id.ll_recommendations_views_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_setup_adaptation_level_views_parent).getVisibility());
        activity.findViewById(R.id.image_view_like).performClick();
        // The like is written asynchronously, so the database is polled until the flag is set.
        waitFor(() -> background(() -> dao.get(localId).isLiked()));

        activity.findViewById(R.id.text_view_read_full_article).performClick();
        // Opening the full article must count exactly one read.
        waitFor(() -> background(() -> dao.get(localId).getReadCount()) == 1);
        activity.onBackPressed();
        // Back first shows the feedback dialog; picking the fourth icon, index 3, and submitting
        // must finish the activity and store a rating of 4.
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((ViewGroup) feedback.findViewById(R.id.layout_feedback_icons)).getChildAt(3).performClick();
        feedback.findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> background(() -> dao.get(localId).getRating()) == 4);
    }

    @Test
    public void opensShareLinkByRemoteId() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.lessons.example/education/article/7/mulching-maize"));
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        // The link carries remote id 7, which belongs to the first seeded article.
        waitFor(() -> text(activity, R.id.text_view_article_title).equals("Mulching maize"));

        // While a server answering 404 for every path is running, a link to unknown remote id 99
        // must end in the no-results view; try-with-resources shuts the server down afterwards.
        try (MockWebServer server = serve(path -> null)) {
            activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.articles.example/education/article/99/x")));
            waitFor(() -> activity.findViewById(R.id.text_view_no_results).isShown());
        }
    }

    @Test
    public void resumeShowsTheLatestIntentsArticleAndLinksStayOutOfTheWebView() throws Exception {
        ActivityController<ArticleActivity> controller = open();
        ArticleActivity activity = controller.get();
        int otherId = background(() -> dao.getByRemoteId(8).getLocalId());
        // The new intent selects the second article by local id; the later pause and resume must
        // keep it rather than reload the article from the launch intent.
        controller.newIntent(new Intent(app(), ArticleActivity.class).putExtra("EXTRA_ARTICLE_ID", otherId));
        waitFor(() -> text(activity, R.id.text_view_article_title).equals("Terracing slopes"));
        controller.pause().resume();
        waitFor(() -> activity.findViewById(R.id.relative_layout_progress).getVisibility() == View.GONE);
        assertEquals("Terracing slopes", text(activity, R.id.text_view_article_title));
        // A true result from shouldOverrideUrlLoading means the WebView does not navigate to the
        // link itself.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.org/"));
    }

    @Test
    public void listenAfterReadingPlaysAgainAndAnUnplayableAudioShowsAnError() throws Exception {
        DataSource audio = DataSource.toDataSource(app(), Uri.parse(AUDIO));
        // Registers a 60-second duration with no preparation delay, so the player can prepare this
        // data source.
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 0));
        ArticleActivity activity = open().get();
        View listen = activity.findViewById(R.id.linear_layout_listen_option);
        listen.performClick();
        waitFor(() -> playPauseIcon(activity) == R.drawable.img_pause);
        // Going to read mode and back to listen must bring back the listen panel with its progress
        // layout visible.
        activity.findViewById(R.id.linear_layout_read_option).performClick();
        listen.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_article_details_listen_option).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_layout_progress).getVisibility());

        // Static media state is cleared so the same data source can be registered again, this time
        // to throw when it is set.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addException(audio, new IOException("unplayable"));
        ArticleActivity other = open().get();
        other.findViewById(R.id.linear_layout_listen_option).performClick();
        assertEquals(other.getString(R.string.audio_error), message(ShadowDialog.getLatestDialog()));
        // Tapping play after the failure is expected not to crash; nothing is asserted after it.
        other.findViewById(R.id.audio_layout_image_btn_play_pause).performClick();
    }

    /**
     * Opens the first seeded article by local id and waits until its title is bound, so callers
     * start from a loaded screen.
     */
    private ActivityController<ArticleActivity> open() throws Exception {
        Intent intent = new Intent(app(), ArticleActivity.class).putExtra("EXTRA_ARTICLE_ID", localId);
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        waitFor(() -> text(controller.get(), R.id.text_view_article_title).equals("Mulching maize"));
        return controller;
    }

    private static Article article(int remoteId, String title, String content) {
        Article article = new Article();
        article.setRemoteId(remoteId);
        article.setTitle(title);
        article.setContent(content);
        article.setCreatedAt("2024-03-01T10:00:00");
        return article;
    }

    private static int playPauseIcon(ArticleActivity activity) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // by id.
        return shadowOf(((ImageView) activity.findViewById(R.id.audio_layout_image_btn_play_pause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recommendationsMatchSavedZoneAndLevel() {
        PrefManager prefManager = app().getAppComponent().prefManager();
        ClimateZoneUtil climateZoneUtil = new ClimateZoneUtil(app(), prefManager);
        List<ClimateRecommendation> all = Arrays.asList(recommendation(2, 3, "a"), recommendation(null, 3, "b"),
                recommendation(1, 3, "c"), recommendation(2, 1, "d"), recommendation(null, null, "e"));

        prefManager.setClimateImpactZone(2);
        prefManager.setAdaptationLevel(3);
        // With zone 2 and level 3 saved, a, b and e pass, while c fails on zone 1 and d fails on
        // level 1.
        assertEquals("[a, b, e]", texts(climateZoneUtil.getRecommendationList(all)));

        prefManager.setClimateImpactZone(-1);
        prefManager.setAdaptationLevel(-1);
        // With -1 saved for both, only d and e pass; b, which has no zone and level 3, now drops
        // out, so the level check still applies.
        assertEquals("[d, e]", texts(climateZoneUtil.getRecommendationList(all)));
    }

    private static ClimateRecommendation recommendation(Integer zone, Integer level, String text) {
        // Built through Gson so the fields are set by their JSON names; a null Integer
        // concatenates as null, which Gson reads as a JSON null.
        return new Gson().fromJson(json("{'articleClimateZoneId':" + zone + ",'articleAdaptationLevelId':" + level
                + ",'text':'" + text + "'}"), ClimateRecommendation.class);
    }

    private static String texts(List<Recommendation> recommendations) {
        // Joins the texts in list order, so the asserts also check the order the filter keeps.
        return recommendations.stream().map(recommendation -> recommendation.text).collect(Collectors.toList()).toString();
    }
}

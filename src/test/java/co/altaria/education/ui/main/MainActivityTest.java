/*
 * Walks the home screen end to end against a mock web server. It starts offline and recovers
 * through the retry dialog, then lists articles with their category and date, greets the served
 * user and counts the articles in each category. Finally it opens a course from a course category
 * and stores a bookmark. Each displayed string the test expects can be traced back to the fixtures
 * below.
 */
package co.altaria.education.ui.main;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.view.View;

import co.altaria.education.R;
import co.altaria.education.ui.course.lessonlist.CourseLessonsActivity;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Soil and Water share category type 1; Farming, id 10, has type 4 and is the course's parent
     * category.
     */
    private static final String CATEGORIES = "[{'id':1,'title':'Soil','categoryTypeId':1,'createdAt':'2020-02-01T00:00:00'},"
            + "{'id':2,'title':'Water','categoryTypeId':1,'createdAt':'2019-01-01T00:00:00'},"
            + "{'id':10,'title':'Farming','categoryTypeId':4,'createdAt':'2019-01-01T00:00:00'}]";
    /**
     * Both articles list category 2, which gives the expected Water (2 articles). Mulching also
     * lists Soil, yet its row is expected to name Water.
     */
    private static final String ARTICLES = "[{'id':1,'title':'Mulching','categoryIds':[1,2],'createdAt':'2019-12-30T10:00:00'},"
            + "{'id':2,'title':'Irrigation','categoryIds':[2],'createdAt':'2020-01-05T10:00:00'}]";
    /**
     * A duration of 120 is expected to read 2 h, and the single quiz id 77 travels to the lesson
     * list as the survey extra.
     */
    private static final String COURSES = "[{'id':5,'title':'Composting','parentCategoryId':10,'duration':120,"
            + "'quiz':['77'],'createdAt':'2020-01-01T00:00:00','lessons':[]}]";

    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeRetriesOfflineStartListsArticlesCoursesAndStoresBookmark() throws Exception {
        server = serve(path -> path.equals("/categories") ? CATEGORIES : path.equals("/articles") ? ARTICLES
                : path.equals("/courses") ? COURSES : path.equals("/user") ? "{'id':1,'name':'Awa'}" : null);
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after the offline start.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View retry = waitFor(ShadowDialog::getLatestDialog).findViewById(R.id.btn_retry);
        // Restoring the network before tapping retry lets the second load reach the server.
        shadowOf(network).setActiveNetworkInfo(online);
        retry.performClick();

        View mulching = waitFor(() -> find(root.findViewById(R.id.recycler_view_articles), "Mulching"));
        // Climbs three levels from the title text to the whole row, which holds the category, date
        // and bookmark views; this depends on how the row layout nests.
        View mulchingRow = (View) mulching.getParent().getParent().getParent();
        assertEquals("Water", text(mulchingRow, R.id.text_view_article_category));
        assertEquals("30 Dec 2019", text(mulchingRow, R.id.text_view_article_date));
        waitFor(() -> find(root.findViewById(R.id.recycler_view_articles), "Irrigation"));
        waitFor(() -> find(root, "Hello, Awa"));
        waitFor(() -> find(root, "Water (2 articles)"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_test_mode).getVisibility());

        View farming = waitFor(() -> find(root.findViewById(R.id.recycler_view_course_categories), "Farming"));
        ((View) farming.getParent()).performClick();
        waitFor(() -> find(root.findViewById(R.id.linear_layout_courses), "Composting · 2 h")).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseLessonsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("EXTRA_COURSE_ID", 0));
        // Besides its own id 5, the course intent carries its parent category id 10 and its quiz
        // id.
        assertEquals(10, started.getIntExtra("EXTRA_CATEGORY_ID", 0));
        assertEquals("77", started.getStringExtra("EXTRA_SURVEY_ID"));

        mulchingRow.findViewById(R.id.image_view_bookmark).performClick();
        waitFor(() -> background(() -> app().getAppComponent().database().articleDao().getByRemoteId(1).isBookmarkedAgg()));
    }

    /**
     * View.findViewsWithText matches views whose text contains the search string, ignoring case.
     * The first hit is returned, or null while nothing matches.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}

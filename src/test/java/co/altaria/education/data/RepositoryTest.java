/*
 * Exercises the article and course repositories against an in-memory Room database and a mock
 * server that answers /courses with one course and every other path with two articles. Each test
 * checks one of two things: that a network reload merges with local state, keeping likes,
 * bookmarks, lesson completion and progress, or that with no active network the loads fail before
 * any request reaches the server. Blocking calls are moved to the io scheduler because Room
 * refuses queries on the main thread.
 */
package co.altaria.education.data;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.room.Room;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.model.*;
import co.altaria.education.data.remote.RemoteApi;
import co.altaria.education.data.repository.*;
import co.altaria.education.data.repository.exception.NetworkNotAvailableException;
import co.altaria.education.di.DataModule;
import co.altaria.education.util.NetworkUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Article payload with a %s slot for the first title; the first article carries a category and
     * the later creation time, and the second arrives already bookmarked by the server.
     */
    private static final String ARTICLES = "[{'id':1,'title':'%s','categoryIds':[1],'createdAt':'2021-03-02T08:00:00'},"
            + "{'id':2,'title':'B','bookmarked':true,'createdAt':'2021-03-01T08:00:00'}]";
    /**
     * One course under parent category 10 with two lessons, ids 101 and 102.
     */
    private static final String COURSES = "[{'id':1,'title':'C','parentCategoryId':10,'lessons':["
            + "{'id':101,'duration':10,'createdAt':'2021-04-01T08:00:00'},{'id':102,'duration':15,'createdAt':'2021-04-02T08:00:00'}]}]";

    /**
     * Read on the server's dispatcher thread for each request, hence volatile; changing it makes
     * the next articles response carry the new title.
     */
    private volatile String firstTitle = "A";
    private MockWebServer server;
    private AppDatabase db;
    private ArticleRepository articles;
    private CourseRepository courses;

    @Before
    public void setUp() throws Exception {
        // Every path other than /courses gets the articles body, so this dispatcher never returns
        // null and no request here gets a 404.
        server = serve(path -> path.equals("/courses") ? COURSES : String.format(ARTICLES, firstTitle));
        db = Room.inMemoryDatabaseBuilder(app(), AppDatabase.class).build();
        // The API receives the same preferences that serve has just pointed at the mock server, so
        // serve must run first.
        RemoteApi api = new RemoteApi(app().getAppComponent().prefManager(), new NetworkUtil(app()), DataModule.gson());
        articles = new ArticleRepository(db, api);
        courses = new CourseRepository(db, api);
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        server.shutdown();
    }

    @Test
    public void networkReloadKeepsLocalLikesAndBookmarks() {
        List<ArticleWithCategory> loaded = articles.getAll(true).subscribeOn(Schedulers.io()).blockingFirst();
        int first = loaded.get(0).getArticle().getLocalId();
        int second = loaded.get(1).getArticle().getLocalId();
        // Likes and bookmarks the first article, then removes the bookmark that the server sent
        // for the second, in that order.
        articles.addLike(first).andThen(articles.addBookmark(first)).andThen(articles.removeBookmark(second))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // Only the title changes on the server; the reload must keep the row's local id and every
        // local flag.
        firstTitle = "A2";

        List<ArticleWithCategory> reloaded = articles.getAll(true).subscribeOn(Schedulers.io()).blockingFirst();

        Article a = reloaded.get(0).getArticle();
        assertEquals("A2", a.getTitle());
        assertEquals(first, a.getLocalId());
        assertTrue(a.isLiked());
        assertTrue(a.isBookmarkedAgg());
        assertFalse(reloaded.get(1).getArticle().isBookmarkedAgg());
    }

    @Test
    public void networkLoadFailsOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // These calls are not moved off the main thread, so the error is expected to arrive
        // synchronously; the request count of zero shows that nothing was sent.
        articles.getAll(true).test().assertError(NetworkNotAvailableException.class);
        courses.getAllNetwork(0, false).test().assertError(NetworkNotAvailableException.class);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void courseReloadKeepsLessonCompletionAndProgress() {
        courses.getAllNetwork(0, false).subscribeOn(Schedulers.io()).blockingFirst();
        // The 40 passed here is the completion percentage that the reload below must preserve, as
        // the assert on it shows.
        courses.updateLessonCompleteStatus(true, 101, 1, 40).subscribeOn(Schedulers.io()).blockingAwait();

        Course course = courses.getAllNetwork(0, false).subscribeOn(Schedulers.io()).blockingFirst().get(0);

        assertEquals(40, course.getPercentageCompleted());
        assertTrue(course.getCourseStarted());
        // Every lesson is checked, so lesson 102 staying incomplete is verified as well as lesson
        // 101 being complete.
        for (CourseWithLesson item : courses.getLessonsForCourse(1).subscribeOn(Schedulers.io()).blockingGet()) {
            assertEquals(item.getLesson().getId() == 101, item.getCompleted());
        }
    }
}

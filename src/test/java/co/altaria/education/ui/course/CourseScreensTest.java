/*
 * Drives the course list, lesson reader and quiz screens against a course seeded before each test.
 * Each test builds its screen from courseIntent and waits until the data is shown before
 * asserting. The checks cover the list's progress text and start-button target, the reader's
 * completion marks, likes and bookmarks, and the certificate that follows a quiz result. All
 * expected progress figures match progress weighted by lesson minutes and rounded down: with only
 * lesson 11 done, 10 of 60 minutes reads 16%.
 */
package co.altaria.education.ui.course;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;
import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.model.*;
import co.altaria.education.ui.course.lessondetails.LessonDetailsActivity;
import co.altaria.education.ui.course.lessonlist.CourseLessonsActivity;
import co.altaria.education.ui.course.lessonquiz.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** A course of three lessons (10, 20, 30 min, the first completed) with a quiz on the last. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    /**
     * Set as the quiz of lesson 13 and sent as the survey extra by courseIntent; its leading part
     * matches the file soil-quiz.json that quizRowComesAfterTheLessons writes.
     */
    private static final String QUIZ = "soil-quiz||Soil quiz";

    private final AppDatabase db = app().getAppComponent().database();

    @Before
    public void seed() throws Exception {
        Course course = new Course();
        course.setId(1);
        course.setTitle("Soil");
        List<Lesson> lessons = new ArrayList<>();
        List<CourseLesson> links = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Lesson lesson = new Lesson();
            // Lesson i gets id 10 + i, and its article takes the same number as remote id, so
            // tests reach a lesson's article through the lesson id.
            lesson.setId(10 + i);
            lesson.setTitle("Lesson " + i);
            lesson.setDuration(10 * i);
            lesson.setQuiz(i == 3 ? QUIZ : null);
            lesson.setCreatedAt(LocalDateTime.of(2024, 1, i, 8, 0));
            lessons.add(lesson);
            links.add(new CourseLesson(1, 10 + i, i == 1));
            Article article = new Article();
            article.setRemoteId(10 + i);
            article.setTitle("Lesson " + i);
            article.setContent("<p>Part " + i + "</p>");
            article.setClimateRecommendations(new ArrayList<>());
            articles.add(article);
        }
        background(() -> {
            db.courseDao().insertCourses(Collections.singletonList(course));
            db.courseDao().insertLessons(lessons);
            db.courseDao().insertCourseLessons(links);
            db.articleDao().insert(articles);
            return null;
        });
    }

    @Test
    public void lessonListShowsProgressAndStartOpensNextLesson() throws Exception {
        // With the first lesson done, Continue is expected to open zero-based position 1, the
        // second lesson.
        CourseLessonsActivity activity = openList("16% complete");
        assertEquals("3 lessons", text(activity, R.id.text_view_course_length));
        assertEquals("Continue", text(activity, R.id.start_button));

        activity.findViewById(R.id.start_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("EXTRA_LESSON_POSITION", -1));
    }

    @Test
    public void quizRowComesAfterTheLessons() throws Exception {
        File surveys = new File(app().getFilesDir(), "MERGDATA/surveys");
        surveys.mkdirs();
        Files.write(new File(surveys, "soil-quiz.json").toPath(),
                json("[{'question':'Q','choices':['a','b'],'answer':'a'}]").getBytes(StandardCharsets.UTF_8));
        background(() -> {
            // Lessons 11 and 13 done make 40 of 60 minutes, which reads 66%. The start button is
            // then expected to open position 2, the count of completed lessons, not index 1 of the
            // unfinished lesson 12.
            db.courseDao().setLessonCompleted(1, 13, true);
            return null;
        });
        CourseLessonsActivity activity = openList("66% complete");
        assertEquals("3 lessons", text(activity, R.id.text_view_course_length));
        activity.findViewById(R.id.start_button).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("EXTRA_LESSON_POSITION", -1));
        RecyclerView list = activity.findViewById(R.id.recycler_view_course_lessons);
        // RecyclerView only binds holders for laid-out positions, so the list is scrolled first.
        // Row 4 follows the three lesson rows and is expected to open the quiz lesson at position
        // 2.
        list.scrollToPosition(4);
        RecyclerView.ViewHolder quizRow = waitFor(() -> list.findViewHolderForAdapterPosition(4));
        assertEquals("Test your knowledge", text(quizRow.itemView, R.id.text_view_lesson_row_title));
        quizRow.itemView.performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("EXTRA_LESSON_POSITION", -1));
    }

    @Test
    public void lessonDetailsNextMarksLessonComplete() throws Exception {
        // The stored progress is expected to reach 50% with no click, so showing lesson 12 counts
        // it as done: lessons 11 and 12 make 30 of 60 minutes.
        Intent intent = courseIntent(LessonDetailsActivity.class).putExtra("EXTRA_LESSON_ID", 12)
                .putExtra("EXTRA_LESSON_POSITION", 1);
        LessonDetailsActivity activity = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.text_view_article_category).equals("Lesson 2"));
        waitFor(() -> background(() -> db.courseDao().get(1).getPercentageCompleted()) == 50);

        // Next is expected to show lesson 13, mark it complete (100%) and show the complete-quiz
        // card on this last lesson.
        activity.findViewById(R.id.button_next).performClick();
        waitFor(() -> text(activity, R.id.text_view_article_category).equals("Lesson 3"));
        assertEquals("Lesson 3", text(activity, R.id.text_view_lesson_no));
        waitFor(() -> background(() -> db.courseDao().getLessons(1).stream()
                .anyMatch(l -> l.getLesson().getId() == 13 && l.getCompleted())
                && db.courseDao().get(1).getPercentageCompleted() == 100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_complete_quiz).getVisibility());
    }

    @Test
    public void likeAndBookmarkStayWithTheTappedLessonAfterNext() throws Exception {
        // Like and bookmark are tapped before Next, and must stay on article 11 rather than move
        // to article 12, which is shown afterwards.
        Intent intent = courseIntent(LessonDetailsActivity.class).putExtra("EXTRA_LESSON_ID", 11);
        LessonDetailsActivity activity = Robolectric.buildActivity(LessonDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.text_view_article_category).equals("Lesson 1"));
        activity.findViewById(R.id.image_view_like).performClick();
        activity.findViewById(R.id.image_view_bookmark).performClick();
        activity.findViewById(R.id.button_next).performClick();
        waitFor(() -> background(() -> db.articleDao().getByRemoteId(11).isLiked() && db.articleDao().getByRemoteId(11).isBookmarked()));
        assertFalse(background(() -> db.articleDao().getByRemoteId(12).isLiked() || db.articleDao().getByRemoteId(12).isBookmarked()));
    }

    @Test
    public void quizResultOffersCertificate() throws Exception {
        // Setup is expected to start the survey for a result at once; the test answers it directly
        // with 3 correct out of 4.
        LessonQuizActivity quiz = Robolectric.buildActivity(LessonQuizActivity.class,
                courseIntent(LessonQuizActivity.class)).setup().get();
        Intent survey = shadowOf(quiz).getNextStartedActivityForResult().intent;
        shadowOf(quiz).receiveResult(survey, Activity.RESULT_OK,
                new Intent().putExtra("correct_answer_count", 3).putExtra("total_question_count", 4));
        assertEquals(CourseAwardActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());

        // After that result the list is expected to read 100%, though only lesson 11 was seeded
        // done, and the certificate intent still carries the score 3.
        CourseLessonsActivity activity = openList("100% complete");
        assertEquals("View certificate", text(activity, R.id.start_button));
        activity.findViewById(R.id.start_button).performClick();
        Intent award = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals(3, award.getIntExtra("correct_answer_count", 0));
        assertEquals("Soil", award.getStringExtra("EXTRA_COURSE_NAME"));
    }

    private static Intent courseIntent(Class<? extends Activity> screen) {
        return new Intent(app(), screen).putExtra("EXTRA_COURSE_ID", 1).putExtra("EXTRA_COURSE_NAME", "Soil")
                .putExtra("EXTRA_SURVEY_ID", QUIZ);
    }

    /**
     * Waits for the progress text to equal the expected figure, so callers assert on a list
     * already filled from the database.
     */
    private static CourseLessonsActivity openList(String progress) throws Exception {
        CourseLessonsActivity activity = Robolectric.buildActivity(CourseLessonsActivity.class,
                courseIntent(CourseLessonsActivity.class)).setup().get();
        waitFor(() -> text(activity, R.id.text_view_course_progress).equals(progress));
        return activity;
    }
}

/*
 * Keeps a local copy of courses, their lessons and the course-lesson links, filled from the
 * backend by load() and read back through DbObservable.of or one-shot callables. load() merges
 * each fetched course with its stored row so that local progress survives a refresh. The network
 * variants run load() to completion before subscribing to the stored query, and a failed load ends
 * them with its error. Progress writes go straight to the DAO.
 */
package co.altaria.education.data.repository;

import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.DbObservable;
import co.altaria.education.data.local.dao.CourseDao;
import co.altaria.education.data.local.model.Course;
import co.altaria.education.data.local.model.CourseLesson;
import co.altaria.education.data.local.model.CourseWithLesson;
import co.altaria.education.data.local.model.Lesson;
import co.altaria.education.data.remote.ApiService;
import co.altaria.education.data.remote.RemoteApi;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CourseRepository {

    private final AppDatabase db;
    private final CourseDao dao;
    private final RemoteApi api;

    @Inject
    public CourseRepository(AppDatabase db, RemoteApi api) {
        this.db = db;
        this.dao = db.courseDao();
        this.api = api;
    }

    /**
     * Loads the courses with their lessons from the backend and stores them, then streams the stored
     * courses of parentCategoryId (0: all), only the recommended ones if asked.
     */
    public Observable<List<Course>> getAllNetwork(int parentCategoryId, boolean recommendedOnly) {
        // andThen subscribes to the stored query only after load() completes; the filter lives
        // inside the query lambda, so it runs again each time that lambda runs.
        return load().andThen(DbObservable.of(db, () -> {
            List<Course> result = new ArrayList<>();
            // Example: parentCategoryId 3 with recommendedOnly true keeps only the rows of
            // getByCategory(3) whose isRecommended() is true; 0 with false keeps every course.
            for (Course course : parentCategoryId == 0 ? dao.getAll() : dao.getByCategory(parentCategoryId)) {
                if (!recommendedOnly || course.isRecommended()) {
                    result.add(course);
                }
            }
            return result;
        }, "courses"));
    }

    public Observable<List<Course>> getPopularCourses(String categoryId, boolean fromNetwork) {
        // Integer.parseInt sits inside the lambda, so a non-numeric id such as "abc" fails when
        // the query runs, not when this method is called; "12" queries category 12.
        Observable<List<Course>> stored = DbObservable.of(db, () -> dao.getByCategory(Integer.parseInt(categoryId)), "courses");
        return fromNetwork ? load().andThen(stored) : stored;
    }

    public Single<List<CourseWithLesson>> getLessonsForCourse(int courseId) {
        return Single.fromCallable(() -> dao.getLessons(courseId));
    }

    public Observable<List<CourseWithLesson>> getAllLessons(int courseId, int categoryId) {
        // One list a call: the presenter sums durations across what it receives, and reloads on resume.
        return Observable.fromCallable(() -> dao.getLessons(courseId));
    }

    public Completable updateLessonCompleteStatus(boolean completed, int lessonId, int courseId, int percentage) {
        // The flag and the percentage are written in one transaction, so a failure in either
        // leaves both unchanged; the caller supplies the percentage.
        return Completable.fromAction(() -> db.runInTransaction(() -> {
            dao.setLessonCompleted(courseId, lessonId, completed);
            dao.setPercentageCompleted(courseId, percentage);
        }));
    }

    public Completable updatePercentageCompleted(int percentage, int courseId) {
        return Completable.fromAction(() -> dao.setPercentageCompleted(courseId, percentage));
    }

    private Completable load() {
        return api.call(ApiService::getCourses).flatMapCompletable(courses -> Completable.fromAction(() ->
                db.runInTransaction(() -> {
                    for (Course course : courses) {
                        // Copy the local progress fields onto the fetched course before the final
                        // write, so that write keeps them instead of the backend's values; a
                        // course not yet stored keeps what the backend sent.
                        Course stored = dao.get(course.getId());
                        if (stored != null) {
                            course.setCourseStarted(stored.getCourseStarted());
                            course.setCourseCompleted(stored.getCourseCompleted());
                            course.setPercentageCompleted(stored.getPercentageCompleted());
                        }
                        // A course without lessons gets an empty list and no links. Example:
                        // course 7 with lessons 3 and 4 yields links (7, 3, false) and (7, 4,
                        // false).
                        List<Lesson> lessons = course.getLessons() == null ? Collections.emptyList() : course.getLessons();
                        List<CourseLesson> links = new ArrayList<>();
                        for (Lesson lesson : lessons) {
                            links.add(new CourseLesson(course.getId(), lesson.getId(), false));
                        }
                        dao.insertLessons(lessons);
                        dao.insertCourseLessons(links);
                    }
                    dao.insertCourses(courses);
                })));
    }
}

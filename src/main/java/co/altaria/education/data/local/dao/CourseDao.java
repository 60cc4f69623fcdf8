/*
 * Room queries for courses and their lessons: lists and lookups, upserts of courses and lessons,
 * link rows holding each lesson's completion per course, and progress updates.
 */
package co.altaria.education.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.altaria.education.data.local.model.Course;
import co.altaria.education.data.local.model.CourseLesson;
import co.altaria.education.data.local.model.CourseWithLesson;
import co.altaria.education.data.local.model.Lesson;

import java.util.List;

@Dao
public interface CourseDao {

    @Query("SELECT * FROM courses")
    List<Course> getAll();

    @Query("SELECT * FROM courses WHERE parentCategoryId = :categoryId")
    List<Course> getByCategory(int categoryId);

    @Query("SELECT * FROM courses WHERE id = :courseId")
    Course get(int courseId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCourses(List<Course> courses);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLessons(List<Lesson> lessons);

    /** Keeps the completion of lessons already stored for the course. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertCourseLessons(List<CourseLesson> courseLessons);

    /**
     * Each row embeds a lesson's columns and adds the completed flag of its link row; there is no
     * ORDER BY, so rows do not come back in sequenceNumber order.
     */
    @Query("SELECT lessons.*, course_lessons.completed FROM lessons JOIN course_lessons ON lessons.id = course_lessons.lessonId"
            + " WHERE course_lessons.courseId = :courseId")
    List<CourseWithLesson> getLessons(int courseId);

    /**
     * Changes only a link row that already exists; when there is none, nothing is written.
     */
    @Query("UPDATE course_lessons SET completed = :completed WHERE courseId = :courseId AND lessonId = :lessonId")
    void setLessonCompleted(int courseId, int lessonId, boolean completed);

    /**
     * The comparison yields 1 or 0: a percentage of 100 marks the course completed and 99 does
     * not, and either way the course is marked started.
     */
    @Query("UPDATE courses SET percentageCompleted = :percentage, courseStarted = 1, courseCompleted = :percentage >= 100"
            + " WHERE id = :courseId")
    void setPercentageCompleted(int courseId, int percentage);
}

/*
 * One link row per course and lesson pair, holding whether the user completed that lesson in that
 * course.
 */
package co.altaria.education.data.local.model;

import androidx.room.Entity;

/** A lesson of a course and whether the user completed it there. */
@Entity(tableName = "course_lessons", primaryKeys = {"courseId", "lessonId"})
public class CourseLesson {

    private final int courseId;
    private final int lessonId;
    private final boolean completed;

    // The fields are final, so Room builds rows through this constructor and matches its
    // parameters to columns by name.
    public CourseLesson(int courseId, int lessonId, boolean completed) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.completed = completed;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public boolean isCompleted() {
        return completed;
    }
}

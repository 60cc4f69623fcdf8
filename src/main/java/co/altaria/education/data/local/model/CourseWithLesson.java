/*
 * Result row of CourseDao.getLessons: the lesson's columns embedded as a Lesson, plus the
 * completed column of the course link row.
 */
package co.altaria.education.data.local.model;

import androidx.room.Embedded;

public class CourseWithLesson {

    @Embedded
    private Lesson lesson;
    private boolean completed;

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}

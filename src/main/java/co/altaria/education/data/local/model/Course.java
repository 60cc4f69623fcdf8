/*
 * One course as Gson reads it from the backend, lessons included, and as a row of the courses
 * table with the user's progress. The lessons list is not stored; CourseDao keeps lessons in their
 * own table and links them to courses through CourseLesson rows.
 */
package co.altaria.education.data.local.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/** A course as the backend sends it (with its lessons) and as stored with the user's progress. */
@Entity(tableName = "courses")
public class Course {

    /**
     * The backend's id is the primary key, so insertCourses with REPLACE overwrites the stored
     * row, progress columns included.
     */
    @PrimaryKey
    private int id;
    private String title;
    private int parentCategoryId;
    private int lessonCount;
    private int duration;
    private String gist;
    private String imageUrl;
    /**
     * These three are set together by CourseDao.setPercentageCompleted: started always becomes
     * true, and completed follows whether the percentage is at least 100.
     */
    private boolean courseStarted;
    private boolean courseCompleted;
    private int percentageCompleted;
    /**
     * Stored as one JSON text column through Converters.
     */
    private List<String> quiz;
    private String createdAt;
    private boolean recommended;
    /**
     * Room ignores this field, so only Gson fills it, from the backend's lessons field, and it is
     * null on courses read from the database.
     */
    @Ignore
    private List<Lesson> lessons;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGist() {
        return gist;
    }

    public void setGist(String gist) {
        this.gist = gist;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getCourseStarted() {
        return courseStarted;
    }

    public void setCourseStarted(boolean courseStarted) {
        this.courseStarted = courseStarted;
    }

    public boolean getCourseCompleted() {
        return courseCompleted;
    }

    public void setCourseCompleted(boolean courseCompleted) {
        this.courseCompleted = courseCompleted;
    }

    public int getPercentageCompleted() {
        return percentageCompleted;
    }

    public void setPercentageCompleted(int percentageCompleted) {
        this.percentageCompleted = percentageCompleted;
    }

    public List<String> getQuiz() {
        return quiz;
    }

    public void setQuiz(List<String> quiz) {
        this.quiz = quiz;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}

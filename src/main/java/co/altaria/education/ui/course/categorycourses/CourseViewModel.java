/*
 * Carries one course's display values exactly as the caller passes them; nothing is formatted,
 * validated or copied.
 */
package co.altaria.education.ui.course.categorycourses;

import java.util.List;

public class CourseViewModel {

    private final int id;
    private final String title;
    private final int parentCategoryId;
    /**
     * Text as given; no unit or formatting is applied here.
     */
    private final String duration;
    private final String gist;
    /**
     * The caller's list itself is stored and returned, so any later change the caller makes to it
     * shows through getQuiz.
     */
    private final List<String> quiz;
    /**
     * A string as given; unlike ArticleViewModel, this class formats no date.
     */
    private final String createdAt;

    public CourseViewModel(int id, String title, int parentCategoryId, int lessonCount, String duration, String gist,
                           String imageUrl, boolean courseStarted, boolean courseCompleted, int percentageCompleted,
                           List<String> quiz, String createdAt) {
        this.id = id;
        this.title = title;
        this.parentCategoryId = parentCategoryId;
        this.duration = duration;
        this.gist = gist;
        this.quiz = quiz;
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public String getDuration() {
        return duration;
    }

    public String getGist() {
        return gist;
    }

    public List<String> getQuiz() {
        return quiz;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}

/*
 * Holds one row of the lesson list as CourseLessonsAdapter draws it; every field except completed
 * is fixed at construction. The adapter reads the title, duration, completion and quiz flag to
 * choose the row's text, format and status icon.
 */
package co.altaria.education.ui.course.lessonlist;

import java.time.LocalDateTime;

/**
 * One row of a course's lesson list: a lesson, or the quiz row (isQuiz, duration = question count).
 */
public class LessonViewModel {

  private final int id;
  private final String title;
  private final int courseId;
  private final int sequenceNumber;
  private final int duration;
  private final String gist;
  private final String featuredImageUrl;
  private final String content;
  /**
   * This is the only mutable field: setCompleted changes a row in place, and the adapter's status
   * icon reflects it at the next bind.
   */
  private boolean completed;
  private final boolean isQuiz;
  private final LocalDateTime createdAt;

  public LessonViewModel(int id, String title, int courseId, int sequenceNumber, int duration,
      String gist, String featuredImageUrl, String content, boolean completed, boolean isQuiz,
      LocalDateTime createdAt) {
    this.id = id;
    this.title = title;
    this.courseId = courseId;
    this.sequenceNumber = sequenceNumber;
    this.duration = duration;
    this.gist = gist;
    this.featuredImageUrl = featuredImageUrl;
    this.content = content;
    this.completed = completed;
    this.isQuiz = isQuiz;
    this.createdAt = createdAt;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public int getCourseId() {
    return courseId;
  }

  /**
   * For a quiz row this value is the question count, which the adapter formats with
   * R.string.mde_quiz_question_count instead of the lesson duration string.
   */
  public int getLessonDuration() {
    return duration;
  }

  public boolean getCompleted() {
    return completed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public boolean isQuiz() {
    return isQuiz;
  }

  public LocalDateTime getCreatedAt() {
    return createdAt;
  }
}

/*
 * A lesson row of the lessons table, shared by every course that links to it through
 * course_lessons; its completion lives in those links, not here.
 */
package co.altaria.education.data.local.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.time.LocalDateTime;

/** A lesson; its id is the remote id of the article that holds its content. */
@Entity(tableName = "lessons")
public class Lesson {

    /**
     * Shared between courses, so insertLessons with REPLACE overwrites the one stored lesson for
     * all of them.
     */
    @PrimaryKey
    private int id;
    private String title;
    /**
     * Position within a course; CourseDao.getLessons does not sort by it.
     */
    private int sequenceNumber;
    private int duration;
    private String gist;
    private String featuredImageUrl;
    private String content;
    /**
     * A single text value here, unlike Course.quiz, which is a list.
     */
    private String quiz;
    /**
     * Stored through Converters as ISO-8601 text, and null stays null.
     */
    private LocalDateTime createdAt;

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

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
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

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}

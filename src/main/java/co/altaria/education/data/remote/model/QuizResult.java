/*
 * A finished quiz's score, as correct answers out of total questions, with its course name and
 * survey id; PrefManager saves it as JSON under a key built from the survey id.
 */
package co.altaria.education.data.remote.model;

public class QuizResult {

    private final int correctAnswerCount;
    private final int totalQuestionCount;
    private final String courseName;
    private final String surveyId;

    public QuizResult(int correctAnswerCount, int totalQuestionCount, String courseName, String surveyId) {
        this.correctAnswerCount = correctAnswerCount;
        this.totalQuestionCount = totalQuestionCount;
        this.courseName = courseName;
        this.surveyId = surveyId;
    }

    public int getCorrectAnswerCount() {
        return correctAnswerCount;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSurveyId() {
        return surveyId;
    }
}

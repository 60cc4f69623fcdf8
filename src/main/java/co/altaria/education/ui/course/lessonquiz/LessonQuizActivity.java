/*
 * onCreate takes the quiz id and course name from the intent extras and starts the survey under
 * REQ_SURVEY, and onActivityResult acts only on that request. A cancelled survey, or one that
 * returns no data, ends this screen with RESULT_CANCELED and saves nothing. Success saves the
 * counts and hands them to CourseAwardActivity.
 */
package co.altaria.education.ui.course.lessonquiz;

import android.content.Intent;
import android.os.Bundle;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.remote.model.QuizResult;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.util.MiscExtKt;

import com.mergdata.surveys.utility.StaticVariables;

import javax.inject.Inject;

/**
 * Runs a course's quiz as a Mergdata survey. A finished survey stores its QuizResult under the
 * quiz's survey id, opens the certificate and ends this screen with RESULT_OK.
 */
public class LessonQuizActivity extends BaseActivity {

  private static final int REQ_SURVEY = 200;

  @Inject PrefManager prefManager;

  private String quiz;
  private String courseName;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lesson_quiz);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      quiz = extras.getString("EXTRA_SURVEY_ID");
      courseName = extras.getString("EXTRA_COURSE_NAME");
    }
    // The survey starts only on first creation. After a recreation the survey already running
    // delivers its result here, so starting it again would launch a second one.
    if (savedInstanceState == null) {
      // A missing quiz gives survey id 0, which startSurveyForResult reports as not linked.
      startSurveyForResult(quiz == null ? 0
          : StaticVariables.getLongFromUUID(MiscExtKt.getAsQuizSurveyId(quiz)), REQ_SURVEY);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQ_SURVEY) {
      return;
    }
    if (resultCode != RESULT_OK || data == null) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }

    // The same converted id keys the stored result and is passed to the certificate. Counts
    // missing from the result data default to 0.
    String surveyId = MiscExtKt.getAsQuizSurveyId(quiz);
    int correct = data.getIntExtra("correct_answer_count", 0);
    int total = data.getIntExtra("total_question_count", 0);
    prefManager.saveQuizResult(surveyId, new QuizResult(correct, total, courseName, surveyId));

    Intent intent = new Intent(this, CourseAwardActivity.class);
    intent.putExtra("correct_answer_count", correct);
    intent.putExtra("total_question_count", total);
    intent.putExtra("EXTRA_COURSE_NAME", courseName);
    intent.putExtra("EXTRA_SURVEY_ID", surveyId);
    startActivity(intent);
    // Because this screen finishes, pressing back on the certificate returns to the screen that
    // opened the quiz rather than to this one.
    setResult(RESULT_OK);
    finish();
  }
}

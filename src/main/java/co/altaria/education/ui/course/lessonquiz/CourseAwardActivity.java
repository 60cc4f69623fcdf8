/*
 * Shows certificate text containing the course name and a score line built from the correct and
 * total answer counts, then closes when the done button is pressed.
 */
package co.altaria.education.ui.course.lessonquiz;

import android.os.Bundle;
import android.widget.TextView;

import co.altaria.education.R;
import co.altaria.education.ui.base.BaseActivity;

/**
 * The course certificate: the course name and the quiz score.
 */
public class CourseAwardActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_award);

    // These keys match the ones LessonQuizActivity puts. A missing count reads as 0, so a launch
    // without extras shows a score of 0 of 0.
    int correct = getIntent().getIntExtra("correct_answer_count", 0);
    int total = getIntent().getIntExtra("total_question_count", 0);
    String courseName = getIntent().getStringExtra("EXTRA_COURSE_NAME");

    TextView certificateTextView = findViewById(R.id.text_view_certificate);
    certificateTextView.setText(getString(R.string.mde_certificate_text, courseName));
    TextView scoreTextView = findViewById(R.id.text_view_score);
    scoreTextView.setText(getString(R.string.mde_certificate_score, correct, total));
    findViewById(R.id.button_done).setOnClickListener(v -> finish());
  }
}

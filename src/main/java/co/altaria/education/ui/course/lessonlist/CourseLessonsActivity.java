/*
 * Shows a course's lessons with its progress bar, lesson count and a start button whose label and
 * action depend on the completion percentage and any stored quiz result. Course details come in
 * through intent extras in onCreate. Each onResume asks CourseLessonsPresenter for the lessons,
 * and the presenter calls back showCourseLessons. That call stores the list, last completed lesson
 * and percentage, then runs updateQuizState, which runs updatePercentage, which writes the
 * percentage back through the presenter. Tapping the start button or a row opens
 * LessonDetailsActivity at a lesson position. A completed course with a quiz result opens
 * CourseAwardActivity instead.
 */
package co.altaria.education.ui.course.lessonlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.remote.model.QuizResult;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.ui.course.lessondetails.LessonDetailsActivity;
import co.altaria.education.ui.course.lessonquiz.CourseAwardActivity;
import co.altaria.education.util.MiscExtKt;

import dagger.android.AndroidInjection;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class CourseLessonsActivity extends BaseActivity implements CourseLessonsContract.View, View.OnClickListener {


  @Inject PrefManager prefManager;
  @Inject CourseLessonsPresenter presenter;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.text_view_course_title) TextView courseTitleTextView;
  @BindView(R.id.text_view_course_duration) TextView courseDurationTextView;
  @BindView(R.id.text_view_course_recommended) TextView courseRecommendedTextView;
  @BindView(R.id.text_view_course_length) TextView courseLengthTextView;
  @BindView(R.id.progress_bar_course_progress) ProgressBar courseProgressBar;
  @BindView(R.id.text_view_course_progress) TextView courseProgressTextView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.no_lessons_text) TextView noLessonText;


  @BindView(R.id.recycler_view_course_lessons) RecyclerView courseLessonsRecyclerView;
  @BindView(R.id.start_button) Button startButton;


  /**
   * Hides the progress bar 15 seconds after showProgress. hideProgress leaves it alone, so this
   * timer and showCourseLessons are what hide it.
   */
  CountDownTimer timer;
  private CourseLessonsAdapter courseLessonsAdapter;

  String courseIntroduction = "";
  String courseName;
  String quiz;
  String duration = "";
  boolean recommended = false;
  /**
   * A copy of the sorted lessons without the leading null row that the adapter receives.
   * resumeCourse and lessonCount read positions from this list.
   */
  List<LessonViewModel> viewModels = new ArrayList<>();
  /**
   * The id of the last completed lesson, as reported by the presenter, or -1 when none is
   * completed.
   */
  int lastCompletedId = -1;
  int courseId = -1;
  int categoryId = -1;
  /**
   * Set from the presenter, then forced to 100 by updateQuizState when a quiz result is stored.
   */
  int percentageComplete = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AndroidInjection.inject(this);
    setContentView(R.layout.activity_courses_lessons);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_filter));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.lessons);
    }

    // With no extras, courseId stays -1 and onResume never loads lessons.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      courseId = bundle.getInt("EXTRA_COURSE_ID");
      courseName = bundle.getString("EXTRA_COURSE_NAME");
      courseIntroduction = bundle.getString("EXTRA_COURSE_GIST");
      recommended = bundle.getBoolean("EXTRA_COURSE_RECOMMENDED");
      duration = bundle.getString("EXTRA_COURSE_DURATION");
      categoryId = bundle.getInt("EXTRA_CATEGORY_ID");
      quiz = bundle.getString("EXTRA_SURVEY_ID");

      if (recommended) {
        courseRecommendedTextView.setVisibility(View.VISIBLE);
      } else {
        courseRecommendedTextView.setVisibility(View.GONE);
      }
      if (duration == null) {
        duration = "";
      }
      // Turns a duration such as "2 h" into "2hours". A missing duration extra was first turned
      // into an empty string, so replace never runs on null.
      duration = duration.replace(" h", "hours");
      courseDurationTextView.setText(duration);
      courseTitleTextView.setText(courseName);
    }

    startButton.setOnClickListener(this);
    /* Attach this view to its Presenter */
    presenter.attachView(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return false;
  }

  /**
   * When the course is 100% done but no quiz result exists, the course restarts at lesson 0. When
   * a result exists, the certificate is shown. Below 100%, the course resumes after the last
   * completed lesson.
   */
  @Override public void onClick(View v) {
    if (v == startButton) {
      if (percentageComplete >= 100) {
        if (getQuizResult() == null) {
          resumeCourse(true);
        } else {
          viewCertificate();
        }
      } else {
        resumeCourse(false);
      }
    }
  }

  /**
   * Reads the stored quiz result again and passes its counts, course name and survey id to the
   * award screen.
   */
  private void viewCertificate() {
    QuizResult result = getQuizResult();
    if (result == null) {
      Toasty.info(this, getString(R.string.mde_no_quiz_found), Toast.LENGTH_SHORT).show();
      return;
    }

    Intent intent = new Intent(this, CourseAwardActivity.class);
    intent.putExtra("correct_answer_count", result.getCorrectAnswerCount());
    intent.putExtra("total_question_count", result.getTotalQuestionCount());
    intent.putExtra("EXTRA_COURSE_NAME", result.getCourseName());
    intent.putExtra("EXTRA_SURVEY_ID", result.getSurveyId());
    startActivityForResult(intent, 100);
  }

  private void resumeCourse(boolean restart) {
    if (viewModels.size() == 0) {
      Toasty.info(this, R.string.mde_no_lesson_message).show();
      return;
    }

    // Resumes at the lesson after the last completed one by matching its id in viewModels. If the
    // id is -1 or is not found, position stays 0.
    int position = 0;
    if (lastCompletedId > -1) {
      for (int i = position; i < viewModels.size(); i++) {
        LessonViewModel viewModel = viewModels.get(i);
        if (viewModel == null) {
          continue;
        }

        if (lastCompletedId == viewModel.getId()) {
          position = i + 1;
          break;
        }
      }
    }

    // Keeps the position inside the real lessons. Example: 4 lessons plus the quiz row, with the
    // last lesson (index 3) completed, gives position 4. lessonCount() is 4, so position becomes
    // 3.
    if (position >= lessonCount()) {
      position = lessonCount() - 1;
    }
    Intent intent = new Intent(this, LessonDetailsActivity.class);
    intent.putExtra("EXTRA_COURSE_ID", courseId);
    // A restart always opens the first lesson and ignores the computed position.
    intent.putExtra("EXTRA_LESSON_POSITION", (!restart) ? position : 0);
    intent.putExtra("EXTRA_COURSE_NAME", courseName);
    intent.putExtra("EXTRA_SURVEY_ID", quiz);
    intent.putExtra("EXTRA_COURSE_DURATION", duration);
    startActivity(intent);
  }

  // The quiz row, sorted last, is not a lesson, nor in LessonDetailsActivity's list.
  private int lessonCount() {
    // Example: 5 rows whose last row is the quiz give 4. An empty list gives 0 rather than reading
    // an element that does not exist.
    return viewModels.isEmpty() ? 0 : viewModels.size() - (viewModels.get(viewModels.size() - 1).isQuiz() ? 1 : 0);
  }

  /**
   * Called by the presenter with sorted lessons. It rebuilds the adapter each time, so a reload
   * after onResume replaces the old list and progress.
   */
  @Override
  public void showCourseLessons(List<LessonViewModel> lessonViewModels, int totalDuration,
      int percentageComplete, int lastCompletedId) {
    // The copy is taken before the null is inserted, so viewModels holds lessons and the quiz row
    // only.
    viewModels.clear();
    viewModels.addAll(lessonViewModels);
    // Inserts a null at index 0 of the list given to the adapter, whose item count includes that
    // entry.
    lessonViewModels.add(0, null);
    courseLessonsAdapter =
        new CourseLessonsAdapter(this, courseIntroduction, recommended, courseName, duration,
            lessonViewModels.size(), percentageComplete, (lessonViewModel, position) -> {
            Intent intent = new Intent(CourseLessonsActivity.this, LessonDetailsActivity.class);
            intent.putExtra("EXTRA_COURSE_ID", lessonViewModel.getCourseId());
            intent.putExtra("EXTRA_COURSE_NAME", lessonViewModel.getCourseId());
            intent.putExtra("EXTRA_LESSON_POSITION", position);
            intent.putExtra("EXTRA_LESSON_ID", lessonViewModel.getId());
            intent.putExtra("EXTRA_SURVEY_ID", quiz);
            // Replaces the course id put earlier under the same key, so the extra carries the
            // course name.
            intent.putExtra("EXTRA_COURSE_NAME", courseName);
            intent.putExtra("EXTRA_COURSE_DURATION", duration);

            startActivity(intent);
        });
    courseLessonsRecyclerView.setLayoutManager(
        new LinearLayoutManager(CourseLessonsActivity.this, RecyclerView.VERTICAL, false));
    courseLessonsRecyclerView.setAdapter(courseLessonsAdapter);

    this.lastCompletedId = lastCompletedId;
    this.percentageComplete = percentageComplete;

    courseLessonsAdapter.refill(lessonViewModels);
    courseProgressBar.setProgress(percentageComplete);
    courseLengthTextView.setText(
        String.format(getString(R.string.mde_lesson_count), lessonCount()));
    // Must run after percentageComplete is set, because it picks the button label from it and then
    // saves the percentage.
    updateQuizState();

    // A size of 1 means only the inserted null is left, so no lessons came back.
    if (lessonViewModels.size() == 1) {
      noLessonText.setVisibility(View.VISIBLE);
    } else {
      noLessonText.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
    startProgressCountdown();
  }

  @Override public void hideProgress() {
  }

  @Override public void showNoNetworkAvailableError() {
  }

  /**
   * Cancels any running timer first, so repeated showProgress calls restart the 15-second window
   * instead of stacking timers.
   */
  private void startProgressCountdown() {
    if (timer != null) {
      timer.cancel();
    }

    timer = new CountDownTimer(15000, 1000) {
      @Override public void onTick(long millisUntilFinished) {

      }

      @Override public void onFinish() {
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
      }
    };
    timer.start();
  }

  private void updatePercentage() {
    courseProgressTextView.setText(String.format(getString(R.string.mde_lesson_progress), percentageComplete));
    courseProgressBar.setProgress(percentageComplete);

    if (percentageComplete < 100) {
      courseProgressBar.setProgressDrawable(
          ContextCompat.getDrawable(this, R.drawable.bg_course_progress_horizontal));
    } else {
      courseProgressBar.setProgressDrawable(ContextCompat.getDrawable(this,
          R.drawable.bg_course_complete_progress_horizontal));
    }
    presenter.updateCompleteStatus(courseId, percentageComplete);
  }

  /**
   * With no quiz result, the label is start at 0%, retake at exactly 100% and continue otherwise.
   * A stored result shows the certificate label and counts the course as complete.
   */
  private void updateQuizState() {
    QuizResult quizResult = getQuizResult();

    if (quizResult == null) {
      startButton.setText(getString(percentageComplete == 0 ? R.string.mde_lesson_start_now
          : (percentageComplete == 100 ? R.string.retake_course : R.string.mde_lesson_continue)));
    } else {
      startButton.setText(getString(R.string.mde_lesson_view_certificate));
      percentageComplete = 100;
    }
    updatePercentage();
  }

  /**
   * A null or blank quiz id means the course has no quiz, so no stored result is looked up.
   */
  private QuizResult getQuizResult() {
    if (StringUtils.isNotBlank(quiz)) {
      String surveyId = MiscExtKt.getAsQuizSurveyId(quiz);
      return prefManager.getQuizResult(surveyId);
    }

    return null;
  }

  @Override protected void onResume() {
    super.onResume();

    // Reloading on every resume refreshes progress after the user comes back from a lesson. The
    // category id is passed along with the course id.
    if (courseId > -1) {
      presenter.loadCourseLessons(courseId, categoryId);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
    }
    presenter.detachView();
  }
}

/*
 * Connects CourseLessonsActivity's view fields to the views in its layout. The constructor looks
 * up each id in the source view and assigns it with its type checked, and unbind sets every field
 * back to null. One binding object serves one bind and unbind cycle; its target field shows
 * whether that cycle is still open.
 */
package co.altaria.education.ui.course.lessonlist;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

/**
 * Binds the activity's view fields by id, and unbind clears them again.
 */
public class CourseLessonsActivity_ViewBinding implements Unbinder {
  private CourseLessonsActivity target;

  public CourseLessonsActivity_ViewBinding(CourseLessonsActivity target) {
    // The one-argument form searches the whole window through the decor view, so setContentView
    // must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public CourseLessonsActivity_ViewBinding(CourseLessonsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type, and the description string names the field in that error. Fields are
    // assigned in order, so a failure partway leaves the earlier ones set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.courseTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_course_title, "field 'courseTitleTextView'", TextView.class);
    target.courseDurationTextView = Utils.findRequiredViewAsType(source, R.id.text_view_course_duration, "field 'courseDurationTextView'", TextView.class);
    target.courseRecommendedTextView = Utils.findRequiredViewAsType(source, R.id.text_view_course_recommended, "field 'courseRecommendedTextView'", TextView.class);
    target.courseLengthTextView = Utils.findRequiredViewAsType(source, R.id.text_view_course_length, "field 'courseLengthTextView'", TextView.class);
    target.courseProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_course_progress, "field 'courseProgressBar'", ProgressBar.class);
    target.courseProgressTextView = Utils.findRequiredViewAsType(source, R.id.text_view_course_progress, "field 'courseProgressTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noLessonText = Utils.findRequiredViewAsType(source, R.id.no_lessons_text, "field 'noLessonText'", TextView.class);
    target.courseLessonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_course_lessons, "field 'courseLessonsRecyclerView'", RecyclerView.class);
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so a
    // second unbind throws IllegalStateException instead of clearing the fields twice.
    CourseLessonsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on each of these fields reads as null, so the activity must not use them after
    // unbinding.
    target.toolbar = null;
    target.courseTitleTextView = null;
    target.courseDurationTextView = null;
    target.courseRecommendedTextView = null;
    target.courseLengthTextView = null;
    target.courseProgressBar = null;
    target.courseProgressTextView = null;
    target.progressBar = null;
    target.noLessonText = null;
    target.courseLessonsRecyclerView = null;
    target.startButton = null;
  }
}

/*
 * Renders a course screen as one RecyclerView list: a header row built from the values given to
 * the constructor, then one row per LessonViewModel passed to refill. A null entry marks the
 * header, so getItemViewType, onCreateViewHolder and onBindViewHolder all choose the layout by the
 * same null test. Lesson and quiz rows share one layout and differ only in how their duration text
 * is formatted. A tap reports the row's view model and its index among the lessons, computed by
 * lessonIndex, to the Callback.
 */
package co.altaria.education.ui.course.lessonlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 holds null and shows the course header; the other rows show the lessons and the quiz
 * row with their completion.
 */
public class CourseLessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface Callback {
    /**
     * position is the lesson's index among the lessons (no header, no quiz row); the quiz row
     * gives the last lesson's index.
     */
    void onLessonClicked(LessonViewModel lessonViewModel, int position);
  }

  /**
   * The view types are decided only by whether a row is null, so these two values are enough for
   * every row.
   */
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_LESSON = 1;

  /**
   * The header values are fixed at construction; only the lesson rows change, through refill.
   */
  private final Context context;
  private final String introduction;
  private final boolean recommended;
  private final String courseName;
  private final String duration;
  private final int percentageComplete;
  private final Callback callback;
  private final List<LessonViewModel> lessonViewModels;

  public CourseLessonsAdapter(Context context, String introduction, boolean recommended,
      String courseName, String duration, int itemCount, int percentageComplete,
      Callback callback) {
    this.context = context;
    this.introduction = introduction;
    this.recommended = recommended;
    this.courseName = courseName;
    this.duration = duration;
    this.percentageComplete = percentageComplete;
    this.callback = callback;
    // itemCount only sizes the list's initial capacity; the list starts empty, so getItemCount
    // returns 0 until refill is called.
    this.lessonViewModels = new ArrayList<>(itemCount);
  }

  /**
   * Copies the given rows into the adapter's own list, so later changes to the caller's list do
   * not reach it. notifyDataSetChanged then rebinds every row, header included.
   */
  public void refill(List<LessonViewModel> lessonViewModels) {
    this.lessonViewModels.clear();
    this.lessonViewModels.addAll(lessonViewModels);
    notifyDataSetChanged();
  }

  /**
   * Any null entry gets the header layout; because onBindViewHolder makes the same null test, its
   * cast to the matching holder type holds.
   */
  @Override public int getItemViewType(int position) {
    return lessonViewModels.get(position) == null ? TYPE_HEADER : TYPE_LESSON;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (viewType == TYPE_HEADER) {
      return new HeaderViewHolder(
          inflater.inflate(R.layout.item_course_lesson_header, parent, false));
    }
    return new LessonViewHolder(inflater.inflate(R.layout.item_course_lesson, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LessonViewModel lessonViewModel = lessonViewModels.get(position);
    if (lessonViewModel == null) {
      HeaderViewHolder header = (HeaderViewHolder) holder;
      header.introductionTextView.setText(introduction);
      header.recommendedTextView.setVisibility(recommended ? View.VISIBLE : View.GONE);
      header.nameTextView.setText(courseName);
      header.durationTextView.setText(duration);
      header.progressBar.setProgress(percentageComplete);
      // The percentage is formatted into R.string.mde_lesson_progress, and the same number drives
      // the progress bar.
      header.progressTextView.setText(
          String.format(context.getString(R.string.mde_lesson_progress), percentageComplete));
      return;
    }

    LessonViewHolder row = (LessonViewHolder) holder;
    row.titleTextView.setText(lessonViewModel.getTitle());
    // A quiz row formats its duration value with the question-count string, and a lesson row with
    // the duration string.
    row.durationTextView.setText(String.format(context.getString(lessonViewModel.isQuiz()
            ? R.string.mde_quiz_question_count : R.string.mde_lesson_duration),
        lessonViewModel.getLessonDuration()));
    row.statusImageView.setImageResource(lessonViewModel.getCompleted()
        ? R.drawable.ic_lesson_completed : R.drawable.ic_lesson_not_completed);
    // For example, rows [null, A, B, quiz] give A index 0 and B index 1; the quiz row passes end
    // 4, counts A and B, and gets 1, the last lesson's index.
    int lessonPosition = lessonIndex(lessonViewModel.isQuiz() ? lessonViewModels.size() : position);
    // The listener captures the index worked out at bind time; a refill rebinds the rows and so
    // replaces it.
    row.itemView.setOnClickListener(v -> callback.onLessonClicked(lessonViewModel, lessonPosition));
  }

  /**
   * Counts the non-null, non-quiz rows before end, which is a lesson row's index among the lessons
   * because the header and quiz rows are skipped.
   */
  private int lessonIndex(int end) {
    int lessons = 0;
    for (int i = 0; i < end; i++) {
      LessonViewModel viewModel = lessonViewModels.get(i);
      if (viewModel != null && !viewModel.isQuiz()) {
        lessons++;
      }
    }
    // When end equals the list size, as it does for the quiz row, the count is lowered by one to
    // the last lesson's index; max keeps the result at 0 when there are no lessons.
    return end == lessonViewModels.size() ? Math.max(lessons - 1, 0) : lessons;
  }

  @Override public int getItemCount() {
    return lessonViewModels.size();
  }

  static class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView introductionTextView;
    final TextView recommendedTextView;
    final TextView nameTextView;
    final TextView durationTextView;
    final ProgressBar progressBar;
    final TextView progressTextView;

    HeaderViewHolder(View itemView) {
      super(itemView);
      introductionTextView = itemView.findViewById(R.id.text_view_course_introduction);
      recommendedTextView = itemView.findViewById(R.id.text_view_header_recommended);
      nameTextView = itemView.findViewById(R.id.text_view_header_course_name);
      durationTextView = itemView.findViewById(R.id.text_view_header_course_duration);
      progressBar = itemView.findViewById(R.id.progress_bar_header_progress);
      progressTextView = itemView.findViewById(R.id.text_view_header_progress);
    }
  }

  static class LessonViewHolder extends RecyclerView.ViewHolder {
    final TextView titleTextView;
    final TextView durationTextView;
    final ImageView statusImageView;

    LessonViewHolder(View itemView) {
      super(itemView);
      titleTextView = itemView.findViewById(R.id.text_view_lesson_row_title);
      durationTextView = itemView.findViewById(R.id.text_view_lesson_row_duration);
      statusImageView = itemView.findViewById(R.id.image_view_lesson_status);
    }
  }
}

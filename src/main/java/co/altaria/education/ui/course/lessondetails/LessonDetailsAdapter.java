/*
 * Draws a row of dots for a lesson pager. refill sets how many dots exist, checkedItem chooses the
 * highlighted one, and every dot shares the same click listener.
 */
package co.altaria.education.ui.course.lessondetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;

/**
 * Page indicator of the lesson details screen: one dot per lesson, the current one marked.
 */
public class LessonDetailsAdapter extends RecyclerView.Adapter<LessonDetailsAdapter.DotViewHolder> {

  private final Context context;
  private final View.OnClickListener onDotClickListener;
  /**
   * Starts at 0, so no dots show until refill is called.
   */
  private int count = 0;
  private int checkedPosition = 0;

  public LessonDetailsAdapter(Context context, View.OnClickListener onDotClickListener) {
    this.context = context;
    this.onDotClickListener = onDotClickListener;
  }

  /**
   * notifyDataSetChanged rebinds every dot, which also applies the current checked position.
   */
  public void refill(int count) {
    this.count = count;
    notifyDataSetChanged();
  }

  /**
   * Only records the position. Dots change only when they are next bound, so after refill(5) a
   * call to checkedItem(2) shows nothing until a notify call or refill.
   */
  public void checkedItem(int position) {
    this.checkedPosition = position;
  }

  @Override public DotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new DotViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_lesson_page, parent, false));
  }

  @Override public void onBindViewHolder(DotViewHolder holder, int position) {
    // Exactly one dot gets the checked background, and only if checkedPosition is below count.
    holder.itemView.setBackgroundResource(position == checkedPosition
        ? R.drawable.bg_lesson_page_checked : R.drawable.bg_lesson_page);
    // The listener receives only the clicked view, not its position.
    holder.itemView.setOnClickListener(onDotClickListener);
  }

  @Override public int getItemCount() {
    return count;
  }

  static class DotViewHolder extends RecyclerView.ViewHolder {
    DotViewHolder(View itemView) {
      super(itemView);
    }
  }
}

/*
 * Binds the views of one course category row to its holder's fields. The constructor looks up each
 * view by id and stores it in the target, and unbind clears those fields and detaches the target.
 * It uses the same ids as the holder's annotations.
 */
package co.altaria.education.ui.course.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

public class CourseCategoryAdapter$CourseCategoryViewHolder_ViewBinding implements Unbinder {
  private CourseCategoryAdapter.CourseCategoryViewHolder target;

  public CourseCategoryAdapter$CourseCategoryViewHolder_ViewBinding(
      CourseCategoryAdapter.CourseCategoryViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view has a different type; the quoted field
    // name appears in the error message.
    target.courseCategoryLayout = Utils.findRequiredViewAsType(source, R.id.cl_course_category, "field 'courseCategoryLayout'", RelativeLayout.class);
    target.courseCategoryNameTextView = Utils.findRequiredViewAsType(source, co.altaria.agrilien.R.id.text_view_course_category_name, "field 'courseCategoryNameTextView'", TextView.class);
    target.courseCountTextView = Utils.findRequiredViewAsType(source, co.altaria.agrilien.R.id.text_view_course_count, "field 'courseCountTextView'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_view_course_category, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseCategoryAdapter.CourseCategoryViewHolder target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCategoryLayout = null;
    target.courseCategoryNameTextView = null;
    target.courseCountTextView = null;
    target.icon = null;
  }
}

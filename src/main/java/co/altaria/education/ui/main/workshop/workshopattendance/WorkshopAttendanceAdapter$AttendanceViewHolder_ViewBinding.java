/*
 * Wires one attendance row's holder fields to views in the row layout: construction finds and
 * stores six views, and unbind nulls those same fields. A binding serves one holder and can be
 * unbound only once.
 */
package co.altaria.education.ui.main.workshop.workshopattendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the attendee holder's view fields from the item layout, and unbind clears them again.
 */
public class WorkshopAttendanceAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  private WorkshopAttendanceAdapter.AttendanceViewHolder target;

  /**
   * Every view is required: a missing id or a view of another type throws, naming the field in the
   * message. The row layout must keep all six ids with these types, and the profile image and
   * letter icon come from two separate ids.
   */
  public WorkshopAttendanceAdapter$AttendanceViewHolder_ViewBinding(
      WorkshopAttendanceAdapter.AttendanceViewHolder target, View source) {
    this.target = target;

    target.attendeeLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_attendant, "field 'attendeeLayout'", RelativeLayout.class);
    target.profileImageCircleImageView = Utils.findRequiredViewAsType(source, R.id.circle_image_profile_image, "field 'profileImageCircleImageView'", CircleImageView.class);
    target.materialLetterIcon = Utils.findRequiredViewAsType(source, R.id.circle_image_profile_letter_icon, "field 'materialLetterIcon'", MaterialLetterIcon.class);
    target.farmerNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_farmer_name, "field 'farmerNameTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.text_view_phone_number, "field 'phoneNumberTextView'", TextView.class);
    target.creditCardImage = Utils.findRequiredViewAsType(source, R.id.creditCardImage, "field 'creditCardImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkshopAttendanceAdapter.AttendanceViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order.
    target.attendeeLayout = null;
    target.profileImageCircleImageView = null;
    target.materialLetterIcon = null;
    target.farmerNameTextView = null;
    target.phoneNumberTextView = null;
    target.creditCardImage = null;
  }
}
